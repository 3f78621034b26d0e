/*
 * Turns alarms into BACnet event-log records and answers client requests for the log. handleAlarm
 * asks the subclass's util for a new record, numbers it from a running count and appends it to the
 * log buffer only if it is valid. ReadProperty serves the identity, status and counts but refuses
 * the log buffer, which is served whole by readRange, encoding each record in buffer order. Only
 * the object name can be written; list changes and setObjectOrd are always refused, because the
 * object exports itself.
 */
package com.honeywell.honbacnethelper.export.common;

import com.tridium.bacnet.BacUtil;
import com.tridium.bacnet.asn.AsnOutputStream;
import com.tridium.bacnet.asn.AsnUtil;
import com.tridium.bacnet.asn.NErrorType;
import com.tridium.bacnet.asn.NReadPropertyResult;
import com.tridium.bacnet.services.confirmed.ReadRangeAck;
import com.tridium.bacnet.services.error.NChangeListError;

import javax.baja.alarm.BAlarmRecipient;
import javax.baja.alarm.BAlarmRecord;
import javax.baja.bacnet.BBacnetNetwork;
import javax.baja.bacnet.BacnetException;
import javax.baja.bacnet.datatypes.BBacnetArray;
import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.bacnet.datatypes.BIBacnetDataType;
import javax.baja.bacnet.enums.BBacnetPropertyIdentifier;
import javax.baja.bacnet.export.BIBacnetExportObject;
import javax.baja.bacnet.io.ChangeListError;
import javax.baja.bacnet.io.ErrorType;
import javax.baja.bacnet.io.PropertyReference;
import javax.baja.bacnet.io.PropertyValue;
import javax.baja.bacnet.io.RangeData;
import javax.baja.bacnet.io.RangeReference;
import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.sys.BObject;
import javax.baja.sys.BasicContext;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BACnet event-log object (type 25). Each alarm handed to it becomes a record; the valid ones are
 * appended to the log buffer, which clients read through ReadRange.
 */
