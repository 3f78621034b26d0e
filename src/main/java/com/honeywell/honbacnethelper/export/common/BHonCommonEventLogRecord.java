/*
 * Turns a Niagara alarm record into a BACnet event-log record and encodes or decodes that record
 * with ASN.1 context tags. initializeNiagaraRecord resolves the alarm's source object from the
 * last ord of its source list. It maps that object's offnormal algorithm or point kind to an event
 * type and event values, and falls back to facets stored in the alarm data when the source can't
 * be resolved. The result goes into the notificationParameters field, which writeAsn then emits
 * after the timestamp; readAsn fills the same field, or the logDatum property, from an encoded
 * stream. Subclasses supply the local device identifier and the util used to map sources to object
 * identifiers, so both must be ready before initializeNiagaraRecord is called.
 */
package com.honeywell.honbacnethelper.export.common;

import com.tridium.bacnet.asn.AsnInputStream;
import com.tridium.bacnet.asn.AsnOutputStream;
import com.tridium.bacnet.asn.AsnUtil;
import com.tridium.bacnet.asn.BacnetNotificationParameters;
import com.tridium.bacnet.asn.EventNotificationParameters;
import com.tridium.bacnet.asn.NBacnetPropertyStates;
import com.tridium.bacnet.asn.notificationParameters.ChangeOfState;
import com.tridium.bacnet.asn.notificationParameters.CommandFailure;
import com.tridium.bacnet.asn.notificationParameters.OutOfRange;
import com.tridium.bacnet.datatypes.BTrendEvent;
import com.tridium.kitControl.BChangeOfStateCountAlarmAlgorithm;
import com.tridium.kitControl.BElapsedActiveTimeAlarmAlgorithm;
import com.tridium.kitControl.BLoopAlarmAlgorithm;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.Optional;

import javax.baja.alarm.BAlarmRecord;
import javax.baja.alarm.ext.BAlarmSourceExt;
import javax.baja.alarm.ext.BAlarmState;
import javax.baja.alarm.ext.offnormal.BBooleanChangeOfStateAlgorithm;
import javax.baja.alarm.ext.offnormal.BBooleanCommandFailureAlgorithm;
import javax.baja.alarm.ext.offnormal.BEnumChangeOfStateAlgorithm;
import javax.baja.alarm.ext.offnormal.BEnumCommandFailureAlgorithm;
import javax.baja.alarm.ext.offnormal.BOutOfRangeAlgorithm;
import javax.baja.alarm.ext.offnormal.BStatusAlgorithm;
import javax.baja.alarm.ext.offnormal.BStringChangeOfStateAlgorithm;
import javax.baja.bacnet.alarm.BBacnetStatusAlgorithm;
import javax.baja.bacnet.datatypes.BBacnetBitString;
import javax.baja.bacnet.datatypes.BBacnetDateTime;
import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.bacnet.datatypes.BBacnetTimeStamp;
import javax.baja.bacnet.datatypes.BIBacnetDataType;
import javax.baja.bacnet.enums.BBacnetBinaryPv;
import javax.baja.bacnet.enums.BBacnetEventType;
import javax.baja.bacnet.enums.BBacnetNotifyType;
import javax.baja.bacnet.enums.BBacnetObjectType;
import javax.baja.bacnet.enums.BCharacterSetEncoding;
import javax.baja.bacnet.io.AsnException;
import javax.baja.bacnet.io.AsnInput;
import javax.baja.bacnet.io.AsnOutput;
import javax.baja.control.BBooleanPoint;
import javax.baja.control.BBooleanWritable;
import javax.baja.control.BControlPoint;
import javax.baja.control.BEnumPoint;
import javax.baja.control.BEnumWritable;
import javax.baja.control.BNumericPoint;
import javax.baja.log.Log;
import javax.baja.naming.BOrd;
import javax.baja.naming.BOrdList;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.util.ByteArrayUtil;
import javax.baja.sys.BDouble;
import javax.baja.sys.BEnum;
import javax.baja.sys.BFacets;
import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.BString;
import javax.baja.sys.BStruct;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
@NiagaraProperties({
        @NiagaraProperty(name = "logDatum", type = "BSimple", defaultValue = "BTrendEvent.DEFAULT", flags = Flags.READONLY),
        @NiagaraProperty(name = "timestamp", type = "BBacnetDateTime", defaultValue = "new BBacnetDateTime()", flags = Flags.READONLY),
        @NiagaraProperty(name = "processId", type = "BString", defaultValue = "BString.DEFAULT", flags = Flags.READONLY),
        @NiagaraProperty(name = "initiatingDeviceId", type = "BString", defaultValue = "BString.DEFAULT", flags = Flags.READONLY),
        @NiagaraProperty(name = "sequenceNumber", type = "BLong", defaultValue = "BLong.make(-1L)", flags = Flags.READONLY)
})
public abstract class BHonCommonEventLogRecord extends BStruct implements BIBacnetDataType
{
    /*- Properties -*/
    public static final Property logDatum = newProperty(Flags.READONLY, BTrendEvent.DEFAULT, null);
    public static final Property timestamp = newProperty(Flags.READONLY, new BBacnetDateTime(), null);
    public static final Property processId = newProperty(Flags.READONLY, BString.DEFAULT, null);
    public static final Property initiatingDeviceId = newProperty(Flags.READONLY, BString.DEFAULT, null);
    // Stays -1 until initializeNiagaraRecord copies in the caller's log record number; readAsn
    // never sets it.
    public static final Property sequenceNumber = newProperty(Flags.READONLY, -1L, null);
    
