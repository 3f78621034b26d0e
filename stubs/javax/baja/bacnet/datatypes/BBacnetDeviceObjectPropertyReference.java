// Part of the station framework stand-in (stubs/): not the framework, only what this module calls.
package javax.baja.bacnet.datatypes;

import javax.baja.bacnet.io.AsnException;
import javax.baja.bacnet.io.AsnInput;
import javax.baja.bacnet.io.AsnOutput;
import javax.baja.sys.BStruct;
import javax.baja.sys.Property;

/** A BACnetDeviceObjectPropertyReference: object [0], property [1], array index [2] and device [3] where set. */
public class BBacnetDeviceObjectPropertyReference extends BStruct implements BIBacnetDataType
{
  public static final Property objectId = newProperty(0, BBacnetObjectIdentifier.DEFAULT, null);
  public static final Property propertyId = newProperty(0, 85, null);
  public static final Property propertyArrayIndex = newProperty(0, -1, null);
  public static final Property deviceId = newProperty(0, BBacnetObjectIdentifier.DEFAULT, null);

  public BBacnetDeviceObjectPropertyReference() {}

  /** A reference to the present value of the object. */
  public BBacnetDeviceObjectPropertyReference(BBacnetObjectIdentifier oid) { set(objectId, oid); }

  public BBacnetObjectIdentifier getObjectId() { return (BBacnetObjectIdentifier)get(objectId); }
  public int getPropertyId() { return getInt(propertyId); }
  public BBacnetObjectIdentifier getDeviceId() { return (BBacnetObjectIdentifier)get(deviceId); }
  public void setDeviceId(BBacnetObjectIdentifier v) { set(deviceId, v, null); }

  public void writeAsn(AsnOutput out)
  {
    out.writeObjectIdentifier(0, getObjectId());
    out.writeEnumerated(1, getPropertyId());
    if (getInt(propertyArrayIndex) >= 0) out.writeUnsignedInteger(2, getInt(propertyArrayIndex));
    if (getDeviceId().isValid()) out.writeObjectIdentifier(3, getDeviceId());
  }

  public void readAsn(AsnInput in) throws AsnException
  {
    set(objectId, in.readObjectIdentifier(0), noWrite);
    setInt(propertyId, in.readEnumerated(1), noWrite);
    setInt(propertyArrayIndex, in.peekTag() == 2 ? (int)in.readUnsignedInteger(2) : -1, noWrite);
    set(deviceId, in.peekTag() == 3 ? in.readObjectIdentifier(3) : BBacnetObjectIdentifier.DEFAULT, noWrite);
  }
}
