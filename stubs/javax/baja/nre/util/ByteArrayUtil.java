// Part of the station framework stand-in (stubs/): not the framework, only what this module calls.
package javax.baja.nre.util;

/** Byte array helpers. */
public final class ByteArrayUtil
{
  private ByteArrayUtil() {}

  /** The bytes of a string of hex digit pairs. */
  public static byte[] hexStringToBytes(String hex)
  {
    if (hex.length() % 2 != 0) throw new IllegalArgumentException("odd hex length: " + hex);
    byte[] b = new byte[hex.length() / 2];
    for (int i = 0; i < b.length; i++) b[i] = (byte)Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
    return b;
  }
}
