package com.honeywell.honbacnethelper.export.common;

import com.honeywell.honbacnethelper.export.datatypes.BHonBacnetAlarmPriority;
import com.honeywell.honbacnethelper.util.HonBacnetUtil;
import com.tridium.bacnet.BacUtil;
import com.tridium.bacnet.asn.AsnInputStream;
import com.tridium.bacnet.asn.AsnOutputStream;
import com.tridium.bacnet.asn.AsnUtil;
import com.tridium.bacnet.asn.NErrorType;
import com.tridium.bacnet.asn.NReadPropertyResult;
import com.tridium.bacnet.services.confirmed.ReadRangeAck;
import com.tridium.bacnet.services.error.NChangeListError;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import javax.baja.bacnet.BBacnetNetwork;
import javax.baja.bacnet.BacnetException;
import javax.baja.bacnet.datatypes.BBacnetArray;
import javax.baja.bacnet.datatypes.BBacnetBitString;
import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.bacnet.enums.BBacnetPropertyIdentifier;
import javax.baja.bacnet.export.BIBacnetExportObject;
import javax.baja.bacnet.export.BacnetPropertyList;
import javax.baja.bacnet.export.BacnetPropertyListProvider;
import javax.baja.bacnet.io.AsnException;
import javax.baja.bacnet.io.ChangeListError;
import javax.baja.bacnet.io.ErrorType;
import javax.baja.bacnet.io.PropertyReference;
import javax.baja.bacnet.io.PropertyValue;
import javax.baja.bacnet.io.RangeData;
import javax.baja.bacnet.io.RangeReference;
import javax.baja.bacnet.io.RejectException;
import javax.baja.bacnet.util.BacnetBitStringUtil;
import javax.baja.control.BControlPoint;
import javax.baja.data.BIDataValue;
import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.security.PermissionException;
import javax.baja.spy.SpyWriter;
import javax.baja.status.BStatus;
import javax.baja.sys.BComponent;
import javax.baja.sys.BEnum;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BInteger;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Proprietary BACnet export object carrying the HMI device extension properties.
 */

@NiagaraProperties(
        {
                @NiagaraProperty(
                        name = "status",
                        type = "BStatus",
                        defaultValue = "BStatus.ok",
                        flags = Flags.READONLY
                ),
                @NiagaraProperty(
                        name = "faultCause",
                        type = "BString",
                        defaultValue = "BString.DEFAULT",
                        flags = Flags.READONLY
                ),
                @NiagaraProperty(
                        name = "enabled",
                        type = "BBoolean",
                        defaultValue = "BBoolean.make(true)",
                        flags = Flags.SUMMARY | Flags.READONLY
                ),
                @NiagaraProperty(
                        name = "objectId",
                        type = "BBacnetObjectIdentifier",
                        defaultValue = "BBacnetObjectIdentifier.make(HMI_DEVICE_EXT_OBJECT_TYPE, 0)",
                        flags = Flags.SUMMARY | Flags.READONLY
                ),
                @NiagaraProperty(
                        name = "objectName",
                        type = "String",
                        defaultValue = "",
                        flags = Flags.READONLY
                ),
                @NiagaraProperty(
                        name = "description",
                        type = "String",
                        defaultValue = "Acme/HMI specific Bacnet proprietary Object with Bacnet proprietary properties",
                        flags = Flags.READONLY
                ),
                @NiagaraProperty(
                        name = "statusFlags",
                        type = "BBacnetBitString",
                        defaultValue = "BBacnetBitString.emptyBitString(BacnetBitStringUtil.getBitStringLength(\"BacnetStatusFlags\"))",
                        facets = @Facet("makeFacets(BBacnetPropertyIdentifier.STATUS_FLAGS, ASN_BIT_STRING, BacnetBitStringUtil.BACNET_STATUS_FLAGS_MAP)"),
                        flags = Flags.READONLY
                ),
                @NiagaraProperty(
                        name = "firstConnectionStatus",
                        type = "BInteger",
                        defaultValue = "BInteger.make(0)",
                        flags = Flags.READONLY
                ),
                @NiagaraProperty(
                        name = "dateFormat",
                        type = "BFacets",
                        defaultValue = "BFacets.NULL",
                        facets = @Facet("BFacets.make(BFacets.FIELD_EDITOR, BString.make(\"wbutil:UserFacetsFE\")," +
                                " BFacets.UX_FIELD_EDITOR, BString.make(\"webEditors:UserFacetsEditor\"))"),
                        flags = Flags.READONLY
                ),
                @NiagaraProperty(
                        name = "userStatus",
                        type = "BInteger",
                        defaultValue = "BInteger.make(0)",
                        flags = Flags.READONLY
                ),
                @NiagaraProperty(
                        name = "userNumber",
                        type = "BInteger",
                        defaultValue = "BInteger.DEFAULT",
                        flags = Flags.READONLY
                ),
                @NiagaraProperty(
                        name = "addDeleteUsersEnable",
                        type = "BInteger",
                        defaultValue = "BInteger.make(1)",
                        flags = Flags.READONLY
                ),
                @NiagaraProperty(
                        name = "ipAddress1",
                        type = "String",
                        defaultValue = "BString.DEFAULT",
                        flags = Flags.READONLY
                ),
                @NiagaraProperty(
                        name = "ipAddress2",
                        type = "String",
                        defaultValue = "BString.DEFAULT",
                        flags = Flags.READONLY
                ),
                @NiagaraProperty(
                        name = "configVersion",
                        type = "String",
                        defaultValue = "BString.DEFAULT",
                        flags = Flags.READONLY
                ),
                @NiagaraProperty(
                        name = "alarmPriority",
                        type = "BBacnetArray",
                        defaultValue = "new BBacnetArray(BHonBacnetAlarmPriority.TYPE, 3)",
                        flags = Flags.READONLY
                )
        }
)

