/*
 * Exports a Niagara numeric schedule as a BACnet schedule object. Reads consult an inherited
 * common handler first, while writes go only through that handler. superGetSchedule and
 * superWriteProperty expose the library behavior that the overrides otherwise hide. Further hooks
 * find a BACnet network with OK status, read the local device's object identifier and export
 * table, and build a fresh descriptor of this class. Two slots carry a read-only schedule type
 * defaulting to numericSchedule and a hidden FAL flag.
 */
package com.honeywell.honbacnethelper.export;

import com.honeywell.honbacnethelper.export.common.BIHonCommonNumericScheduleDescriptor;
import com.honeywell.honbacnethelper.export.common.BIHonCommonScheduleDescriptor;
import com.honeywell.honbacnethelper.export.enums.BHonScheduleType;
import com.honeywell.honbacnethelper.util.HonBacnetScheduleUtil;
import com.tridium.bacnet.stack.server.BBacnetExportTable;

import javax.baja.bacnet.BBacnetNetwork;
import javax.baja.bacnet.BacnetException;
import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.bacnet.export.BBacnetNumericScheduleDescriptor;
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

@NiagaraType
@NiagaraProperties({
        // @formatter:off
        @NiagaraProperty(
                name = "scheduleType",
                type = "BHonScheduleType",
                defaultValue = "BHonScheduleType.numericSchedule",
                flags = Flags.READONLY
        ),
        @NiagaraProperty(
                name = "pointInFAL",
                type = "BBoolean",
                defaultValue = "BBoolean.make(false)",
                flags = Flags.READONLY | Flags.HIDDEN
        )
  // @formatter:on
})
public class BHonBacnetNumericScheduleDescriptor extends BBacnetNumericScheduleDescriptor implements BIHonCommonNumericScheduleDescriptor {

  // Read-only slot whose default is numericSchedule.
  @Override
  public BHonScheduleType getScheduleType() {
    return (BHonScheduleType) get(scheduleType);
  }

  public void setScheduleType(BHonScheduleType v) {
    set(scheduleType, v, null);
  }

  public boolean getPointInFAL() {
    return getBoolean(pointInFAL);
  }

  @Override
  public void setPointInFAL(boolean v) {
    setBoolean(pointInFAL, v, null);
  }

  ////////////////////////////////////////////////////////////////
  // Type
  ////////////////////////////////////////////////////////////////

  public Type getType() {
    return TYPE;
  }
  ////////////////////////////////////////////////////////////////
  // Common Schedule Descriptor Methods
  ////////////////////////////////////////////////////////////////

  @Override
  public BWeeklySchedule superGetSchedule() {
    return super.getSchedule();
  }

  // This is the only route to the library writeProperty, because writeProperty here never calls
  // super.
  @Override
  public ErrorType superWriteProperty(int propertyId, int arrayIndex, byte[] data, int priority)
          throws BacnetException {
    return super.writeProperty(propertyId, arrayIndex, data, priority);
  }

  @Override
  protected PropertyValue readProperty(int propertyId, int arrayIndex)
  {
    // Null means the common handler did not answer, so the base class reads the property. A
    // non-null value is returned as is.
    PropertyValue r = commonReadProperty(propertyId, arrayIndex);
    return r == null ? super.readProperty(propertyId, arrayIndex) : r;
  }

  @Override
  protected ErrorType writeProperty(int propertyId, int arrayIndex, byte[] data, int priority)
          throws BacnetException
  {
    // Every write goes to commonWriteProperty, and its ErrorType is returned unchanged. Unlike
    // readProperty, a null result does not fall back to the base class.
    return commonWriteProperty(propertyId, arrayIndex, data, priority);
  }

  // Looks up the BACnet object id registered for the given ord. exportTable must be a
  // BBacnetExportTable, or the cast throws ClassCastException.
  @Override
  public BBacnetObjectIdentifier getObjectIdentifierFromHandleOrd(BOrd ord,BObject exportTable) {
    return ((BBacnetExportTable)exportTable).byObjectOrd(ord);
  }

  // Returns a new, unparented numeric descriptor with default slot values.
  @Override
  public BIHonCommonScheduleDescriptor makeScheduleDescriptor() {
    return new BHonBacnetNumericScheduleDescriptor();
  }
  // Searches the running station for a BACnet network whose status is OK, using
  // HonBacnetScheduleUtil.
  @Override
  public BObject getNetwork() {
    return HonBacnetScheduleUtil.findBacnetNetworkWithOkStatus(Sys.getStation());
  }

  // network must be a BBacnetNetwork, such as the one getNetwork returns, or the cast fails. The
  // id is the local device's object id.
  @Override
  public BBacnetObjectIdentifier getDeviceId(BObject network) {
    return ((BBacnetNetwork)network).getLocalDevice().getObjectId();
  }

  // Returns the local device's export table, which getObjectIdentifierFromHandleOrd expects as its
  // second argument.
  @Override
  public BObject getExportTable(BObject network) {
    return ((BBacnetNetwork)network).getLocalDevice().getExportTable();
  }



  ////////////////////////////////////////////////////////////////
  // Attributes
  ////////////////////////////////////////////////////////////////

  public static final Property scheduleType = newProperty(Flags.READONLY, BHonScheduleType.numericSchedule, null);
  // These definitions must match the @NiagaraProperties entries in default and flags.
  public static final Property pointInFAL = newProperty(Flags.READONLY | Flags.HIDDEN, false, null);
  public static final Type TYPE = Sys.loadType(BHonBacnetNumericScheduleDescriptor.class);
}
