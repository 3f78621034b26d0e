// Part of the station framework stand-in (stubs/): not the framework, only what this module calls.
package javax.baja.bacnet.enums;

import javax.baja.sys.BFrozenEnum;

/** BACnet notify types. */
public final class BBacnetNotifyType extends BFrozenEnum
{
  public static final BBacnetNotifyType alarm = new BBacnetNotifyType(0);
  public static final BBacnetNotifyType event = new BBacnetNotifyType(1);
  public static final BBacnetNotifyType ackNotification = new BBacnetNotifyType(2);

  private BBacnetNotifyType(int ordinal) { super(ordinal); }

  public static BBacnetNotifyType make(int ordinal) { return (BBacnetNotifyType)alarm.getRange().get(ordinal, false); }
}
