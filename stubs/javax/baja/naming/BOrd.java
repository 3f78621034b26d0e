// Part of the station framework stand-in (stubs/): not the framework, only what this module calls.
package javax.baja.naming;

import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.BValue;
import javax.baja.sys.Sys;

/**
 * The address of an object in the running station: a handle ord "h:&lt;hex&gt;" or a slot path
 * ord "slot:/a/b".
 */
public final class BOrd extends BSimple
{
  public static final BOrd NULL = new BOrd("null");
  public static final BOrd DEFAULT = NULL;

  private final String body;

  private BOrd(String body) { this.body = body; }

  public static BOrd make(String body) { return body.equals("null") ? NULL : new BOrd(body); }

  public boolean isNull() { return this == NULL; }

  /** Resolves this ord in the running station; the base is not needed for absolute ords. */
  public BObject get(BObject base)
  {
    BComponent station = Sys.getStation();
    BObject found = null;
    if (station != null && body.startsWith("h:")) found = byHandle(station, Integer.parseInt(body.substring(2), 16));
    else if (station != null && body.startsWith("slot:"))
    {
      BValue v = station;
      for (String name : body.substring(5).split("/"))
      {
        if (name.isEmpty()) continue;
        v = v instanceof BComplex ? ((BComplex)v).get(name) : null;
      }
      found = v;
    }
    if (found == null) throw new IllegalStateException("cannot resolve " + body);
    return found;
  }

  private static BComponent byHandle(BComponent c, int handle)
  {
    if (c.getHandle() == handle) return c;
    for (BComponent child : c.getChildren(BComponent.class))
    {
      BComponent found = byHandle(child, handle);
      if (found != null) return found;
    }
    return null;
  }

  public boolean equals(Object o) { return o instanceof BOrd && ((BOrd)o).body.equals(body); }

  public int hashCode() { return body.hashCode(); }

  public String toString() { return body; }
}