@NiagaraType
@NiagaraProperties(
        {
                @NiagaraProperty(name = "status", type = "BStatus", defaultValue = "BStatus.ok", flags = Flags.READONLY),
                @NiagaraProperty(name = "faultCause", type = "BString", defaultValue = "BString.DEFAULT", flags = Flags.READONLY),
                @NiagaraProperty(name = "objectId", type = "BBacnetObjectIdentifier", defaultValue = "BBacnetObjectIdentifier.make(EVENT_LOG_OBJECT_TYPE, 0)", flags = Flags.SUMMARY),
                @NiagaraProperty(name = "objectName", type = "String", defaultValue = "", flags = Flags.SUMMARY)
        }
)
public abstract class BHonCommonEventLogDescriptor extends BAlarmRecipient
        implements BIBacnetExportObject
{
  public static final int EVENT_LOG_OBJECT_TYPE = 25;

  public static final Property status = newProperty(Flags.READONLY, BStatus.ok, null);
  public static final Property faultCause = newProperty(Flags.READONLY, "", null);
  public static final Property objectId = newProperty(Flags.SUMMARY, BBacnetObjectIdentifier.make(EVENT_LOG_OBJECT_TYPE, 0), null);
  public static final Property objectName = newProperty(Flags.SUMMARY, "", null);

  public BStatus getStatus() { return (BStatus)get(status); }
  public void setStatus(BStatus v) { set(status, v, null); }
  public String getFaultCause() { return getString(faultCause); }
  public void setFaultCause(String v) { setString(faultCause, v, null); }
  public BBacnetObjectIdentifier getObjectId() { return (BBacnetObjectIdentifier)get(objectId); }
  public void setObjectId(BBacnetObjectIdentifier v) { set(objectId, v, null); }
  public String getObjectName() { return getString(objectName); }
  public void setObjectName(String v) { setString(objectName, v, null); }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHonCommonEventLogDescriptor.class);

  /** Context of the slot name made from the object id. */
  protected static final Context nameContext = new BasicContext();

  protected BBacnetObjectIdentifier oldId = null;
  protected String oldName = null;
  protected boolean duplicate = false;

  // Counts only records that were appended; as a plain field rather than a property, it starts at
  // 0 whenever the object is created.
  private long totalRecordCount = 0;

  protected abstract HonCommonEventLogUtil getUtil();

  protected abstract byte[] toAsnCharacterString(String value);

  public abstract BBacnetArray getLogBuffer();

  /** Without a local device there is nothing to export through. */
  public boolean isFatalFault() { return BBacnetNetwork.localDevice() == null; }

  /** The alarm becomes a record with the next sequence number; a valid one is appended to the log buffer. */
  @Override
  public void handleAlarm(BAlarmRecord alarm)
  {
    // The record is numbered totalRecordCount + 1 before validity is checked; an invalid record
    // does not advance the count, so the next alarm gets the same number. With two valid alarms
    // the numbers are 1 and 2 and the total ends at 2.
    BHonCommonEventLogRecord record = getUtil().createNewEventLog();
    record.initializeNiagaraRecord(alarm, totalRecordCount + 1);
    if (record.isValid())
    {
      getLogBuffer().addElement(record);
      totalRecordCount++;
    }
  }

  @Override
  public final BObject getObject() { return this; }

  @Override
  public final BOrd getObjectOrd() { return getHandleOrd(); }

  @Override
  public final void setObjectOrd(BOrd ord, Context cx)
  {
    // Station wiring must add this object to the export table directly; routing it through a
    // helper that calls setObjectOrd would throw.
    throw new UnsupportedOperationException("an event log exports itself");
  }

  @Override
  public PropertyValue readProperty(PropertyReference ref)
  {
    return readProperty(ref.getPropertyId(), ref.getPropertyArrayIndex());
  }

  @Override
  public PropertyValue[] readPropertyMultiple(PropertyReference[] refs)
  {
    // Each reference is answered on its own, so one failed property yields an error entry without
    // stopping the others.
    PropertyValue[] values = new PropertyValue[refs.length];
    for (int i = 0; i < refs.length; i++)
    {
      values[i] = readProperty(refs[i]);
    }
    return values;
  }

  protected PropertyValue readProperty(int propertyId, int arrayIndex)
  {
    // Any array index of 0 or more is refused for every property, including unknown ones, before
    // the property id is looked at.
    if (arrayIndex >= 0)
    {
      // property / property-is-not-an-array
      return new NReadPropertyResult(propertyId, arrayIndex, new NErrorType(2, 50));
    }
    switch (propertyId)
    {
      case BBacnetPropertyIdentifier.OBJECT_IDENTIFIER:
        return new NReadPropertyResult(propertyId, arrayIndex, AsnUtil.toAsnObjectId(getObjectId()));
      case BBacnetPropertyIdentifier.OBJECT_NAME:
        return new NReadPropertyResult(propertyId, arrayIndex, toAsnCharacterString(getObjectName()));
      case BBacnetPropertyIdentifier.OBJECT_TYPE:
        return new NReadPropertyResult(propertyId, arrayIndex, AsnUtil.toAsnEnumerated(getObjectId().getObjectType()));
      case BBacnetPropertyIdentifier.STATUS_FLAGS:
        return new NReadPropertyResult(propertyId, arrayIndex, AsnUtil.statusToAsnStatusFlags(getStatus()));
      case BBacnetPropertyIdentifier.RECORD_COUNT:
        // Record count is the current size of the buffer, while total record count is the running
        // counter of appended records.
        return new NReadPropertyResult(propertyId, arrayIndex, AsnUtil.toAsnUnsigned(getLogBuffer().getSize()));
      case BBacnetPropertyIdentifier.TOTAL_RECORD_COUNT:
        return new NReadPropertyResult(propertyId, arrayIndex, AsnUtil.toAsnUnsigned(totalRecordCount));
      case BBacnetPropertyIdentifier.LOG_BUFFER:
        // property / read-access-denied: the log buffer is read through ReadRange
        return new NReadPropertyResult(propertyId, arrayIndex, new NErrorType(2, 27));
      default:
        // property / unknown-property
        return new NReadPropertyResult(propertyId, arrayIndex, new NErrorType(2, 32));
    }
  }

  /** The log buffer, each record as its writeAsn encodes it. */
  @Override
  public RangeData readRange(RangeReference ref)
  {
    // Only the log buffer answers ReadRange; no position or count is taken from the reference, so
    // the reply always holds every record from 1 to the buffer size.
    if (ref.getPropertyId() != BBacnetPropertyIdentifier.LOG_BUFFER)
    {
      // services / property-is-not-a-list
      return new ReadRangeAck(5, 22);
    }
    if (ref.getPropertyArrayIndex() >= 0)
    {
      return new ReadRangeAck(2, 50);
    }
    BBacnetArray buffer = getLogBuffer();
    AsnOutputStream out = new AsnOutputStream();
    for (int i = 1; i <= buffer.getSize(); i++)
    {
      ((BIBacnetDataType)buffer.getElement(i)).writeAsn(out);
    }
    return new ReadRangeAck(buffer.getSize(), out.toByteArray());
  }

  /** The object name is written; other writes are denied. */
  @Override
  public ErrorType writeProperty(PropertyValue value) throws BacnetException
  {
    // An object name write with an array index is denied like any other write.
    if (value.getPropertyId() == BBacnetPropertyIdentifier.OBJECT_NAME && value.getPropertyArrayIndex() < 0)
    {
      return BacUtil.setObjectName(this, objectName, value.getPropertyValue());
    }
    // property / write-access-denied
    return new NErrorType(2, 40);
  }

  @Override
  public ChangeListError addListElements(PropertyValue value)
  {
    // List changes always fail, with the same inner error as a denied write.
    return new NChangeListError(8, new NErrorType(2, 40), 0L);
  }

  @Override
  public ChangeListError removeListElements(PropertyValue value)
  {
    // Removing list elements fails the same way as adding them.
    return new NChangeListError(9, new NErrorType(2, 40), 0L);
  }
}
