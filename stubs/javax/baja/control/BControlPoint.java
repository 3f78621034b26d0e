// Part of the station framework stand-in (stubs/): not the framework, only what this module calls.
package javax.baja.control;

import javax.baja.status.BStatus;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.Context;
import javax.baja.sys.Property;

/**
 * A control point: its out value and status, and its facets. A writable point has the priority
 * inputs in1 to in16 and a fallback; its out is the highest set input (overridden at the manual
 * override level 8), else the fallback. The point extensions hear of each change of out.
 */
public abstract class BControlPoint extends BComponent
{
  public static final Property facets = newProperty(0, BFacets.NULL, null);

  public BFacets getFacets() { return (BFacets)get(facets); }

  public void setFacets(BFacets v) { set(facets, v, null); }

  public BStatusValue getOutStatusValue() { return (BStatusValue)get("out"); }

  public BStatus getStatus() { return getOutStatusValue().getStatus(); }

  /** Makes this point writable: adds in1 to in16 and a fallback, each null. */
  protected final void addInputs()
  {
    BStatusValue none = (BStatusValue)getOutStatusValue().newCopy();
    none.setStatus(BStatus.nullStatus);
    for (int i = 1; i <= 16; i++) add("in" + i, none.newCopy());
    add("fallback", none.newCopy());
  }

  public void changed(Property p, Context cx)
  {
    if (p.getName().equals("out"))
    {
      for (BPointExtension ext : getChildren(BPointExtension.class)) ext.pointChanged();
    }
    else if (getProperty("fallback") != null && p.getName().matches("in[0-9]+|fallback"))
    {
      BStatusValue active = (BStatusValue)get("fallback");
      int level = 1;
      while (level <= 16 && ((BStatusValue)get("in" + level)).getStatus().isNull()) level++;
      if (level <= 16) active = (BStatusValue)get("in" + level);
      BStatusValue v = (BStatusValue)active.newCopy();
      if (level <= 16) v.setStatus(level == 8 ? BStatus.make(BStatus.OVERRIDDEN) : BStatus.ok);
      set(getProperty("out"), v, cx);
    }
  }
}
