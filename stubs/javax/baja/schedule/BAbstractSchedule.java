// Part of the station framework stand-in (stubs/): not the framework, only what this module calls.
package javax.baja.schedule;

import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.Property;

/** A schedule and the facets of its output. */
public abstract class BAbstractSchedule extends BComponent
{
  public static final Property facets = newProperty(0, BFacets.NULL, null);

  public BFacets getFacets() { return (BFacets)get(facets); }

  public void setFacets(BFacets v) { set(facets, v, null); }
}
