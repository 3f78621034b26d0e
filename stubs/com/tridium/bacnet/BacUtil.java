// Part of the station framework stand-in (stubs/): not the framework, only what this module calls.
package com.tridium.bacnet;

import com.tridium.bacnet.asn.AsnUtil;
import com.tridium.bacnet.asn.NErrorType;

import javax.baja.bacnet.io.AsnException;
import javax.baja.bacnet.io.ErrorType;
import javax.baja.sys.BComponent;
import javax.baja.sys.Property;

/** Helpers for exported objects. */
public final class BacUtil
{
  private BacUtil() {}

  /** Sets the object name from an encoded character string; an empty name is refused (property/value-out-of-range). */
  public static ErrorType setObjectName(BComponent object, Property objectName, byte[] value) throws AsnException
  {
    String name = AsnUtil.fromAsnCharacterString(value);
    if (name.isEmpty()) return new NErrorType(2, 37);
    object.setString(objectName, name, null);
    return null;
  }
}
