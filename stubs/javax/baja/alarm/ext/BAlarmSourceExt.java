// Part of the station framework stand-in (stubs/): not the framework, only what this module calls.
package javax.baja.alarm.ext;

import javax.baja.alarm.ext.offnormal.BStatusAlgorithm;
import javax.baja.control.BPointExtension;
import javax.baja.sys.Property;

/** The alarm extension of a point: the source of its alarms, with an offnormal algorithm. */
public class BAlarmSourceExt extends BPointExtension
{
  public static final Property offnormalAlgorithm = newProperty(0, new BStatusAlgorithm(), null);

  public BOffnormalAlgorithm getOffnormalAlgorithm() { return (BOffnormalAlgorithm)get(offnormalAlgorithm); }

  public void setOffnormalAlgorithm(BOffnormalAlgorithm v) { set(offnormalAlgorithm, v, null); }
}