@NiagaraType

public abstract class BHonCommonDeviceExtDescriptor<CreateObjectResultMessage, DeleteObjectResultMessage >
        extends BComponent
        implements BIBacnetExportObject, BacnetPropertyListProvider
{
    // Masked string table, unmasked during class initialization
    private static final String[] STRINGS = {
            decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")),
            decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")),
            decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")),
            decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")),
            decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")),
            decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")),
            decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars(""))
    };

    private static final Logger LOGGER = Logger.getLogger(decode(toChars("")));

    // Vendor-specific BACnet object type
    public static final int HMI_DEVICE_EXT_OBJECT_TYPE = 160;

    // Proprietary BACnet property identifiers of the HMI
    public static final int HMI_FIRST_CONNECTION_STATUS = 703;
    public static final int HMI_DATE_FORMAT = 706;
    public static final int HMI_USER_STATUS = 707;
    public static final int HMI_USER_NUMBER = 712;
    public static final int IP_ADDRESS_1 = 513;
    public static final int IP_ADDRESS_2 = 1103;
    public static final int ADD_DELETE_HMI_USER_ENABLE = 1104;
    public static final int CONFIG_VERSION = 1106;
    public static final int ALARM_PRIORITY = 1109;

    protected String provision;
    
    protected BBacnetObjectIdentifier oldId = null;
    protected String oldName = null;
    protected boolean duplicate = false;

////////////////////////////////////////////////////////////////
// Property "status"
///////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code status} property.
   * The status property for the object
   *
   * @see BHonCommonDeviceExtDescriptor#getStatus
   * @see BHonCommonDeviceExtDescriptor#setStatus
   */
  public static final Property status = newProperty(Flags.READONLY, BStatus.ok, null);

  /**
   * Get the {@code status} property.
   * The status property for the object
   *
   * @see BHonCommonDeviceExtDescriptor#status
   */
  public BStatus getStatus() { return (BStatus)get(status); }

  /**
   * Set the {@code status} property.
   * The status property for the object
   *
   * @see BHonCommonDeviceExtDescriptor#status
   */
  public void setStatus(BStatus v) { set(status, v, null); }

  //-------------------------------------------------------------------
  // Property "faultCause"
  //-------------------------------------------------------------------

  /**
   * Slot for the {@code faultCause} property.
   * A description of the source of a fault.
   *
   * @see BHonCommonDeviceExtDescriptor#getFaultCause
   * @see BHonCommonDeviceExtDescriptor#setFaultCause
   */
  public static final Property faultCause = newProperty(Flags.READONLY, BString.DEFAULT, null);

  /**
   * Get the {@code faultCause} property.
   * A description of the source of a fault.
   *
   * @see BHonCommonDeviceExtDescriptor#faultCause
   */
  public String getFaultCause() { return getString(faultCause); }

  /**
   * Set the {@code faultCause} property.
   * A description of the source of a fault.
   *
   * @see BHonCommonDeviceExtDescriptor#faultCause
   */
  public void setFaultCause(String v) { setString(faultCause, v, null); }

  //-------------------------------------------------------------------
  // Property "enabled"
  //-------------------------------------------------------------------

  /**
   * Slot for the {@code enabled} property.
   * The enabled state of the device extension.
   *
   * @see BHonCommonDeviceExtDescriptor#getEnabled
   * @see BHonCommonDeviceExtDescriptor#setEnabled
   */
  public static final Property enabled = newProperty(Flags.SUMMARY | Flags.READONLY, true, null);

  /**
   * Get the {@code enabled} property.
   * The enabled state of the device extension.
   *
   * @see BHonCommonDeviceExtDescriptor#enabled
   */
  public boolean getEnabled() { return getBoolean(enabled); }

  /**
   * Set the {@code enabled} property.
   * The enabled state of the device extension.
   *
   * @see BHonCommonDeviceExtDescriptor#enabled
   */
  public void setEnabled(boolean v) { setBoolean(enabled, v, null); }

  //-------------------------------------------------------------------
  // Property "objectId"
  //-------------------------------------------------------------------

  /**
   * Slot for the {@code objectId} property.
   * The bacnet object identifier for this object
   *
   * @see BHonCommonDeviceExtDescriptor#getObjectId
   * @see BHonCommonDeviceExtDescriptor#setObjectId
   */
  public static final Property objectId = newProperty(Flags.SUMMARY | Flags.READONLY, BBacnetObjectIdentifier.make(HMI_DEVICE_EXT_OBJECT_TYPE, 0), null);

  /**
   * Get the {@code objectId} property.
   * The bacnet object identifier for this object
   *
   * @see BHonCommonDeviceExtDescriptor#objectId
   */
  public BBacnetObjectIdentifier getObjectId() { return (BBacnetObjectIdentifier)get(objectId); }

  /**
   * Set the {@code objectId} property.
   * The bacnet object identifier for this object
   *
   * @see BHonCommonDeviceExtDescriptor#objectId
   */
  public void setObjectId(BBacnetObjectIdentifier v) { set(objectId, v, null); }

  //-------------------------------------------------------------------
  // Property "objectName"
  //-------------------------------------------------------------------

  /**
   * Slot for the {@code objectName} property.
   * The bacnet object name for this object
   *
   * @see BHonCommonDeviceExtDescriptor#getObjectName
   * @see BHonCommonDeviceExtDescriptor#setObjectName
   */
  public static final Property objectName = newProperty(Flags.READONLY, decode(toChars("")), null);

  /**
   * Get the {@code objectName} property.
   * The bacnet object name for this object
   *
   * @see BHonCommonDeviceExtDescriptor#objectName
   */
  public String getObjectName() { return getString(objectName); }

  /**
   * Set the {@code objectName} property.
   * The bacnet object name for this object
   *
   * @see BHonCommonDeviceExtDescriptor#objectName
   */
  public void setObjectName(String v) { setString(objectName, v, null); }

  //-------------------------------------------------------------------
  // Property "description"
  //-------------------------------------------------------------------

  /**
   * Slot for the {@code description} property.
   * Description of the this objects functionality
   *
   * @see BHonCommonDeviceExtDescriptor#getDescription
   * @see BHonCommonDeviceExtDescriptor#setDescription
   */
  public static final Property description = newProperty(Flags.READONLY, decode(toChars("")), null);

  /**
   * Get the {@code description} property.
   * Description of the this objects functionality
   *
   * @see BHonCommonDeviceExtDescriptor#description
   */
  public String getDescription() { return getString(description); }

  /**
   * Set the {@code description} property.
   * Description of the this objects functionality
   *
   * @see BHonCommonDeviceExtDescriptor#description
   */
  public void setDescription(String v) { setString(description, v, null); }

  //-------------------------------------------------------------------
  // Property "statusFlags"
  //-------------------------------------------------------------------

  /**
   * Slot for the {@code statusFlags} property.
   * Flags describing the composite state of the object.
   *
   * @see BHonCommonDeviceExtDescriptor#getStatusFlags
   * @see BHonCommonDeviceExtDescriptor#setStatusFlags
   */
  public static final Property statusFlags = newProperty(Flags.READONLY, BBacnetBitString.emptyBitString(BacnetBitStringUtil.getBitStringLength(decode(toChars("")))), makeFacets(BBacnetPropertyIdentifier.STATUS_FLAGS, 8, BacnetBitStringUtil.BACNET_STATUS_FLAGS_MAP));

  /**
   * Get the {@code statusFlags} property.
   * Flags describing the composite state of the object.
   *
   * @see BHonCommonDeviceExtDescriptor#statusFlags
   */
  public BBacnetBitString getStatusFlags() { return (BBacnetBitString)get(statusFlags); }

  /**
   * Set the {@code statusFlags} property.
   * Flags describing the composite state of the object.
   *
   * @see BHonCommonDeviceExtDescriptor#statusFlags
   */
  public void setStatusFlags(BBacnetBitString v) { set(statusFlags, v, null); }

