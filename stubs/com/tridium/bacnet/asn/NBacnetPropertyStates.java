// Part of the station framework stand-in (stubs/): not the framework, only what this module calls.
package com.tridium.bacnet.asn;

import javax.baja.bacnet.enums.BBacnetBinaryPv;

/** A BACnetPropertyStates choice: boolean [0], binary value [1] or unsigned value [11]. */
public class NBacnetPropertyStates
{
  private final int choice;
  private final long value;

  public NBacnetPropertyStates(boolean v) { this(0, v ? 1 : 0); }

  public NBacnetPropertyStates(BBacnetBinaryPv v) { this(1, v.getOrdinal()); }

  public NBacnetPropertyStates(long unsignedValue) { this(11, unsignedValue); }

  private NBacnetPropertyStates(int choice, long value)
  {
    this.choice = choice;
    this.value = value;
  }

  public void writeEncoded(AsnOutputStream out)
  {
    if (choice == 0) out.writeBoolean(0, value != 0);
    else if (choice == 1) out.writeEnumerated(1, (int)value);
    else out.writeUnsignedInteger(choice, value);
  }
}
