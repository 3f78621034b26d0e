// Part of the station framework stand-in (stubs/): not the framework, only what this module calls.
package javax.baja.sys;

/** A slot holding a value. */
public final class Property extends Slot
{
  final BValue defaultValue;
  final BFacets facets;

  Property(String name, int flags, BValue defaultValue, BFacets facets)
  {
    super(name, flags);
    this.defaultValue = defaultValue;
    this.facets = facets == null ? BFacets.NULL : facets;
  }

  public BFacets getFacets() { return facets; }
}
