// Part of the station framework stand-in (stubs/): not the framework, only what this module calls.
package javax.baja.nre.annotations;

/** Facets of a declared slot, as source text. */
public @interface Facet
{
  String value();
}
