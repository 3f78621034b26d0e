// Part of the station framework stand-in (stubs/): not the framework, only what this module calls.
package javax.baja.bacnet.datatypes;

import javax.baja.sys.BSimple;

/** A BACnet bit string. */
public final class BBacnetBitString extends BSimple
{
  private final boolean[] bits;

  private BBacnetBitString(boolean[] bits) { this.bits = bits; }

  public static BBacnetBitString make(boolean[] bits) { return new BBacnetBitString(bits.clone()); }

  public static BBacnetBitString emptyBitString(int length) { return new BBacnetBitString(new boolean[length]); }

  public boolean[] getBits() { return bits.clone(); }

  public String toString()
  {
    StringBuilder sb = new StringBuilder();
    for (boolean b : bits) sb.append(b ? 1 : 0);
    return sb.toString();
  }
}