////////////////////////////////////////////////////////////////
// Property "firstConnectionStatus"
///////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code firstConnectionStatus} property.
   *
   * @see BHonCommonDeviceExtDescriptor#getFirstConnectionStatus
   * @see BHonCommonDeviceExtDescriptor#setFirstConnectionStatus
   */
  public static final Property firstConnectionStatus = newProperty(Flags.READONLY, 0, null);

  /**
   * Get the {@code firstConnectionStatus} property.
   *
   * @see BHonCommonDeviceExtDescriptor#firstConnectionStatus
   */
  public int getFirstConnectionStatus() { return getInt(firstConnectionStatus); }

  /**
   * Set the {@code firstConnectionStatus} property.
   *
   * @see BHonCommonDeviceExtDescriptor#firstConnectionStatus
   */
  public void setFirstConnectionStatus(int v) { setInt(firstConnectionStatus, v, null); }

////////////////////////////////////////////////////////////////
// Property "dateFormat"
///////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code dateFormat} property.
   *
   * @see BHonCommonDeviceExtDescriptor#getDateFormat
   * @see BHonCommonDeviceExtDescriptor#setDateFormat
   */
  public static final Property dateFormat = newProperty(Flags.READONLY, BFacets.NULL, BFacets.make(decode(toChars("")), BString.make(decode(toChars(""))), decode(toChars("")), BString.make(decode(toChars("")))));

  /**
   * Get the {@code dateFormat} property.
   *
   * @see BHonCommonDeviceExtDescriptor#dateFormat
   */
  public BFacets getDateFormat() { return (BFacets)get(dateFormat); }

  /**
   * Set the {@code dateFormat} property.
   *
   * @see BHonCommonDeviceExtDescriptor#dateFormat
   */
  public void setDateFormat(BFacets v) { set(dateFormat, v, null); }

////////////////////////////////////////////////////////////////
// Property "userStatus"
///////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code userStatus} property.
   *
   * @see BHonCommonDeviceExtDescriptor#getUserStatus
   * @see BHonCommonDeviceExtDescriptor#setUserStatus
   */
  public static final Property userStatus = newProperty(Flags.READONLY, 0, null);

  /**
   * Get the {@code userStatus} property.
   *
   * @see BHonCommonDeviceExtDescriptor#userStatus
   */
  public int getUserStatus() { return getInt(userStatus); }

  /**
   * Set the {@code userStatus} property.
   *
   * @see BHonCommonDeviceExtDescriptor#userStatus
   */
  public void setUserStatus(int v) { setInt(userStatus, v, null); }

