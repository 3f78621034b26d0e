// Part of the station framework stand-in (stubs/): not the framework, only what this module calls.
package javax.baja.sys;

/** The name of an icon image, possibly overlaid by another. */
public final class BIcon extends BSimple
{
  private final String name;

  private BIcon(String name) { this.name = name; }

  public static BIcon std(String image) { return new BIcon(image); }

  public static BIcon make(BIcon base, BIcon overlay) { return new BIcon(base.name + "+" + overlay.name); }

  public String toString() { return name; }
}
