// Part of the station framework stand-in (stubs/): not the framework, only what this module calls.
package javax.baja.sys;

/** Root of all framework objects. */
public abstract class BObject
{
  /** The type of this object; classes with a TYPE constant answer it. */
  public Type getType() { return Sys.loadType(getClass()); }

  public BComponent asComponent() { return (BComponent)this; }

  public String toString(Context cx) { return toString(); }
}
