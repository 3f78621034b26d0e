// Part of the station framework stand-in (stubs/): not the framework, only what this module calls.
package javax.baja.sys;

/** An object that can be held in a slot. */
public abstract class BValue extends BObject
{
  /** A copy that can be put into another slot. */
  public abstract BValue newCopy();
}
