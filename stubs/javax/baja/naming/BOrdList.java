// Part of the station framework stand-in (stubs/): not the framework, only what this module calls.
package javax.baja.naming;

import javax.baja.sys.BSimple;

/** An ordered list of ords. */
public final class BOrdList extends BSimple
{
  private final BOrd[] ords;

  private BOrdList(BOrd[] ords) { this.ords = ords; }

  public static BOrdList make(BOrd... ords) { return new BOrdList(ords.clone()); }

  public int size() { return ords.length; }

  public BOrd get(int index) { return ords[index]; }

  public String toString() { return java.util.Arrays.toString(ords); }
}
