// Part of the station framework stand-in (stubs/): not the framework, only what this module calls.
package javax.baja.license;

/**
 * The licence manager of the stand-in. It holds no licence: every feature is refused, and no key,
 * setting or date changes that.
 */
public final class LicenseManager
{
  public void checkFeature(String vendor, String feature)
  {
    throw new FeatureNotLicensedException(vendor + ":" + feature);
  }
}