    // Holds a log-status or time-change trend event only when readAsn meets context tag 0 or 2;
    // initializeNiagaraRecord leaves it untouched.
    public BSimple getLogDatum() {return (BSimple) get(logDatum);}
    
    public void setLogDatum(BSimple v) {set(logDatum, v, null);}
    
    public BBacnetDateTime getTimestamp() {return (BBacnetDateTime) get(timestamp);}
    
    public void setTimestamp(BBacnetDateTime v) {set(timestamp, v, null);}
    
    public String getProcessId() {return getString(processId);}
    
    public void setProcessId(String v) {setString(processId, v, null);}
    
    public String getInitiatingDeviceId() {return getString(initiatingDeviceId);}
    
    public void setInitiatingDeviceId(String v) {setString(initiatingDeviceId, v, null);}
    
    public long getSequenceNumber() {return getLong(sequenceNumber);}
    
    public void setSequenceNumber(long v) {setLong(sequenceNumber, v, null);}
    
    // endregion Properties
    
    /*-- Type definition --*/
    public static final Type TYPE = Sys.loadType(BHonCommonEventLogRecord.class);
    
    public Type getType() {return TYPE;}
    
    /*- ASN.1 context tags -*/
    public static final int DATE_TIMESTAMP_TAG = 0;
    // Both constants are 1 because writeAsn nests two wrappers: the outer tag 1 wraps the log
    // datum, and the inner tag 1 wraps the event notification inside it.
    public static final int NOTIFICATION_TAG = 1;
    public static final int EVENT_NOTIFICATION_TAG = 1;
    // Tags 0 to 12 number the fields inside the event notification, in the order writeAsn emits
    // them.
    public static final int PROCESS_ID_TAG = 0;
    public static final int INITIATING_DEVICE_ID_TAG = 1;
    public static final int EVENT_OBJECT_ID_TAG = 2;
    public static final int TIMESTAMP_TAG = 3;
    public static final int NOTIFICATION_CLASS_TAG = 4;
    public static final int PRIORITY_TAG = 5;
    public static final int EVENT_TYPE_TAG = 6;
    public static final int MESSAGE_TEXT_TAG = 7;
    public static final int NOTIFY_TYPE_TAG = 8;
    public static final int ACK_REQUIRED_TAG = 9;
    public static final int FROM_STATE_TAG = 10;
    public static final int TO_STATE_TAG = 11;
    public static final int EVENT_VALUES_TAG = 12;
    
    /*- private fields  -*/
    private boolean valid = false;
    // Records the context tag that the last readAsn found inside the log datum; it starts at 1.
    int peekedTag = 1;
    // Stays null until initializeNiagaraRecord builds event values or readAsn decodes an event
    // notification; writeAsn emits a notification only when it is non-null.
    private EventNotificationParameters notificationParameters = null;
    
    // Supplies the util used to map alarm sources to BACnet object identifiers
    protected abstract HonCommonEventLogUtil getUtil();
    
