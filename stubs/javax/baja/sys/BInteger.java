// Part of the station framework stand-in (stubs/): not the framework, only what this module calls.
package javax.baja.sys;

import javax.baja.data.BIDataValue;

/** An int value. */
public final class BInteger extends BSimple implements BIDataValue
{
  public static final BInteger DEFAULT = new BInteger(0);

  private final int value;

  private BInteger(int value) { this.value = value; }

  public static BInteger make(int value) { return value == 0 ? DEFAULT : new BInteger(value); }

  /** Parses the decimal text of an int. */
  public static BInteger make(String s) { return make(Integer.parseInt(s.trim())); }

  public int getInt() { return value; }

  public boolean equals(Object o) { return o instanceof BInteger && ((BInteger)o).value == value; }

  public int hashCode() { return value; }

  public String toString() { return String.valueOf(value); }
}
