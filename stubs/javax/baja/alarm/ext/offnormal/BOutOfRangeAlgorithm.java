// Part of the station framework stand-in (stubs/): not the framework, only what this module calls.
package javax.baja.alarm.ext.offnormal;

import javax.baja.alarm.ext.BOffnormalAlgorithm;
import javax.baja.sys.BDouble;
import javax.baja.sys.Property;

/** Offnormal out of its limits, with a deadband. */
public class BOutOfRangeAlgorithm extends BOffnormalAlgorithm
{
  public static final Property highLimit = newProperty(0, BDouble.make(100), null);
  public static final Property lowLimit = newProperty(0, BDouble.make(0), null);
  public static final Property deadband = newProperty(0, BDouble.make(0), null);

  public double getHighLimit() { return getDouble(highLimit); }
  public void setHighLimit(double v) { setDouble(highLimit, v, null); }
  public double getLowLimit() { return getDouble(lowLimit); }
  public double getDeadband() { return getDouble(deadband); }
}