    @Override
    public void writeAsn(AsnOutput a)
    {
        // The timestamp is always written first, wrapped in context tag 0, whatever else the
        // record holds.
        a.writeOpeningTag(DATE_TIMESTAMP_TAG);
        getTimestamp().writeAsn(a);
        a.writeClosingTag(DATE_TIMESTAMP_TAG);
        // With no parameters the encoding holds just the wrapped timestamp; a log-status or
        // time-change logDatum is not written by this method.
        if(notificationParameters != null)
        {
            a.writeOpeningTag(NOTIFICATION_TAG);
            // Any exception from a getter or an encoder is traced, and the outer closing tag below
            // is still written, so the caller never sees a failure.
            try
            {
                a.writeOpeningTag(EVENT_NOTIFICATION_TAG);
                // Process id, initiating device and event object are written as context-tagged
                // primitives 0, 1 and 2.
                a.writeUnsignedInteger(PROCESS_ID_TAG, notificationParameters.getProcessId());
                a.writeObjectIdentifier(INITIATING_DEVICE_ID_TAG,
                        notificationParameters.getInitiatingDeviceId());
                a.writeObjectIdentifier(EVENT_OBJECT_ID_TAG,
                        notificationParameters.getEventObjectId());
                a.writeOpeningTag(TIMESTAMP_TAG);
                // The notification timestamp is a constructed value, so it needs its own opening
                // and closing tag 3.
                notificationParameters.getTimeStamp().writeAsn(a);
                a.writeClosingTag(TIMESTAMP_TAG);
                a.writeUnsignedInteger(NOTIFICATION_CLASS_TAG,
                        notificationParameters.getNotificationClass());
                a.writeUnsignedInteger(PRIORITY_TAG,
                        notificationParameters.getPriority());
                a.writeEnumerated(EVENT_TYPE_TAG,
                        notificationParameters.getEventType().getOrdinal());
                //just don't write optional message text if null
                if(notificationParameters.getMessageText() != null)
                {
                    a.writeCharacterString(MESSAGE_TEXT_TAG,
                            notificationParameters.getMessageText(),
                            notificationParameters.getEncoding());
                }
                a.writeEnumerated(NOTIFY_TYPE_TAG, notificationParameters.getNotifyType().getOrdinal());
                // ack notifications carry no ackRequired, fromState or eventValues
                boolean ackNotification = notificationParameters.getNotifyType().getOrdinal()
                        == 2;
                if(!ackNotification)
                {
                    a.writeBoolean(ACK_REQUIRED_TAG, notificationParameters.getAckRequired());
                }
                // fromState is optional even for other notify types and is skipped when null.
                if(!ackNotification && notificationParameters.getFromState() != null)
                {
                    a.writeEnumerated(FROM_STATE_TAG, notificationParameters.getFromState().getOrdinal());
                }
                a.writeEnumerated(TO_STATE_TAG,
                        notificationParameters.getToState().getOrdinal());
                if(!ackNotification)
                {
                    // Pre-encoded raw event values win over the structured form; when neither is
                    // present the tag 12 element is omitted.
                    if(notificationParameters.getRawEventValues() != null)
                    {
                        a.writeEncodedValue(EVENT_VALUES_TAG,
                                notificationParameters.getRawEventValues());
                    }
                    else if(notificationParameters.getEventValues() != null)
                    {
                        a.writeOpeningTag(EVENT_VALUES_TAG);
                        // The cast requires the writer to be an AsnOutputStream; any other
                        // AsnOutput throws here, and the catch below handles it.
                        notificationParameters.getEventValues().writeEncoded((AsnOutputStream) a);
                        a.writeClosingTag(EVENT_VALUES_TAG);
                    }
                }
                a.writeClosingTag(EVENT_NOTIFICATION_TAG);
            }
            catch(Exception x)
            {
                // Only the message is traced; the stream may already hold part of the
                // notification.
                log.trace(x.getMessage());
            }
            a.writeClosingTag(NOTIFICATION_TAG);
        }
    }
    
    @Override
    public void readAsn(AsnInput asnIn)
            throws AsnException
    {
        // Reads fields in the same order writeAsn writes them: the tag 0 timestamp, then the tag 1
        // datum, whose inner tag selects the kind of entry.
        asnIn.skipOpeningTag(DATE_TIMESTAMP_TAG);
        getTimestamp().readAsn(asnIn);
        asnIn.skipClosingTag(DATE_TIMESTAMP_TAG);
        asnIn.skipOpeningTag(NOTIFICATION_TAG);
        // peekTag inspects the next tag number without consuming it, so each case can still read
        // its own tagged element.
        peekedTag = asnIn.peekTag();
        switch(peekedTag)
        {
            case 0:
                set(logDatum, BTrendEvent.makeLogStatus(asnIn.readBitString(0)), noWrite);
                break;
            case EVENT_NOTIFICATION_TAG:
                asnIn.skipOpeningTag(EVENT_NOTIFICATION_TAG);
                // A fresh parameters object is created, so any values left from an earlier
                // initialization are replaced by the decoded ones.
                notificationParameters = new EventNotificationParameters();
                // The cast requires the reader to be an AsnInputStream.
                notificationParameters.readEncoded((AsnInputStream) asnIn);
                asnIn.skipClosingTag(EVENT_NOTIFICATION_TAG);
                break;
            case 2:
                set(logDatum, BTrendEvent.makeTimeChange((long) asnIn.readReal(2)), noWrite);
                break;
            default:
                // Other tags are traced with strings[17], and no element is read for them.
                log.trace(strings[17]);
                break;
        }
        asnIn.skipClosingTag(NOTIFICATION_TAG);
    }
    