////////////////////////////////////////////////////////////////
// Property "userNumber"
///////////////////////////////////////////////////////////////

  /** The number of user accounts of the HMI */
  public static final Property userNumber = newProperty(Flags.READONLY, /* Default value: */ BInteger.DEFAULT.getInt(), null);
  
  /** The number of user accounts of the HMI. */
  public int getUserNumber() { return getInt(userNumber); }
  
  /** The number of user accounts of the HMI. */
  public void setUserNumber(int user) { setInt(userNumber, user, null); }

  
  ////////////////////////////////////////////////////////////////
  // Property "AddDeleteUsersEnable"
  ///////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code AddDeleteUsersEnable} property.
   * 0 = Disable, 1 = Enable
   *
   * @see BHonCommonDeviceExtDescriptor#getAddDeleteUsersEnable
   * @see BHonCommonDeviceExtDescriptor#setAddDeleteUsersEnable
   */
  public static final Property addDeleteUsersEnable = newProperty(Flags.READONLY, 1, null);

  /**
   * Get the {@code AddDeleteUsersEnable} property.
   * 0 = Disable, 1 = Enable
   *
   * @see BHonCommonDeviceExtDescriptor#addDeleteUsersEnable
   */
  public int getAddDeleteUsersEnable() { return getInt(addDeleteUsersEnable); }

  /**
   * Set the {@code AddDeleteUsersEnable} property.
   * 0 = Disable, 1 = Enable
   *
   * @see BHonCommonDeviceExtDescriptor#addDeleteUsersEnable
   */
  public void setAddDeleteUsersEnable(int v) { setInt(addDeleteUsersEnable, v, null); }

  //-------------------------------------------------------------------
  // Property "ipAddress1"
  //-------------------------------------------------------------------

  /**
   * Slot for the {@code IpAddress1} property.
   * The IP address of the HMI device.
   *
   * @see BHonCommonDeviceExtDescriptor#getIpAddress1
   * @see BHonCommonDeviceExtDescriptor#setIpAddress1
   */
  public static final Property ipAddress1 = newProperty(Flags.READONLY, BString.DEFAULT, null);

  /**
   * Get the {@code IpAddress1} property.
   * The IP address of the HMI device.
   *
   * @see BHonCommonDeviceExtDescriptor#ipAddress1
   */
  public String getIpAddress1() { return getString(ipAddress1); }

  /**
   * Set the {@code IpAddress1} property.
   * The IP address of the HMI device.
   *
   * @see BHonCommonDeviceExtDescriptor#ipAddress1
   */
  public void setIpAddress1(String v) { setString(ipAddress1, v, null); }

  //-------------------------------------------------------------------
  // Property "ipAddress2"
  //-------------------------------------------------------------------

  /**
   * Slot for the {@code IpAddress2} property.
   * The second IP address of the HMI device.
   *
   * @see BHonCommonDeviceExtDescriptor#getIpAddress2
   * @see BHonCommonDeviceExtDescriptor#setIpAddress2
   */
  public static final Property ipAddress2 = newProperty(Flags.READONLY, BString.DEFAULT, null);

  /**
   * Get the {@code IpAddress2} property.
   * The second IP address of the HMI device.
   *
   * @see BHonCommonDeviceExtDescriptor#ipAddress2
   */
  public String getIpAddress2() { return getString(ipAddress2); }

  /**
   * Set the {@code IpAddress2} property.
   * The second IP address of the HMI device.
   *
   * @see BHonCommonDeviceExtDescriptor#ipAddress2
   */
  public void setIpAddress2(String v) { setString(ipAddress2, v, null); }

  //-------------------------------------------------------------------
  // Property "configVersion"
  //-------------------------------------------------------------------

  /**
   * Slot for the {@code ConfigVersion} property.
   *
   * @see BHonCommonDeviceExtDescriptor#getConfigVersion
   * @see BHonCommonDeviceExtDescriptor#setConfigVersion
   */
  public static final Property configVersion = newProperty(Flags.READONLY, BString.DEFAULT, null);

  /**
   * Get the {@code ConfigVersion} property.
   *
   * @see BHonCommonDeviceExtDescriptor#configVersion
   */
  public String getConfigVersion() { return getString(configVersion); }

  /**
   * Set the {@code ConfigVersion} property.
   *
   * @see BHonCommonDeviceExtDescriptor#configVersion
   */
  public void setConfigVersion(String v) { setString(configVersion, v, null); }

  //-------------------------------------------------------------------
  // Property "AlarmPriority"
  //-------------------------------------------------------------------
  public static final Property alarmPriority = newProperty(Flags.READONLY, new BBacnetArray(BHonBacnetAlarmPriority.TYPE, 3), null);

  public BBacnetArray getAlarmPriority() { return (BBacnetArray)get(alarmPriority); }
  public void setAlarmPriority(BBacnetArray v) { set(alarmPriority, v, null); }

