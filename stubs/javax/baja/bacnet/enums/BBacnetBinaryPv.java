// Part of the station framework stand-in (stubs/): not the framework, only what this module calls.
package javax.baja.bacnet.enums;

import javax.baja.sys.BFrozenEnum;

/** The BACnet binary present value. */
public final class BBacnetBinaryPv extends BFrozenEnum
{
  public static final BBacnetBinaryPv inactive = new BBacnetBinaryPv(0);
  public static final BBacnetBinaryPv active = new BBacnetBinaryPv(1);

  private BBacnetBinaryPv(int ordinal) { super(ordinal); }

  public static BBacnetBinaryPv make(String tag) { return (BBacnetBinaryPv)inactive.getRange().get(tag); }

  public boolean isActive() { return this == active; }
}