    //<editor-fold defaultstate="collapsed" desc="Misc stock implementations">
    public String toString(Context cx)
    {
        // Builds "timestamp_datum_" with a trailing underscore; event notification parameters are
        // not part of the text.
        StringBuilder sb = new StringBuilder();
        sb.append(getTimestamp().toString(cx)).append('_');
        sb.append(getLogDatum().toString(cx)).append('_');
        return sb.toString();
    }
    
    //</editor-fold>
    
    /**
     * Event notification uses this to populate the event notification parameters
     */
    protected abstract BBacnetObjectIdentifier getLocalDeviceObjectId();
    
    public void initializeNiagaraRecord(BAlarmRecord alarm, long logRecordNumber)
    {
        // Clearing valid first means a call that fails part-way reports the record as invalid.
        valid = false;
        if(alarm != null)
        {
            log.trace(strings[12] + alarm.toSummaryString());
            // The record timestamp comes from the alarm's last update, while the notification
            // timestamp below comes from the alarm's original timestamp.
            setTimestamp(new BBacnetDateTime(alarm.getLastUpdate()));
            setSequenceNumber(logRecordNumber);
            // Process id and notification class are fixed at 0; only the priority comes from the
            // alarm.
            long notificationProcessId = 0L;
            BBacnetObjectIdentifier initiatingDeviceId = getLocalDeviceObjectId();
            
            //map source object to object identifier
            BBacnetObjectIdentifier eventObjectId = HonCommonEventLogUtil.getEventObjectId(alarm, getUtil());
            if(eventObjectId != null)
            {
                BBacnetTimeStamp notificationTimestamp = new BBacnetTimeStamp(alarm.getTimestamp());
                
                long notificationClass = 0;
                
                int notificationPriority = alarm.getPriority();
                
                BEnum eventType = resolveEventType(alarm);
                // Message text and notify type are fixed, so every record built here is reported
                // as an alarm notification.
                String messageText = strings[9];
                BBacnetNotifyType notifyType = BBacnetNotifyType.alarm;
                boolean ackRequired = alarm.getAckRequired();
                // Each state is parsed from a BString value in the alarm data when the checked key
                // is present; otherwise BAlarmState.DEFAULT is used. A non-BString value there
                // throws ClassCastException, and nothing here catches it.
                BAlarmState fromState = alarm.getAlarmData().get(strings[10]) != null ?
                                        BAlarmState.make(((BString) alarm.getAlarmData().get(strings[11])).getString())
                                        : BAlarmState.DEFAULT;
                BAlarmState toState = alarm.getAlarmData().get(strings[8]) != null ?
                            BAlarmState.make(((BString) alarm.getAlarmData().get(strings[13])).getString())
                            : BAlarmState.DEFAULT;
                // Event values decide validity: when buildNotificationParameters returns null,
                // valid stays false and no new parameters are stored.
                BacnetNotificationParameters eventValues = buildNotificationParameters(alarm);
                if(null != eventValues)
                {
                    BCharacterSetEncoding encoding = BCharacterSetEncoding.DEFAULT;
                    notificationParameters = new EventNotificationParameters(notificationProcessId,
                            initiatingDeviceId, eventObjectId,
                            notificationTimestamp, notificationClass, notificationPriority, eventType,
                            messageText, notifyType, ackRequired, fromState, toState, eventValues, encoding);
                    valid = true;
                }
            }
            else
            { log.warning(strings[14] + alarm.getUuid() + strings[15]); }
            
        }
    }
    
