// Part of the station framework stand-in (stubs/): not the framework, only what this module calls.
package com.tridium.bacnet.asn;

import javax.baja.bacnet.io.ErrorType;

/** A BACnet error class and code. */
public class NErrorType implements ErrorType
{
  private final int errorClass;
  private final int errorCode;

  public NErrorType(int errorClass, int errorCode)
  {
    this.errorClass = errorClass;
    this.errorCode = errorCode;
  }

  public int getErrorClass() { return errorClass; }

  public int getErrorCode() { return errorCode; }

  public String toString() { return errorClass + "/" + errorCode; }
}
