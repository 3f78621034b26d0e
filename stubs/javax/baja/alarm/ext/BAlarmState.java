// Part of the station framework stand-in (stubs/): not the framework, only what this module calls.
package javax.baja.alarm.ext;

import javax.baja.sys.BFrozenEnum;

/** The alarm state of a source, ordered as the BACnet event states. */
public final class BAlarmState extends BFrozenEnum
{
  public static final BAlarmState normal = new BAlarmState(0);
  public static final BAlarmState offnormal = new BAlarmState(1);
  public static final BAlarmState fault = new BAlarmState(2);
  public static final BAlarmState highLimit = new BAlarmState(3);
  public static final BAlarmState lowLimit = new BAlarmState(4);
  public static final BAlarmState DEFAULT = normal;

  private BAlarmState(int ordinal) { super(ordinal); }

  public static BAlarmState make(int ordinal) { return (BAlarmState)normal.getRange().get(ordinal, false); }

  public static BAlarmState make(String tag) { return (BAlarmState)normal.getRange().get(tag); }
}
