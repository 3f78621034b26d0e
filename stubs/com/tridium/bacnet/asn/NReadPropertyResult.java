// Part of the station framework stand-in (stubs/): not the framework, only what this module calls.
package com.tridium.bacnet.asn;

import javax.baja.bacnet.io.ErrorType;
import javax.baja.bacnet.io.PropertyValue;

/** The answer to a read of one property: its encoded value or an error. */
public class NReadPropertyResult extends PropertyValue
{
  public NReadPropertyResult(int propertyId, int arrayIndex, byte[] value)
  {
    super(propertyId, arrayIndex, value, null, -1);
  }

  public NReadPropertyResult(int propertyId, int arrayIndex, ErrorType error)
  {
    super(propertyId, arrayIndex, null, error, -1);
  }
}
