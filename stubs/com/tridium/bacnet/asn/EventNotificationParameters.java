// Part of the station framework stand-in (stubs/): not the framework, only what this module calls.
package com.tridium.bacnet.asn;

import javax.baja.alarm.ext.BAlarmState;
import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.bacnet.datatypes.BBacnetTimeStamp;
import javax.baja.bacnet.enums.BBacnetEventType;
import javax.baja.bacnet.enums.BBacnetNotifyType;
import javax.baja.bacnet.enums.BCharacterSetEncoding;
import javax.baja.bacnet.io.AsnException;
import javax.baja.sys.BEnum;

/** The parameters of a ConfirmedEventNotification request. */
public class EventNotificationParameters
{
  private long processId;
  private BBacnetObjectIdentifier initiatingDeviceId;
  private BBacnetObjectIdentifier eventObjectId;
  private BBacnetTimeStamp timeStamp;
  private long notificationClass;
  private int priority;
  private BEnum eventType;
  private String messageText;
  private BEnum notifyType;
  private boolean ackRequired;
  private BEnum fromState;
  private BEnum toState;
  private BacnetNotificationParameters eventValues;
  private byte[] rawEventValues;
  private BCharacterSetEncoding encoding = BCharacterSetEncoding.DEFAULT;

  public EventNotificationParameters() {}

  public EventNotificationParameters(long processId, BBacnetObjectIdentifier initiatingDeviceId,
    BBacnetObjectIdentifier eventObjectId, BBacnetTimeStamp timeStamp, long notificationClass, int priority,
    BEnum eventType, String messageText, BEnum notifyType, boolean ackRequired, BEnum fromState, BEnum toState,
    BacnetNotificationParameters eventValues, BCharacterSetEncoding encoding)
  {
    this.processId = processId;
    this.initiatingDeviceId = initiatingDeviceId;
    this.eventObjectId = eventObjectId;
    this.timeStamp = timeStamp;
    this.notificationClass = notificationClass;
    this.priority = priority;
    this.eventType = eventType;
    this.messageText = messageText;
    this.notifyType = notifyType;
    this.ackRequired = ackRequired;
    this.fromState = fromState;
    this.toState = toState;
    this.eventValues = eventValues;
    this.encoding = encoding;
  }

  public long getProcessId() { return processId; }
  public BBacnetObjectIdentifier getInitiatingDeviceId() { return initiatingDeviceId; }
  public BBacnetObjectIdentifier getEventObjectId() { return eventObjectId; }
  public BBacnetTimeStamp getTimeStamp() { return timeStamp; }
  public long getNotificationClass() { return notificationClass; }
  public int getPriority() { return priority; }
  public BEnum getEventType() { return eventType; }
  public String getMessageText() { return messageText; }
  public BEnum getNotifyType() { return notifyType; }
  public boolean getAckRequired() { return ackRequired; }
  public BEnum getFromState() { return fromState; }
  public BEnum getToState() { return toState; }
  public BacnetNotificationParameters getEventValues() { return eventValues; }
  /** The event values as encoded, when these parameters were decoded. */
  public byte[] getRawEventValues() { return rawEventValues; }
  public BCharacterSetEncoding getEncoding() { return encoding; }

  /** Reads context tags 0 to 12 of the request, the optional ones where present. */
  public void readEncoded(AsnInputStream in) throws AsnException
  {
    processId = in.readUnsignedInteger(0);
    initiatingDeviceId = in.readObjectIdentifier(1);
    eventObjectId = in.readObjectIdentifier(2);
    in.skipOpeningTag(3);
    // Only the dateTime choice [2] of the BACnetTimeStamp is read in this stub, so a request
    // stamped with a time [0] or sequence number [1] throws here, unlike the framework, whose
    // BBacnetTimeStamp carries all three choices.
    in.skipOpeningTag(2);
    timeStamp = new BBacnetTimeStamp(in.readDateTime());
    in.skipClosingTag(2);
    in.skipClosingTag(3);
    notificationClass = in.readUnsignedInteger(4);
    priority = (int)in.readUnsignedInteger(5);
    eventType = BBacnetEventType.make(in.readEnumerated(6));
    messageText = in.peekTag() == 7 ? in.readCharacterString(7) : null;
    notifyType = BBacnetNotifyType.make(in.readEnumerated(8));
    ackRequired = in.peekTag() == 9 && in.readBoolean(9);
    fromState = in.peekTag() == 10 ? BAlarmState.make(in.readEnumerated(10)) : null;
    toState = BAlarmState.make(in.readEnumerated(11));
    rawEventValues = in.peekTag() == 12 && in.isOpeningTag() ? in.readEncodedValue(12) : null;
  }
}
