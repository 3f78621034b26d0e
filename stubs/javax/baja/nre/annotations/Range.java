// Part of the station framework stand-in (stubs/): not the framework, only what this module calls.
package javax.baja.nre.annotations;

/** One tag and ordinal of a frozen enum range. */
public @interface Range
{
  String value();
  int ordinal();
}
