// Part of the station framework stand-in (stubs/): not the framework, only what this module calls.
package javax.baja.alarm;

import javax.baja.sys.BComponent;

/** A component that the alarm service hands each alarm record to. */
public abstract class BAlarmRecipient extends BComponent
{
  public abstract void handleAlarm(BAlarmRecord alarm);
}
