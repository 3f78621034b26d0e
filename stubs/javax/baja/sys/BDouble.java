// Part of the station framework stand-in (stubs/): not the framework, only what this module calls.
package javax.baja.sys;

import javax.baja.data.BIDataValue;

/** A double value. */
public final class BDouble extends BSimple implements BIDataValue
{
  private final double value;

  private BDouble(double value) { this.value = value; }

  public static BDouble make(double value) { return new BDouble(value); }

  public double getDouble() { return value; }

  public String toString() { return String.valueOf(value); }
}
