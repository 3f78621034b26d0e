// Part of the station framework stand-in (stubs/): not the framework, only what this module calls.
package com.tridium.bacnet.services.confirmed;

import com.tridium.bacnet.asn.NErrorType;

import javax.baja.bacnet.io.ErrorType;
import javax.baja.bacnet.io.RangeData;

/** The answer to a ReadRange request. */
public class ReadRangeAck implements RangeData
{
  private final ErrorType error;
  private final int itemCount;
  private final byte[] itemData;

  public ReadRangeAck(int errorClass, int errorCode)
  {
    error = new NErrorType(errorClass, errorCode);
    itemCount = 0;
    itemData = null;
  }

  public ReadRangeAck(int itemCount, byte[] itemData)
  {
    error = null;
    this.itemCount = itemCount;
    this.itemData = itemData;
  }

  public ErrorType getError() { return error; }

  public int getItemCount() { return itemCount; }

  public byte[] getItemData() { return itemData; }
}
