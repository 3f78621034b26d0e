// Part of the station framework stand-in (stubs/): not the framework, only what this module calls.
package javax.baja.sys;

import javax.baja.data.BIDataValue;

/** A boolean value. */
public final class BBoolean extends BSimple implements BIDataValue
{
  public static final BBoolean TRUE = new BBoolean(true);
  public static final BBoolean FALSE = new BBoolean(false);

  private final boolean value;

  private BBoolean(boolean value) { this.value = value; }

  public static BBoolean make(boolean value) { return value ? TRUE : FALSE; }

  public boolean getBoolean() { return value; }

  public String toString() { return String.valueOf(value); }
}
