// Part of the station framework stand-in (stubs/): not the framework, only what this module calls.
package javax.baja.license;

/** Thrown when a feature is not licensed. */
public class FeatureNotLicensedException extends RuntimeException
{
  public FeatureNotLicensedException(String feature) { super("feature not licensed: " + feature); }
}
