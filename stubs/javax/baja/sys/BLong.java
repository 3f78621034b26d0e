// Part of the station framework stand-in (stubs/): not the framework, only what this module calls.
package javax.baja.sys;

/** A long value. */
public final class BLong extends BSimple
{
  private final long value;

  private BLong(long value) { this.value = value; }

  public static BLong make(long value) { return new BLong(value); }

  public long getLong() { return value; }

  public String toString() { return String.valueOf(value); }
}
