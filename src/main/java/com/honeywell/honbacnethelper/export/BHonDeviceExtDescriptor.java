/*
 * Exports an HMI device object over BACnet on top of the common device descriptor, adding a
 * read-only array of fast access lists. Each configuration check drops the fault bit, so this
 * class never reports a configuration fault on its own. The object has no backing control point.
 * Reads of the structured object list always return an error result, and character strings are
 * encoded through AsnUtil. toString joins the object name and the object identifier.
 */
package com.honeywell.honbacnethelper.export;

import com.honeywell.honbacnethelper.export.common.BHonCommonDeviceExtDescriptor;
import com.tridium.bacnet.asn.AsnUtil;
import com.tridium.bacnet.asn.NErrorType;
import com.tridium.bacnet.asn.NReadPropertyResult;

import javax.baja.bacnet.export.BIBacnetExportObject;
import javax.baja.bacnet.export.BacnetPropertyListProvider;
import javax.baja.bacnet.io.PropertyValue;
import javax.baja.bacnet.io.RejectException;
import javax.baja.control.BControlPoint;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.sys.BIcon;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BACnet Export Object representing a HMI Device Object
 */
@SuppressWarnings({ "rawtypes", "unchecked" })
@Deprecated
@NiagaraType
@NiagaraProperty(
  name = "fastAccessLists",
  type = "BHonFastAccessLists",
  defaultValue = "new BHonFastAccessLists(BHonFastAccessList.TYPE)",
  flags = Flags.READONLY
)
public class BHonDeviceExtDescriptor <CreateObjectResultMessage, DeleteObjectResultMessage> extends BHonCommonDeviceExtDescriptor 
implements BIBacnetExportObject, BacnetPropertyListProvider
{
  private static final BIcon ICON = BIcon.make(BIcon.std(""), BIcon.std(""));
  // BACnet object type number for this HMI device object, kept with the public property identifier
  // constants that follow.
  public static final int HMI_DEVICE_EXT_OBJECT_TYPE = 160;
  
  public static final int HMI_FIRST_CONNECTION_STATUS = 703;
  public static final int HMI_DATE_FORMAT = 706;
  public static final int HMI_USER_STATUS = 707;
  public static final int HMI_USER_NUMBER = 712;
  public static final int IP_ADDRESS_1 = 513;
  public static final int IP_ADDRESS_2 = 1103;
  public static final int ADD_DELETE_HMI_USER_ENABLE = 1104;
  public static final int CONFIG_VERSION = 1106;
  public static final int ALARM_PRIORITY = 1109;

  /*
   *  Read-only fast access lists held by this device object.
  **/

  public BHonFastAccessLists getFastAccessLists() { return (BHonFastAccessLists)get(fastAccessLists); }

  // Passes a null context, so the change is made without any caller context.
  public void setFastAccessLists(BHonFastAccessLists v) { set(fastAccessLists, v, null); }

  // The default array is built with BHonFastAccessList.TYPE as its element type, so its entries
  // are fast access list folders; READONLY only limits user edits, and code can still replace the
  // value through the setter.
  public static final Property fastAccessLists = newProperty(Flags.READONLY, new BHonFastAccessLists(BHonFastAccessList.TYPE), null);

  public static final Type TYPE = Sys.loadType(BHonDeviceExtDescriptor.class);

  @Override
  public Type getType() { return TYPE; }

  /*
   * Checks the configuration for this HMI device object
   * and sets an appropriate fault cause and status.
   */
  public void checkConfiguration()
  {
    // The fault cause is overwritten on each check, so any text left by an earlier failure does
    // not persist.
    setFaultCause("");
    // makeFault with false keeps the other bits of the current status and clears only the fault
    // bit.
    setStatus(BStatus.makeFault(getStatus(), false));
  }

  private static final String SEPARATOR = "";

  
  public String toString(Context cx){
    // Built from the name, the fixed separator and the identifier, in that order, whatever context
    // is passed.
    return getObjectName() + SEPARATOR + getObjectId() + "";
  }

  // The inherited output buffer is reset first, so nothing encoded earlier is carried along with
  // the error result.
  @SuppressWarnings("deprecation")
  protected PropertyValue readStructuredObjectList(int propertyId, int arrayIndex) throws RejectException {
    // Always answers with an error result
    asnOut.reset();
    // The result echoes the requested property and array index together with a fixed error class
    // and code.
    return new NReadPropertyResult(propertyId, arrayIndex, new NErrorType(1, 85));
  }

  @Override
  public BControlPoint getPoint() {
    // A null point means no control point stands behind this export object.
    return null;
  }

  @Override
  public BIcon getIcon() {
    return ICON;
  }

  @Override
  protected byte[] toAsnCharacterString(String value) {
    // Uses AsnUtil's encoding rather than the inherited one for every character string this object
    // writes.
    return AsnUtil.toAsnCharacterString(value);
  }
}