    /**
     * Resolves the BACnet event type of the alarm record
     */
    private BEnum resolveEventType(BAlarmRecord alarm)
    {
        // 20 is the ordinal returned when the source is found but matches none of the checks
        // below.
        int ordinal = 20;
        //first of all check if the event type has been stored with the alarm data
        Optional<BBacnetEventType> data = eventTypeFromData(alarm);
        if (data.isPresent())
        {
            return data.get();
        }
        BObject value = sourceObject(alarm);
        
        // An unresolvable source gives BBacnetEventType.none rather than the default ordinal 20.
        if(null == value)
        {
            return BBacnetEventType.none;
        }
        if(value instanceof BAlarmSourceExt)
        {
            BAlarmSourceExt source = (BAlarmSourceExt) value;
            // The first matching instanceof decides the ordinal, so reordering these checks can
            // change the result for an algorithm class that extends another listed one. Ordinals
            // 1, 3 and 5 are the ones parametersFromData treats as change-of-state,
            // command-failure and out-of-range.
            if(source.getOffnormalAlgorithm() instanceof BBacnetStatusAlgorithm)
            {
                ordinal = 1;
            }
            else if(source.getOffnormalAlgorithm() instanceof BOutOfRangeAlgorithm)
            {
                ordinal = 5;
            }
            else if(source.getOffnormalAlgorithm() instanceof BBooleanChangeOfStateAlgorithm)
            {
                ordinal = 1;
            }
            else if(source.getOffnormalAlgorithm() instanceof BBooleanCommandFailureAlgorithm)
            {
                ordinal = 3;
            }
            else if(source.getOffnormalAlgorithm() instanceof BChangeOfStateCountAlarmAlgorithm)
            {
                ordinal = 1;
            }
            else if(source.getOffnormalAlgorithm() instanceof BElapsedActiveTimeAlarmAlgorithm)
            {
                ordinal = 1;
            }
            else if(source.getOffnormalAlgorithm() instanceof BEnumChangeOfStateAlgorithm)
            {
                ordinal = 1;
            }
            else if(source.getOffnormalAlgorithm() instanceof BEnumCommandFailureAlgorithm)
            {
                ordinal = 3;
            }
            else if(source.getOffnormalAlgorithm() instanceof BLoopAlarmAlgorithm)
            {
                ordinal = 4;
            }
            else if(source.getOffnormalAlgorithm() instanceof BStatusAlgorithm)
            {
                ordinal = 18;
            }
            else if(source.getOffnormalAlgorithm() instanceof BStringChangeOfStateAlgorithm)
            {
                ordinal = 1;
            }
            // An alarm extension whose algorithm matches no check gets ordinal 20.
            return BBacnetEventType.make(ordinal);
        }
        // Control points are mapped by kind: numeric gives 5, boolean gives 1 and enum gives 1;
        // any other point, or any other object, falls through to 20.
        if(value instanceof BControlPoint)
        {
            BControlPoint point = (BControlPoint) value;
            if(point instanceof BNumericPoint)
            {
                ordinal = 5;
                return BBacnetEventType.make(ordinal);
            }
            if(point instanceof BBooleanPoint)
            {
                ordinal = 1;
                return BBacnetEventType.make(ordinal);
            }
            if(point instanceof BEnumPoint)
            {
                ordinal = 1;
            }
        }
        return BBacnetEventType.make(ordinal);
    }
    
    /**
     * Get the event type stored in the alarm data, if any
     */
    private Optional<BBacnetEventType> eventTypeFromData(BAlarmRecord alarm)
    {
        // The stored type is looked up under strings[16]; an absent or non-BString value gives an
        // empty result.
        final BObject object = alarm.getAlarmData().get(strings[16]);
        if(object instanceof BString)
        {
            // The stored text is parsed by name through BBacnetEventType.make.
            return Optional.of(BBacnetEventType.make(((BString) object).getString()));
        }
        return Optional.empty();
    }
    
    private BObject sourceObject(final BAlarmRecord alarm)
    {
        BObject value = null;
        try
        {
            //the last ord of the source list resolves the source object
            BOrdList sourceOrd = alarm.getSource();
            // The last ord in the list is resolved relative to this record; both resolveEventType
            // and buildNotificationParameters call this, so it can run twice per initialization.
            BOrd tailOrd = sourceOrd.get(sourceOrd.size() - 1);
            value = tailOrd.get(this);
        }
        catch(Exception x)
        {
            // Any resolution failure is logged, and null is returned, so callers must handle a
            // null source.
            log.warning(strings[0] + x.getMessage());
        }
        return value;
    }
    
