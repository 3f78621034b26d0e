// Part of the station framework stand-in (stubs/): not the framework, only what this module calls.
package javax.baja.bacnet.enums;

import javax.baja.sys.BFrozenEnum;

/** BACnet event types. */
public final class BBacnetEventType extends BFrozenEnum
{
  /**
   * Only six types here; the framework enum also defines the others, such as 0 and 2.
   */
  public static final BBacnetEventType changeOfState = new BBacnetEventType(1);
  public static final BBacnetEventType commandFailure = new BBacnetEventType(3);
  public static final BBacnetEventType outOfRange = new BBacnetEventType(5);
  public static final BBacnetEventType complexEventType = new BBacnetEventType(6);
  public static final BBacnetEventType changeOfStatusFlags = new BBacnetEventType(18);
  public static final BBacnetEventType none = new BBacnetEventType(20);

  private BBacnetEventType(int ordinal) { super(ordinal); }

  public static BBacnetEventType make(int ordinal) { return (BBacnetEventType)none.getRange().get(ordinal, false); }

  public static BBacnetEventType make(String tag) { return (BBacnetEventType)none.getRange().get(tag); }
}
