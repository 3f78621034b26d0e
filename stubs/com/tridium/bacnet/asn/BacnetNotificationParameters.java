// Part of the station framework stand-in (stubs/): not the framework, only what this module calls.
package com.tridium.bacnet.asn;

/** The event values of an event notification: one choice of BACnetNotificationParameters. */
public abstract class BacnetNotificationParameters
{
  /** Writes the choice, its opening and closing tags included. */
  public abstract void writeEncoded(AsnOutputStream out);
}