    /*
     * Build notification parameters from the alarm source; falls back to the alarm data
     * when the source object can't be resolved.
     */
    private BacnetNotificationParameters buildNotificationParameters(final BAlarmRecord alarm)
    {
        // Stays null when no branch below matches, which leaves the record invalid.
        BacnetNotificationParameters notificationParameters = null;
        final BObject source = sourceObject(alarm);
        if(null == source)
        {
            // With no resolvable source, the event values are rebuilt from facets saved in the
            // alarm data.
            return parametersFromData(alarm);
        }
        if(source instanceof BAlarmSourceExt)
        {
            final BAlarmSourceExt sourceExt = (BAlarmSourceExt) source;
            // The parent point is cast to a concrete point kind in the branches below, so a
            // mismatched parent throws ClassCastException.
            final BControlPoint point = sourceExt.getParentPoint();
            if(sourceExt.getOffnormalAlgorithm() instanceof BOutOfRangeAlgorithm)
            {
                final BOutOfRangeAlgorithm algorithm = (BOutOfRangeAlgorithm) sourceExt.getOffnormalAlgorithm();
                // The point's current out value is the fallback; a BDouble alarm value, when
                // present, replaces it as the exceeding value.
                Double exceedingValue = ((BNumericPoint) point).getOut().getValue();
                final BObject val = alarm.getAlarmValue();
                if(val instanceof BDouble) exceedingValue = ((BDouble) val).getDouble();
                // A four-element all-false array gives status flags with none set.
                BBacnetBitString statusFlags = BBacnetBitString.make(new boolean [4]);
                final Double deadband = algorithm.getDeadband();
                // The transition picks the limit: a lowLimit transition reports the algorithm's
                // low limit, and any other transition, such as high limit, reports its high limit.
                final Double exceededLimit = alarm.getAlarmTransition() == BAlarmState.lowLimit
                        ? algorithm.getLowLimit() : algorithm.getHighLimit();
                notificationParameters = new OutOfRange(exceedingValue, statusFlags, deadband, exceededLimit);
            }
            else if(sourceExt.getOffnormalAlgorithm() instanceof BBooleanChangeOfStateAlgorithm)
            {
                final BBooleanChangeOfStateAlgorithm algorithm = (BBooleanChangeOfStateAlgorithm) sourceExt.getOffnormalAlgorithm();
                NBacnetPropertyStates propertyStates;
                // The algorithm's configured alarm value, not the point's current value, gives the
                // reported state: true maps to active and false to inactive.
                if(algorithm.getAlarmValue())
                {
                    propertyStates = new NBacnetPropertyStates(BBacnetBinaryPv.active);
                }
                else { propertyStates = new NBacnetPropertyStates(BBacnetBinaryPv.inactive); }
                // In this branch only the first status flag is set.
                notificationParameters = new ChangeOfState(propertyStates,
                        BBacnetBitString.make(
                                new boolean[] {true, false, false, false}));
            }
            else if(sourceExt.getOffnormalAlgorithm() instanceof BEnumChangeOfStateAlgorithm)
            {
                BEnum transition = alarm.getAlarmTransition();
                // The ordinal of the alarm transition is used directly as the new state.
                NBacnetPropertyStates propertyStates = new NBacnetPropertyStates(transition.getOrdinal());
                notificationParameters = new ChangeOfState(propertyStates,
                        BBacnetBitString.make(new boolean[] {true, false, false, false}));
            }
            else if(sourceExt.getOffnormalAlgorithm() instanceof BBooleanCommandFailureAlgorithm)
            {
                try
                {
                    // The command is the writable's current out value, encoded as an enumerated
                    // value; any failure is traced, and the parameters stay null.
                    final byte[] commandAsn = AsnUtil.toAsnEnumerated(((BBooleanWritable) sourceExt.getParentPoint())
                            .getOut().getValue());
                    BBacnetBitString statusFlags = BBacnetBitString.make(new boolean [4]);
                    final byte[] feedbackPropertyReferenceAsn
                            = AsnUtil.toAsnEnumerated(((BBooleanCommandFailureAlgorithm) sourceExt.getOffnormalAlgorithm())
                            .getFeedbackValue().getValue());
                    notificationParameters = new CommandFailure(commandAsn, statusFlags, feedbackPropertyReferenceAsn);
                }
                catch (Exception e)
                {
                    log.trace(strings[19] + e.getMessage());
                }
            }
            else if(sourceExt.getOffnormalAlgorithm() instanceof BEnumCommandFailureAlgorithm)
            {
                try
                {
                    final byte[] commandAsn = AsnUtil.toAsnEnumerated(((BEnumWritable) sourceExt.getParentPoint())
                            .getOut().getValue());
                    BBacnetBitString statusFlags = BBacnetBitString.make(new boolean [4]);
                    final byte[] feedbackPropertyReferenceAsn
                            = AsnUtil.toAsnUnsigned(((BEnumCommandFailureAlgorithm) sourceExt.getOffnormalAlgorithm())
                            .getFeedbackValue().getValue().getOrdinal());
                    notificationParameters = new CommandFailure(commandAsn, statusFlags, feedbackPropertyReferenceAsn);
                }
                catch (Exception e)
                {
                    log.trace(strings[18] + e.getMessage());
                }
            }
        }
        else if(source instanceof BControlPoint)
        {
            BBacnetBitString statusFlags = BBacnetBitString.make(new boolean [4]);
            // For plain control points, the value saved in the alarm data under strings[20] is
            // used instead of the algorithm settings.
            final BValue value = (BValue) alarm.getAlarmData().get(strings[20]);
            final BControlPoint point = (BControlPoint) source;
            if(point instanceof BNumericPoint)
            {
                // The one value fills the exceeding value, deadband and limit alike: for example,
                // 42.0 gives 42.0 for all three, and a missing value gives 0.0.
                final Double exceedingValue = value != null ? ((BDouble) value).getDouble() : 0.0;
                notificationParameters = new OutOfRange(exceedingValue, statusFlags, exceedingValue, exceedingValue);
            }
            else if(point instanceof BBooleanPoint)
            {
                // Boolean and enum points both report the transition ordinal as the state, with no
                // status flags set.
                BEnum transition = alarm.getAlarmTransition();
                NBacnetPropertyStates propertyStates = new NBacnetPropertyStates(transition.getOrdinal());
                notificationParameters = new ChangeOfState(propertyStates, statusFlags);
            }
            else if(point instanceof BEnumPoint)
            {
                BEnum transition = alarm.getAlarmTransition();
                NBacnetPropertyStates propertyStates = new NBacnetPropertyStates(transition.getOrdinal());
                notificationParameters = new ChangeOfState(propertyStates, statusFlags);
            }
        }
        return notificationParameters;
    }
    
