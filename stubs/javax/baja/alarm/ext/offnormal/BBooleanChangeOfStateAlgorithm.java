// Part of the station framework stand-in (stubs/): not the framework, only what this module calls.
package javax.baja.alarm.ext.offnormal;

import javax.baja.alarm.ext.BOffnormalAlgorithm;
import javax.baja.sys.Property;

/** Offnormal while a boolean point is at its alarm value. */
public class BBooleanChangeOfStateAlgorithm extends BOffnormalAlgorithm
{
  public static final Property alarmValue = newProperty(0, true, null);

  public boolean getAlarmValue() { return getBoolean(alarmValue); }
}
