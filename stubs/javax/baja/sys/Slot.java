// Part of the station framework stand-in (stubs/): not the framework, only what this module calls.
package javax.baja.sys;

/** A named member of a complex: a property or an action. */
public abstract class Slot
{
  String name;
  final int flags;

  Slot(String name, int flags)
  {
    this.name = name;
    this.flags = flags;
  }

  public String getName() { return name; }

  public String toString() { return name; }
}