    private BacnetNotificationParameters parametersFromData(BAlarmRecord alarm)
    {
        BacnetNotificationParameters parameters = null;
        BFacets alarmData = alarm.getAlarmData();
        
        Optional<BBacnetEventType> eventType = eventTypeFromData(alarm);
        if(eventType.isPresent())
        {
            // Only ordinals 1, 5 and 3 have facet readers; any other stored type gives null and
            // leaves the record invalid.
            switch(eventType.get().getOrdinal())
            {
                case 1:
                {
                    parameters = changeOfStateFromFacets(alarmData).orElse(null);
                    break;
                }
                
                case 5:
                    parameters = outOfRangeFromFacets(alarmData).orElse(null);
                    break;
                
                case 3:
                    parameters = commandFailureFromFacets(alarmData).orElse(null);
                    break;
                
            }
        }
        return parameters;
    }
    
    private Optional<OutOfRange> outOfRangeFromFacets(final BFacets facets)
    {
        // Parses the status flags from the facets even when the required values are missing and
        // the result is empty.
        final BBacnetBitString statusFlags = statusFlagsFromFacets(facets);
        //check that all required fields are populated
        final BString exceedingValue = (BString) facets.get(strings[5]);
        final BString lowLimit = (BString) facets.get(strings[6]);
        final BString deadband = (BString) facets.get(strings[7]);
        // All three facets must be present; a value that isn't a number throws
        // NumberFormatException, and this method doesn't catch it.
        if(null != exceedingValue && null != lowLimit && deadband != null)
        {
            // The low-limit facet is passed as the exceeded limit, so facet data always reports
            // the low limit.
            return Optional.of(
                    new OutOfRange(Double.parseDouble(exceedingValue.getString()), statusFlags,
                            Double.parseDouble(deadband.getString()), Double.parseDouble(lowLimit.getString())));
        }
        return Optional.empty();
    }
    
    private Optional<CommandFailure> commandFailureFromFacets(final BFacets facets)
    {
        final BBacnetBitString bitString = statusFlagsFromFacets(facets);
        try
        {
            // Both byte arrays come from hex text in the facets; a missing key, a wrong type or
            // bad hex is caught below.
            final byte[] command =
                    ByteArrayUtil.hexStringToBytes(((BString) facets.get(strings[21])).toString());
            final byte[] feedbackValue =
                    ByteArrayUtil.hexStringToBytes(((BString) facets.get(strings[25])).toString());
            return Optional.of(new CommandFailure(command, bitString, feedbackValue));
        }
        catch (Exception e)
        {
            // Failures are logged with the facets and the exception, and give an empty result
            // instead of propagating.
            log.warning(MessageFormat.format(strings[23], strings[24], facets, e));
            return Optional.empty();
        }
    }
    
