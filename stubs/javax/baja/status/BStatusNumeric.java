// Part of the station framework stand-in (stubs/): not the framework, only what this module calls.
package javax.baja.status;

import javax.baja.sys.Property;

/** A double with its status. */
public class BStatusNumeric extends BStatusValue
{
  public static final Property value = newProperty(0, javax.baja.sys.BDouble.make(0), null);

  public BStatusNumeric() {}

  public BStatusNumeric(double v, BStatus s)
  {
    setValue(v);
    setStatus(s);
  }

  public double getValue() { return getDouble(value); }

  public void setValue(double v) { setDouble(value, v, null); }
}
