// Part of the station framework stand-in (stubs/): not the framework, only what this module calls.
package com.tridium.bacnet.asn.notificationParameters;

import com.tridium.bacnet.asn.AsnOutputStream;
import com.tridium.bacnet.asn.BacnetNotificationParameters;

import javax.baja.bacnet.datatypes.BBacnetBitString;

/** out-of-range [5]: exceeding value, status flags, deadband, exceeded limit. */
public class OutOfRange extends BacnetNotificationParameters
{
  private final double exceedingValue, deadband, exceededLimit;
  private final BBacnetBitString statusFlags;

  public OutOfRange(double exceedingValue, BBacnetBitString statusFlags, double deadband, double exceededLimit)
  {
    this.exceedingValue = exceedingValue;
    this.statusFlags = statusFlags;
    this.deadband = deadband;
    this.exceededLimit = exceededLimit;
  }

  public void writeEncoded(AsnOutputStream out)
  {
    out.writeOpeningTag(5);
    out.writeReal(0, exceedingValue);
    out.writeBitString(1, statusFlags);
    out.writeReal(2, deadband);
    out.writeReal(3, exceededLimit);
    out.writeClosingTag(5);
  }
}