    private Optional<ChangeOfState> changeOfStateFromFacets(final BFacets facets)
    {
        NBacnetPropertyStates newState = null;
        final BBacnetBitString bitString = statusFlagsFromFacets(facets);
        BBacnetObjectType type;
        Optional<BBacnetObjectType> optionalType = objectTypeFromFacets(facets);
        // Without a parsable object identifier in the facets there is no way to tell binary from
        // multi-state, so the result is empty.
        if(!optionalType.isPresent())
        {
            return Optional.empty();
        }
        final BString alarmValue = (BString) facets.get(strings[26]);
        type = optionalType.get();
        if(BBacnetObjectType.binaryInput == type || BBacnetObjectType.binaryValue == type)
        {
            // A binary value is split on strings[28], and the trimmed, lower-cased second piece is
            // parsed as a binary present value. A value with no separator makes split[1] throw
            // ArrayIndexOutOfBoundsException.
            String[] split = alarmValue.getString().split(strings[28]);
            boolean state = BBacnetBinaryPv.make(split[1].trim().toLowerCase()).isActive();
            newState = new NBacnetPropertyStates(state);
        }
        else if(BBacnetObjectType.multiStateInput == type || BBacnetObjectType.multiStateValue
        == type)
        {
            String[] splitValue = alarmValue.getString().split(strings[27]);
            // For multi-state objects the second piece must be an unsigned number: for example, a
            // second piece of " 3 " gives state ordinal 3.
            long ordinal = Long.parseUnsignedLong(splitValue[1].trim().toLowerCase());
            newState = new NBacnetPropertyStates(ordinal);
        }
        // Object types other than binary or multi-state input or value leave newState null and
        // give an empty result.
        if(null != newState)
        {
            return Optional.of(new ChangeOfState(newState, bitString));
        }
        return Optional.empty();
    }
    
    private Optional<BBacnetObjectType> objectTypeFromFacets(BFacets facets)
    {
        
        BString objectIdString = (BString) facets.get(strings[1]);
        if(null == objectIdString)
        {
            return Optional.empty();
        }
        try
        {
            
            // The default identifier acts only as a decoder; the decoded object gives the object
            // type, and a decode error is logged and gives an empty result.
            BObject objectId = BBacnetObjectIdentifier.DEFAULT.decodeFromString(objectIdString.getString());
            if(objectId instanceof BBacnetObjectIdentifier)
            {
                return Optional.of(BBacnetObjectType.make(((BBacnetObjectIdentifier) objectId).getObjectType()));
            }
        }
        catch (IOException e)
        {
            log.warning(MessageFormat.format(strings[3], strings[2], objectIdString, e));
        }
        return Optional.empty();
        
    }
    
    private BBacnetBitString statusFlagsFromFacets(BFacets facets)
    {
        // Starts with all four flags false, so absent or unmatched text gives an all-clear bit
        // string.
        final boolean[] vals = new boolean [4];
        BObject statusFlagsString = facets.get(strings[33]);
        if(statusFlagsString instanceof BString)
        {
            // Splitting on the empty pattern yields one-character strings, so each character is
            // tested on its own; order and repeats don't matter.
            final String[] split = ((BString) statusFlagsString).getString().split("");
            for(String element : split)
            {
                // Each character is compared with one of four stored strings, and a match sets
                // flag position 0, 1, 2 or 3.
                if(element.equals(strings[30]))
                {
                    vals[0] = true;
                }
                else if(element.equals(strings[32]))
                {
                    vals[1] = true;
                }
                else if(element.equals(strings[31]))
                {
                    vals[2] = true;
                }
                else if(element.equals(strings[29]))
                {
                    vals[3] = true;
                }
            }
        }
        return BBacnetBitString.make(vals);
    }
    
    // True only after the latest initializeNiagaraRecord stored new parameters; readAsn does not
    // change it.
    public boolean isValid()
    {
        return valid;
    }
    
    // Strings are stored encoded and decoded at class load
    private static String decode(String encoded)
    {
        char[] chars = encoded.toCharArray();
        for(int i = 0; i < chars.length; i++)
        {
            int key;
            switch(i % 5)
            {
                case 0:
                    key = 22;
                    break;
                case 1:
                    key = 48;
                    break;
                case 2:
                    key = 81;
                    break;
                case 3:
                    key = 102;
                    break;
                default:
                    key = 22;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        // Interning returns the canonical String instance for the decoded text.
        return new String(chars).intern();
    }
    
    // The logger's name is decoded once, at class initialization.
    private static final Log log = Log.getLog(decode(""));
    
    // Lookup table of decoded text for log messages and alarm-data keys, decoded once at class
    // load; every index used elsewhere (0 to 33) must stay within its 34 entries.
    private static final String[] strings = {
            decode(""), decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode("")
    };
}