////////////////////////////////////////////////////////////////
// Type
///////////////////////////////////////////////////////////////

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHonCommonDeviceExtDescriptor.class);

  public BHonCommonDeviceExtDescriptor() {
	  super();
	  provision = STRINGS[7];
  }
  
  public BHonCommonDeviceExtDescriptor(String provision) {
  	super();
  	this.provision = provision;
  }


  @Override
  public void started() throws Exception {
      super.started();
      export();
  }

  @Override
  public void stopped() throws Exception {
      super.stopped();
      BBacnetNetwork.localDevice().unexport(oldId, oldName, this);
      oldId = null;
      oldName = null;
  }

  /** A new object id or name is exported in place of the old one. */
  @Override
  public void changed(Property property, Context context) {
      super.changed(property, context);
      if (isRunning() && (property.equals(objectId) || property.equals(objectName))) {
          BBacnetNetwork.localDevice().unexport(oldId, oldName, this);
          export();
      }
  }

  private void export() {
      oldId = getObjectId();
      oldName = getObjectName();
      duplicate = BBacnetNetwork.localDevice().export(this) != null;
  }

  @Override
  public void atSteadyState() throws Exception {
      super.atSteadyState();
      setIpAddresses();
  }

  @Override
  public void descendantsStarted() throws Exception {
    super.descendantsStarted();
    setIpAddresses();
  }

  @Override
  public final BFacets getSlotFacets(Slot slot) {
    return super.getSlotFacets(slot);
  }

  protected void setIpAddresses() {
    HonBacnetUtil.getInstance().updateIpAddress(this);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public final BObject getObject() {
    return this;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public final BOrd getObjectOrd() {
    return this.getOrdInSession();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public final void setObjectOrd(BOrd ord, Context cx)
  {
    throw new UnsupportedOperationException(STRINGS[9]);
  }

  /**
   * isFatalFault
   * @return boolean
   */
  public boolean isFatalFault() {  return false; }

  public final PropertyValue readProperty(PropertyReference propRef)
          throws RejectException
  {
    LOGGER.finest(STRINGS[5] + propRef.toString());
    return readProperty(propRef.getPropertyId(), propRef.getPropertyArrayIndex());
  }

  public final PropertyValue[] readPropertyMultiple(PropertyReference[] refs) throws RejectException
  {
    LOGGER.finest(STRINGS[0] + Arrays.toString(refs));
    ArrayList<PropertyValue> arr = new ArrayList<>(refs.length);

    for (int i = 0; i < refs.length; i++)
    {
        int[] optionalIds;

        switch (refs[i].getPropertyId())
        {
          case BBacnetPropertyIdentifier.ALL:
            for (int fixedPropsIterator = 0; fixedPropsIterator < fixedProps.length; fixedPropsIterator++)
            {
              arr.add(readProperty(fixedProps[fixedPropsIterator], -1));
            }
            optionalIds = optionalPropertyIds();
            for (int optionalPropsIterator = 0; optionalPropsIterator < optionalIds.length; optionalPropsIterator++)
            {
              arr.add(readProperty(optionalIds[optionalPropsIterator], -1));
            }
            break;
          case BBacnetPropertyIdentifier.REQUIRED:
            for (int fixedPropsIterator = 0; fixedPropsIterator < fixedProps.length; fixedPropsIterator++)
            {
              arr.add(readProperty(fixedProps[fixedPropsIterator], -1));
            }
            break;
          case BBacnetPropertyIdentifier.OPTIONAL:
            optionalIds = optionalPropertyIds();
            for (int optional = 0; optional < optionalIds.length; optional++)
            {
              arr.add(readProperty(optionalIds[optional], -1));
            }
            break;
          default:
            arr.add(readProperty(refs[i].getPropertyId(), refs[i].getPropertyArrayIndex()));
        }
    }

    return arr.toArray(new PropertyValue[0]);
  }

    public final RangeData readRange(RangeReference rangeReference)
          throws RejectException
  {
    LOGGER.finest(STRINGS[14] + rangeReference.toString());

  	if (rangeReference.getPropertyArrayIndex() >= 0
			&& !isArrayProperty(rangeReference.getPropertyId())) 
  	{
  		// property / property-is-not-an-array
  		return new ReadRangeAck(2, 50);
	}
  	
  		int propertyId = rangeReference.getPropertyId();
		for (int i = 0; i < fixedProps.length; i++) {
			if (propertyId == fixedProps[i]) 
			{
				// services / property-is-not-a-list
				return new ReadRangeAck(5, 22);
			}
		}

		int [] optionalProps = optionalPropertyIds();

		for (int i = 0; i < optionalProps.length; i++) {
			if (propertyId == optionalProps[i]) 
			{
				return new ReadRangeAck(5, 22);
			}
		}
  	
		// property / unknown-property
		return new ReadRangeAck(2, 32);
  }

  public final ErrorType writeProperty(PropertyValue propVal)
    throws BacnetException
  {
    LOGGER.finest(STRINGS[26] + propVal.toString());
    return writeProperty(propVal.getPropertyId(), propVal.getPropertyArrayIndex(), propVal.getPropertyValue(), propVal.getPriority());
  }

  public final ChangeListError addListElements(PropertyValue propVal) throws BacnetException
  {
    LOGGER.finest(STRINGS[4] + propVal.toString());
    
    // 209 = structured-object-list; service 8 = add-list-element, property / write-access-denied
    if (propVal.getPropertyId() == 209)
    {
      return new NChangeListError(8, 
                                  new NErrorType(2, 40),
                                  0L);
    }

    // Known properties are not lists: services / property-is-not-a-list
  	int propertyId = propVal.getPropertyId();
    
	for (int i = 0; i < fixedProps.length; i++) {
		if (propertyId == fixedProps[i]) 
		{
			return new NChangeListError(8, 
					new NErrorType(5, 22),
					0L);
		}
	}

	int [] optionalProps = optionalPropertyIds();

	for (int i = 0; i < optionalProps.length; i++) {
		if (propertyId == optionalProps[i]) 
		{
			return new NChangeListError(8, 
						new NErrorType(5, 22),
						0L);
		}
	}    
    
	// property / unknown-property
	return new NChangeListError(8, 
								new NErrorType(2, 32),
								0L);

  }

  public final ChangeListError removeListElements(PropertyValue propVal)
  throws BacnetException
  {
    LOGGER.finest(STRINGS[25] + propVal.toString());
    
    // 209 = structured-object-list; service 9 = remove-list-element, property / write-access-denied
    if (propVal.getPropertyId() == 209)
    {
      return new NChangeListError(9, 
                                  new NErrorType(2, 40), 
                                  0L);
    }

    // Known properties are not lists: services / property-is-not-a-list
  	int propertyId = propVal.getPropertyId();
    
	for (int i = 0; i < fixedProps.length; i++) {
		if (propertyId == fixedProps[i]) 
		{
			return new NChangeListError(9, 
					new NErrorType(5, 22), 
					0L);
		}
	}
  	
	int [] optionalProps = optionalPropertyIds();

	for (int i = 0; i < optionalProps.length; i++) {
		if (propertyId == optionalProps[i]) 
		{
			return new NChangeListError(9, 
						new NErrorType(5, 22), 
						0L);
		}
	}    
    
	// property / unknown-property
	return new NChangeListError(9, 
								new NErrorType(2, 32), 
								0L);    
  }

  /** Whether the property may be accessed with an array index. */
  boolean isArrayProperty( int propertyId )
  {
      // 371 = property-list, 209 = structured-object-list, and the alarm priority array
      return propertyId == 371 || propertyId == 209 || propertyId == ALARM_PRIORITY;
  }

  
  
  //------------------------------------------------------------------------
  // Bacnet Proprietary Property Access
  //------------------------------------------------------------------------

  /**
   * readProperty
   * @params int, int
   * @return PropertyValue
   */
  
  protected PropertyValue readProperty( int propertyId, int arrayIndex )
      throws RejectException
  {
	LOGGER.finest(STRINGS[18] + propertyId + STRINGS[17] + arrayIndex);
	
    if (arrayIndex >= 0 && !isArrayProperty(propertyId))
    {
      // property / property-is-not-an-array
      return new NReadPropertyResult(propertyId, arrayIndex,
          new NErrorType(2, 50));
    }

    switch (propertyId)
    {    
      case BBacnetPropertyIdentifier.OBJECT_IDENTIFIER:    // 75
          return new NReadPropertyResult(propertyId, arrayIndex, AsnUtil.toAsnObjectId(getObjectId()));
          
      case BBacnetPropertyIdentifier.OBJECT_NAME:          // 77
        return readStringProperty(propertyId, arrayIndex, getObjectName());
        
      case BBacnetPropertyIdentifier.OBJECT_TYPE:	        // 79
          return new NReadPropertyResult(propertyId, arrayIndex, AsnUtil.toAsnEnumerated(getObjectId().getObjectType()));
          
      case BBacnetPropertyIdentifier.STATUS_FLAGS:          // 111
          return new NReadPropertyResult(propertyId, arrayIndex, AsnUtil.statusToAsnStatusFlags(BStatus.ok));
          
      case BBacnetPropertyIdentifier.ENABLE:                // 133
          return new NReadPropertyResult(propertyId, arrayIndex, AsnUtil.toAsnBoolean(getEnabled()));
        
      case 209:                                             // structured-object-list
          return readStructuredObjectList(propertyId, arrayIndex);
          
      case IP_ADDRESS_1:                                    // 513
    	  return  readStringProperty(propertyId, arrayIndex, getIpAddress1());
          
	  case HMI_FIRST_CONNECTION_STATUS:                     // 703
		  return new NReadPropertyResult(propertyId, arrayIndex, AsnUtil.toAsnUnsigned(getFirstConnectionStatus()));
		  
	  case HMI_DATE_FORMAT:                                 // 706
		  return  readStringProperty(propertyId, arrayIndex, getDateFormat().toString());
		  
	  case HMI_USER_STATUS:                                 //707
		  return new NReadPropertyResult(propertyId, arrayIndex, AsnUtil.toAsnUnsigned(getUserStatus()));
		  
	  case HMI_USER_NUMBER:  
		  return new NReadPropertyResult(propertyId, arrayIndex, AsnUtil.toAsnUnsigned(getUserNumber()));

	  case IP_ADDRESS_2:                                    //1103
		  return  readStringProperty(propertyId, arrayIndex, getIpAddress2());

	  case ADD_DELETE_HMI_USER_ENABLE:  
		return new NReadPropertyResult(propertyId, arrayIndex, AsnUtil.toAsnUnsigned(getAddDeleteUsersEnable()));
	  
	  case CONFIG_VERSION:                                  // 1106                 
		  return  readStringProperty(propertyId, arrayIndex, getConfigVersion());

	  case ALARM_PRIORITY:
		  return readAlarmPriority(getAlarmPriority(), arrayIndex);
		  
	  default:
        return readOptionalProperty(propertyId, arrayIndex);
    }
  }

  private NReadPropertyResult readStringProperty(int propertyId, int arrayIndex, String stringVal)
  {
	  return new NReadPropertyResult(propertyId, arrayIndex, toAsnCharacterString( stringVal ));
  }
  
  
  protected abstract byte[] toAsnCharacterString(String value );
  
  /**
   * readOptionalProperty 
   * @params int, int
   * @return PropertyValue
   */
  protected PropertyValue readOptionalProperty(int propertyId, int arrayIndex)
  {
  LOGGER.finest(STRINGS[15] + propertyId + STRINGS[16] + arrayIndex);
  
    switch (propertyId)
    {     
      case BBacnetPropertyIdentifier.DESCRIPTION: // 28        
        return new NReadPropertyResult(propertyId, arrayIndex, toAsnCharacterString( getDescription() ) );
    }
    
    // property / unknown-property
    return new NReadPropertyResult(propertyId, arrayIndex,
        new NErrorType(2, 32));
  }

  /**
   * writeProperty
   * @params int, int, byte[]
   * @return ErrorType
   */
  protected ErrorType writeProperty(int propertyId, int arrayIndex,
  		byte[] val, int priority)
          throws BacnetException
  {
      LOGGER.finest(STRINGS[31] + propertyId + STRINGS[29] + arrayIndex);
      synchronized (asnIn)
      {
          if (arrayIndex >= 0 && !isArrayProperty(propertyId))
          {
              // property / property-is-not-an-array
              return new NErrorType(2, 50);
          }
  
          try
          {        
              switch (propertyId)
              {                                             
                  case BBacnetPropertyIdentifier.OBJECT_NAME: // 77
                      return BacUtil.setObjectName(this, objectName, val);
                 
                  case BBacnetPropertyIdentifier.ENABLE: // 133
                      return null;
                  case BBacnetPropertyIdentifier.OBJECT_IDENTIFIER: // 75
                  case BBacnetPropertyIdentifier.OBJECT_TYPE:       // 79
                  case BBacnetPropertyIdentifier.STATUS_FLAGS:      // 111
                  case 209:                                         // structured-object-list
                  case IP_ADDRESS_1:
                  case HMI_FIRST_CONNECTION_STATUS:
                  case HMI_DATE_FORMAT:
                  case HMI_USER_STATUS:
                  case HMI_USER_NUMBER: 
                  case IP_ADDRESS_2:
                  case ADD_DELETE_HMI_USER_ENABLE:
                  case CONFIG_VERSION: 
                  case ALARM_PRIORITY:
                	  // property / write-access-denied
                	  return new NErrorType(2, 40);
                  default:
                	  return writeOptionalProperty(propertyId, arrayIndex, val, priority);
              }
          }
          catch (AsnException e)
          {
              LOGGER.finest(STRINGS[27] + propertyId + STRINGS[30] + getObjectId() + "" + e);
              // property / invalid-data-type
              return new NErrorType(2, 9);
          }
          catch (PermissionException e)
          {
              LOGGER.finest(STRINGS[32] + propertyId + STRINGS[28] + getObjectId() + "" + e);
              return new NErrorType(2, 40);
          }
      }
  }

  /**
   * writeOptionalProperty
   * @params int, int, byte[]
   * @return ErrorType
   */
  protected ErrorType writeOptionalProperty(int propertyId, int arrayIndex,
  		byte[] val, int priority)
          throws BacnetException
  {
      LOGGER.finest(STRINGS[23] + propertyId + STRINGS[19] + arrayIndex);
      synchronized (asnIn)
      {
          if (arrayIndex >= 0 && !isArrayProperty(propertyId))
          {
              // property / property-is-not-an-array
              return new NErrorType(2, 50);
          }
  
          try
          {        
              switch (propertyId)
              {
                  case BBacnetPropertyIdentifier.DESCRIPTION: // 28   
                  {
                      String outVal = AsnUtil.fromAsnCharacterString(val);
                      setString(description, outVal);
                      return null;
                  }
              }
  
              // property / unknown-property
              return new NErrorType(2, 32);
          }
          catch (AsnException e)
          {
              LOGGER.finest(STRINGS[24] + propertyId + STRINGS[22] + getObjectId() + "" + e);
              // property / invalid-data-type
              return new NErrorType(2, 9);
          }
          catch (PermissionException e)
          {
              LOGGER.finest(STRINGS[20] + propertyId + STRINGS[21] + getObjectId() + "" + e);
              // property / write-access-denied
              return new NErrorType(2, 40);
          }
      }
  }

  /**
   * optionalPropertyIds
   * @params void
   * @return int[]
   */
  protected int[] optionalProps;

  private int[] optionalPropertyIds()
  {
    LOGGER.finest(STRINGS[1]);
    List<BEnum> ids = new ArrayList<>();
   ids.add(BBacnetPropertyIdentifier.description);
    optionalProps = new int[ids.size()];
    for (int i = 0; i < optionalProps.length; i++)
    {
      optionalProps[i] = ids.get(i).getOrdinal();
    }
    return optionalProps;
  }

  /**
   * readStructuredObjectList
   * @params int, int
   * @return PropertyValue
   */
  protected abstract PropertyValue readStructuredObjectList(int propertyId, int arrayIndex) throws RejectException;

  /**
   * setupHmiAlarmPriorities
   * @params BHonBacnetAlarmPriority, BHonBacnetAlarmPriority, BHonBacnetAlarmPriority
   */
  public void setupHmiAlarmPriorities(BHonBacnetAlarmPriority alarmHighPriority, 
		  BHonBacnetAlarmPriority alarmLowPriority, 
		  BHonBacnetAlarmPriority eventHighPriority) {

	  BBacnetArray alarmPriority = new BBacnetArray(BHonBacnetAlarmPriority.TYPE, 3);
	  alarmPriority.setElement(1, alarmHighPriority);
	  alarmPriority.setElement(2, alarmLowPriority);
	  alarmPriority.setElement(3, eventHighPriority);
	  this.setAlarmPriority(alarmPriority);
  }

  public PropertyValue readAlarmPriority(BBacnetArray prop, int arrayIndex) 
  {
	  synchronized (asnOut)
      {
          asnOut.reset();
          
	      switch(arrayIndex)
	      {
	        case -1: // whole array
            	prop.writeAsn(asnOut);      
	        	return new NReadPropertyResult(ALARM_PRIORITY, arrayIndex, asnOut.toByteArray());
	        case 1:
	        case 2:
	        case 3:
	           if(!(prop.getElement(arrayIndex) instanceof BHonBacnetAlarmPriority))
	          {
	        	  // property / invalid-array-index
	        	  return new NReadPropertyResult(ALARM_PRIORITY, arrayIndex, new NErrorType(2, 42));
	          }
	            
	            ((BHonBacnetAlarmPriority)prop.getElement(arrayIndex)).writeAsn(asnOut);
	            
	        	return new NReadPropertyResult(ALARM_PRIORITY, arrayIndex, asnOut.toByteArray());      
	        default:
	        	return new NReadPropertyResult(ALARM_PRIORITY, arrayIndex, new NErrorType(2, 42));
	      }   
      }
	  
  }


  /**
   * toString
   * @return String
   */
  public String toString(Context cx)
  {
    return getObjectName() + STRINGS[8] + getObjectId() + "";
  }

  public BControlPoint getPoint()
  {
    return null;
  }

  /////////////////////////////////////////////////////////////////
  // Spy
  /////////////////////////////////////////////////////////////////

  /**
   * spy
   * @params SpyWriter
   */
  @Override
  public void spy(SpyWriter out) throws Exception
  {
    super.spy(out);
    out.startProps();
    out.trTitle(STRINGS[10], 2);
    out.prop(STRINGS[11], oldId);
    out.prop(STRINGS[12], oldName);
    out.prop(STRINGS[13], duplicate);
    out.endProps();
  }


  /**
   * getIcon
   * Icon helper method.
   */
  public BIcon getIcon() { return icon; }

  public int[] getPropertyList()
  {
    return BacnetPropertyList.makePropertyList(new int[][] { fixedProps, optionalPropertyIds() });
  }

  private static final BIcon icon =
	        BIcon.make(BIcon.std(decode(toChars(""))), BIcon.std(decode(toChars(""))));

  // ASN IO Streams
  protected static AsnInputStream asnIn = new AsnInputStream();
  protected static AsnOutputStream asnOut = new AsnOutputStream();

  // the fixed properties of the category:
  private static final int [] fixedProps = new int [] {
      BBacnetPropertyIdentifier.OBJECT_IDENTIFIER, BBacnetPropertyIdentifier.OBJECT_NAME, BBacnetPropertyIdentifier.OBJECT_TYPE,
      BBacnetPropertyIdentifier.STATUS_FLAGS, BBacnetPropertyIdentifier.ENABLE, 209, IP_ADDRESS_1, HMI_FIRST_CONNECTION_STATUS,
      HMI_DATE_FORMAT, HMI_USER_STATUS, HMI_USER_NUMBER, IP_ADDRESS_2, ADD_DELETE_HMI_USER_ENABLE, CONFIG_VERSION, ALARM_PRIORITY };

  protected static BFacets makeFacets(int propId, int primitiveType)
 {
	 Map<String, BIDataValue> m = new HashMap<>();
	 m.put(STRINGS[2], BInteger.make(propId));
	 m.put(STRINGS[3], BInteger.make(primitiveType));
	 return BFacets.make(m);
 }

  protected static BFacets makeFacets(int propId, int primitiveType, Map<String, BIDataValue> enumMap)
 {
	 Map<String, BIDataValue> m = new HashMap<>(enumMap);
	 m.put(STRINGS[33], BInteger.make(propId));
	 m.put(STRINGS[34], BInteger.make(primitiveType));
	 return BFacets.make(m);
 }

	public static final String PID = decode(toChars(""));
	public static final String ASN_TYPE = decode(toChars(""));

  // First unmasking step: single characters get an extra xor
  private static char[] toChars(String s)
  {
    char[] chars = s.toCharArray();
    if (chars.length == 1)
    {
      chars[0] ^= 0x7b;
    }
    return chars;
  }

  // Second unmasking step: xor with a repeating five-value key
  private static String decode(char[] chars)
  {
    for (int i = 0; i < chars.length; i++)
    {
      int key;
      switch (i % 5)
      {
        case 0:
          key = 93;
          break;
        case 1:
          key = 104;
          break;
        case 2:
          key = 83;
          break;
        case 3:
          key = 84;
          break;
        default:
          key = 123;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    return new String(chars).intern();
  }
}
