/*
 * Exports a Niagara weekly schedule as a BACnet enumerated schedule object through the local
 * BACnet device. It adds a read-only schedule type tag, a state-text array and a hidden boolean
 * flag to the base descriptor. Reads try commonReadProperty first and use the base class only when
 * that yields null, and writes go only through commonWriteProperty. Public helpers give access to
 * base-class schedule and write handling and to the station's BACnet network. getNetwork supplies
 * the network that the device-id and export-table lookups then take.
 */
package com.honeywell.honbacnethelper.export;

import com.honeywell.honbacnethelper.export.common.BIHonCommonEnumScheduleDescriptor;
import com.honeywell.honbacnethelper.export.common.BIHonCommonScheduleDescriptor;
import com.honeywell.honbacnethelper.export.enums.BHonScheduleType;
import com.honeywell.honbacnethelper.util.HonBacnetScheduleUtil;
import com.tridium.bacnet.asn.AsnOutputStream;
import com.tridium.bacnet.stack.server.BBacnetExportTable;

import javax.baja.bacnet.BBacnetNetwork;
import javax.baja.bacnet.BacnetException;
import javax.baja.bacnet.datatypes.BBacnetArray;
import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.bacnet.export.BBacnetEnumScheduleDescriptor;
import javax.baja.bacnet.io.ErrorType;
import javax.baja.bacnet.io.PropertyValue;
import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.schedule.BWeeklySchedule;
import javax.baja.sys.BObject;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * These declarations mirror the slots written out below, so defaults and flags must stay matched
 * in both places.
 */
@NiagaraType
@NiagaraProperties({
  // The enumSchedule default is what marks this descriptor as the enum variant; the boolean
  // descriptor uses booleanSchedule.
  @NiagaraProperty(
    name = "scheduleType",
    type = "BHonScheduleType",
    defaultValue = "BHonScheduleType.enumSchedule",
    flags = Flags.READONLY
  ),
  @NiagaraProperty(
    name = "scheduleStateText",
    type = "BBacnetArray",
    defaultValue = "new BBacnetArray()",
    flags = Flags.READONLY
  ),
        @NiagaraProperty(
                name = "pointInFAL",
                type = "BBoolean",
                defaultValue = "BBoolean.make(false)",
                flags = Flags.READONLY | Flags.HIDDEN
        )
})
public class BHonBacnetEnumScheduleDescriptor
  extends BBacnetEnumScheduleDescriptor
  implements BIHonCommonEnumScheduleDescriptor
{
  // Public no-argument constructor needed by Niagara to instantiate the type and used by
  // makeScheduleDescriptor.
  public BHonBacnetEnumScheduleDescriptor(){}
  
    //region scheduleType
    
    /**
     * Slot for the {@code scheduleType} property.
     * @see #getScheduleType
     * @see #setScheduleType
     */
    public static final Property scheduleType = newProperty(Flags.READONLY, BHonScheduleType.enumSchedule, null);
    
    /**
     * Get the {@code scheduleType} property.
     * @see #scheduleType
     */
    public BHonScheduleType getScheduleType() { return (BHonScheduleType)get(scheduleType); }
    
    /**
     * Set the {@code scheduleType} property.
     * @see #scheduleType
     */
    public void setScheduleType(BHonScheduleType v) { set(scheduleType, v, null); }
    
    //endregion scheduleType
    
    //region scheduleStateText
    
    /**
     * Slot for the {@code scheduleStateText} property.
     * @see #getScheduleStateText
     * @see #setScheduleStateText
     */
    public static final Property scheduleStateText = newProperty(Flags.READONLY, new BBacnetArray(), null);
    
    /**
     * Get the {@code scheduleStateText} property.
     * @see #scheduleStateText
     */
    public BBacnetArray getScheduleStateText() { return (BBacnetArray)get(scheduleStateText); }
    
    /**
     * Set the {@code scheduleStateText} property.
     * @see #scheduleStateText
     */
    public void setScheduleStateText(BBacnetArray v) { set(scheduleStateText, v, null); }
    
    //endregion scheduleStateText
    
    //region pointInFAL
    
    /**
     * Slot for the {@code pointInFAL} property.
     * @see #getPointInFAL
     * @see #setPointInFAL
     */
    public static final Property pointInFAL = newProperty(Flags.READONLY | Flags.HIDDEN, false, null);
    
    /**
     * Get the {@code pointInFAL} property.
     * @see #pointInFAL
     */
    public boolean getPointInFAL() { return getBoolean(pointInFAL); }
    
    /**
     * Set the {@code pointInFAL} property.
     * @see #pointInFAL
     */
    public void setPointInFAL(boolean v) { setBoolean(pointInFAL, v, null); }
    
    //endregion pointInFAL
    
    public Type getType() { return TYPE; }
    
    public static final Type TYPE = Sys.loadType(BHonBacnetEnumScheduleDescriptor.class);
    
    // A single stream shared by every instance of this class and passed to each commonReadProperty
    // call.
    final static AsnOutputStream asnOutputStream = new AsnOutputStream();
    
    protected PropertyValue readProperty(int propertyIdentifier, int arrayIndex)
    {
        
        // A null result means the common handler does not answer this property, and only then is
        // the base enum-schedule descriptor consulted.
        PropertyValue propertyValue = commonReadProperty(propertyIdentifier, arrayIndex,  asnOutputStream);
        if (propertyValue == null) {
            propertyValue = super.readProperty(propertyIdentifier, arrayIndex);
        }
        return propertyValue;
    }
    
    protected ErrorType writeProperty(int propertyIdentifier, int arrayIndex, byte[] bytes, int writePriority)
        throws BacnetException
    {
        // All writes are routed to commonWriteProperty; the base class's write handling is
        // reachable only via superWriteProperty.
        return commonWriteProperty(propertyIdentifier, arrayIndex, bytes, writePriority);
    }
    
    // Gives the base class's getSchedule result, skipping any override lower in the hierarchy.
    public BWeeklySchedule superGetSchedule() {
        return super.getSchedule();
    }
    
    // Invokes the base writeProperty explicitly, because writeProperty on this object would route
    // back through commonWriteProperty.
    public ErrorType superWriteProperty(int propertyIdentifier, int arrayIndex, byte[] bytes, int writePriority) throws BacnetException {
        return super.writeProperty(propertyIdentifier, arrayIndex, bytes, writePriority);
    }
    
    // Finds a BACnet network with ok status in the running station, to be passed into getDeviceId
    // and getExportTable.
    public BObject getNetwork() {
        return HonBacnetScheduleUtil.findBacnetNetworkWithOkStatus(Sys.getStation());
    }
    
    // Casts the argument to BBacnetNetwork, so passing any other BObject throws
    // ClassCastException, and returns the local device's object identifier.
    public BBacnetObjectIdentifier getDeviceId(BObject network) {
        return  ((BBacnetNetwork)network).getLocalDevice().getObjectId();
    }
    
    // Resolves the ord of an exported component to its BACnet object identifier using the table
    // from getExportTable.
    public BBacnetObjectIdentifier getObjectIdentifierFromHandleOrd(BOrd point,BObject exportTable) {
        return ((BBacnetExportTable)exportTable).byObjectOrd(point );
    }
    
    public BObject getExportTable(BObject network) {
        return ((BBacnetNetwork)network).getLocalDevice().getExportTable();
    }
    
    // Creates a new default-valued enum descriptor, returned through the common interface type.
    public BIHonCommonScheduleDescriptor makeScheduleDescriptor() {
        return new BHonBacnetEnumScheduleDescriptor();
    }
}
