// Part of the station framework stand-in (stubs/): not the framework, only what this module calls.
package com.tridium.bacnet.asn.notificationParameters;

import com.tridium.bacnet.asn.AsnOutputStream;
import com.tridium.bacnet.asn.BacnetNotificationParameters;

import javax.baja.bacnet.datatypes.BBacnetBitString;

/** command-failure [3]: commanded value, status flags, feedback value, each value as encoded. */
public class CommandFailure extends BacnetNotificationParameters
{
  private final byte[] commandValue, feedbackValue;
  private final BBacnetBitString statusFlags;

  public CommandFailure(byte[] commandValue, BBacnetBitString statusFlags, byte[] feedbackValue)
  {
    this.commandValue = commandValue;
    this.statusFlags = statusFlags;
    this.feedbackValue = feedbackValue;
  }

  public void writeEncoded(AsnOutputStream out)
  {
    out.writeOpeningTag(3);
    out.writeEncodedValue(0, commandValue);
    out.writeBitString(1, statusFlags);
    out.writeEncodedValue(2, feedbackValue);
    out.writeClosingTag(3);
  }
}
