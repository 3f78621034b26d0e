/*
 * Feeds alarm records to a BACnet event log descriptor in a TestStation and checks what it keeps.
 * The checks cover record counts, the records read through readRange of property 131, the event
 * notification inside each record, which alarm sources are logged, and how the export table
 * handles name clashes and id changes. Three points carry alarm extensions. start() exports only
 * the numeric writable, as type 1 instance 3, and the fan, as type 3 instance 4, so "hidden" stays
 * unexported. It then adds the log to the export table and starts the station.
 */
package com.honeywell.honbacnethelper.export;

import static com.honeywell.honbacnethelper.TestStation.error;
import static com.honeywell.honbacnethelper.TestStation.read;
import static com.honeywell.honbacnethelper.TestStation.readResult;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.honeywell.honbacnethelper.TestStation;
import com.tridium.bacnet.asn.AsnInputStream;
import com.tridium.bacnet.asn.AsnOutputStream;
import com.tridium.bacnet.asn.EventNotificationParameters;

import java.util.Arrays;

import javax.baja.alarm.BAlarmRecord;
import javax.baja.alarm.ext.BAlarmSourceExt;
import javax.baja.alarm.ext.BAlarmState;
import javax.baja.alarm.ext.BOffnormalAlgorithm;
import javax.baja.alarm.ext.offnormal.BBooleanChangeOfStateAlgorithm;
import javax.baja.alarm.ext.offnormal.BOutOfRangeAlgorithm;
import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.bacnet.export.BBacnetAnalogOutputDescriptor;
import javax.baja.bacnet.export.BBacnetBinaryInputDescriptor;
import javax.baja.bacnet.io.RangeData;
import javax.baja.bacnet.io.RangeReference;
import javax.baja.control.BBooleanPoint;
import javax.baja.control.BControlPoint;
import javax.baja.control.BNumericWritable;
import javax.baja.schedule.BWeeklySchedule;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BDouble;

import org.junit.Test;

public class EventLogDescriptorTest
{
  private static final BBacnetObjectIdentifier AO3 = BBacnetObjectIdentifier.make(1, 3);
  private static final BBacnetObjectIdentifier BI4 = BBacnetObjectIdentifier.make(3, 4);

  private final TestStation s = new TestStation();
  /**
   * Field initializers run in order, so s already exists when these points are added to its
   * station.
   */
  private final BAlarmSourceExt supplyAlarm = alarmExt(s.add("supply", new BNumericWritable()), new BOutOfRangeAlgorithm());
  private final BAlarmSourceExt fanAlarm = alarmExt(s.add("fan", new BBooleanPoint()), new BBooleanChangeOfStateAlgorithm());
  private final BAlarmSourceExt hiddenAlarm = alarmExt(s.add("hidden", new BBooleanPoint()), new BBooleanChangeOfStateAlgorithm());
  private final BHonBacnetEventLogDescriptor log = new BHonBacnetEventLogDescriptor();

  /**
   * The extension is added under the point, so its getParentPoint returns that point.
   */
  private static BAlarmSourceExt alarmExt(BControlPoint point, BOffnormalAlgorithm algorithm)
  {
    BAlarmSourceExt ext = new BAlarmSourceExt();
    ext.setOffnormalAlgorithm(algorithm);
    point.add("alarm", ext);
    return ext;
  }

  private void start()
  {
    // The parent points are exported, not the extensions. An alarm whose source is an extension
    // must therefore be mapped to its point before its object id can be found.
    s.export("ao3", new BBacnetAnalogOutputDescriptor(), supplyAlarm.getParentPoint(), 1, 3);
    s.export("bi4", new BBacnetBinaryInputDescriptor(), fanAlarm.getParentPoint(), 3, 4);
    log.setObjectId(BBacnetObjectIdentifier.make(25, 1));
    log.setObjectName("log");
    s.table.add("eventLog", log);
    s.start();
  }

  /** Reads a record up to its event notification: the time it was logged. */
  private static BAbsTime skipToEvent(AsnInputStream in) throws Exception
  {
    // A record opens with context tag 0 around the logged time. Context tag 1 inside context tag 1
    // follows, and the notification starts there. Callers that read further must close both of
    // those tags after the notification.
    in.skipOpeningTag(0);
    BAbsTime logged = in.readDateTime();
    in.skipClosingTag(0);
    in.skipOpeningTag(1);
    in.skipOpeningTag(1);
    return logged;
  }

  /** The local date and time to the hundredth of a second, as BACnet carries them. */
  private static String hundredths(BAbsTime t)
  {
    int[] f = t.getFields();
    // Dividing the sub-second field by 10 keeps only hundredths. For example, 457 becomes 45, so a
    // time that went through BACnet encoding compares equal to the original.
    f[7] /= 10;
    return Arrays.toString(f);
  }

  /**
   * Property 131 can be read here only by readRange, because readProperty refuses it.
   */
  private RangeData logBuffer() { return log.readRange(new RangeReference(131, -1)); }

  @Test
  public void alarmsBecomeRecordsReadThroughReadRange() throws Exception
  {
    start();
    BAlarmRecord high = new BAlarmRecord(supplyAlarm.getHandleOrd(), BAlarmState.highLimit, BDouble.make(35), 10);
    BAlarmRecord change = new BAlarmRecord(fanAlarm.getHandleOrd(), BAlarmState.offnormal, null, 20);
    log.handleAlarm(high);
    log.handleAlarm(change);
    // Properties 141 and 145 both count the two records.
    assertEquals(2, new AsnInputStream(read(log, 141, -1)).readUnsignedInteger());
    assertEquals(2, new AsnInputStream(read(log, 145, -1)).readUnsignedInteger());

    RangeData range = logBuffer();
    assertEquals(2, range.getItemCount());
    AsnInputStream in = new AsnInputStream(range.getItemData());
    // Each row holds the alarm, the event type ordinal the notification must carry, and the id
    // under which its point is exported.
    Object[][] expected = { { high, 5, AO3 }, { change, 1, BI4 } };
    for (Object[] e : expected)
    {
      // Each record is decoded and then encoded again before it is parsed, so the round trip
      // through BHonBacnetEventLogRecord must keep every field.
      BHonBacnetEventLogRecord record = new BHonBacnetEventLogRecord();
      record.readAsn(in);
      AsnOutputStream again = new AsnOutputStream();
      record.writeAsn(again);
      AsnInputStream r = new AsnInputStream(again.toByteArray());
      BAbsTime logged = skipToEvent(r);
      EventNotificationParameters event = new EventNotificationParameters();
      event.readEncoded(r);
      String raised = hundredths(((BAlarmRecord)e[0]).getTimestamp());
      // The logged time and the notification's timestamp must both equal the alarm's own
      // timestamp, to the hundredth of a second.
      assertEquals(raised, hundredths(logged));
      assertEquals(raised, hundredths(event.getTimeStamp().getAbsTime()));
      assertEquals(e[1], event.getEventType().getOrdinal());
      assertEquals(e[2], event.getEventObjectId());
      assertEquals(TestStation.DEVICE, event.getInitiatingDeviceId());
      assertEquals(((BAlarmRecord)e[0]).getPriority(), event.getPriority());
    }
    // Nothing follows the two records in the buffer.
    assertEquals(-1, in.peekTag());
  }

  /** Each alarm logs the limit it crossed and whether it must be acknowledged. */
  @Test
  public void outOfRangeRecordsCarryTheExceededLimitAndAckRequired() throws Exception
  {
    start();
    // Both alarms come from the out-of-range point. Only the high one keeps ack required.
    BAlarmRecord high = new BAlarmRecord(supplyAlarm.getHandleOrd(), BAlarmState.highLimit, BDouble.make(135), 10);
    BAlarmRecord low = new BAlarmRecord(supplyAlarm.getHandleOrd(), BAlarmState.lowLimit, BDouble.make(-5), 10);
    low.setAckRequired(false);
    log.handleAlarm(high);
    log.handleAlarm(low);
    AsnInputStream in = new AsnInputStream(logBuffer().getItemData());
    // Each row holds the alarm's value, the limit expected in context 3, and the ack-required flag
    // as 1 or 0.
    for (double[] e : new double[][] { { 135, 100, 1 }, { -5, 0, 0 } })
    {
      skipToEvent(in);
      EventNotificationParameters event = new EventNotificationParameters();
      event.readEncoded(in);
      // Closes the two context-1 tags opened by skipToEvent, so the stream is at the next record.
      in.skipClosingTag(1);
      in.skipClosingTag(1);
      assertEquals(e[2] == 1, event.getAckRequired());
      AsnInputStream values = new AsnInputStream(event.getRawEventValues());
      // The event values open with context tag 5. Context 0 is the value and context 3 is the
      // limit. Contexts 1 and 2 are read only to move past them.
      values.skipOpeningTag(5);
      assertEquals(e[0], values.readReal(0), 0);
      values.readBitString(1);
      values.readReal(2);
      assertEquals(e[1], values.readReal(3), 0);
    }
  }

  /**
   * A source is the point itself or its alarm extension; a point that is not exported, or an
   * exported object that is not a point, gives no record.
   */
  @Test
  public void onlyAlarmsOfExportedPointsAreLogged() throws Exception
  {
    // The schedule is exported but is not a point, so its alarm must be dropped.
    BWeeklySchedule schedule = s.add("schedule", new BWeeklySchedule());
    s.export("schedule", new BHonBacnetNumericScheduleDescriptor(), schedule, 17, 1);
    start();
    // The "hidden" point has no export, so its alarm gives no record and the count stays 0.
    log.handleAlarm(new BAlarmRecord(hiddenAlarm.getHandleOrd(), BAlarmState.offnormal, null, 20));
    log.handleAlarm(new BAlarmRecord(schedule.getHandleOrd(), BAlarmState.offnormal, null, 20));
    assertEquals(0, logBuffer().getItemCount());
    assertEquals(0, new AsnInputStream(read(log, 145, -1)).readUnsignedInteger());
    // With the point itself as the source, the record names BI4 directly.
    log.handleAlarm(new BAlarmRecord(fanAlarm.getParentPoint().getHandleOrd(), BAlarmState.offnormal, null, 20));
    AsnInputStream in = new AsnInputStream(logBuffer().getItemData());
    skipToEvent(in);
    EventNotificationParameters event = new EventNotificationParameters();
    event.readEncoded(in);
    assertEquals(BI4, event.getEventObjectId());
    assertEquals(1, event.getEventType().getOrdinal());
  }

  @Test
  public void logBufferIsRefusedByReadProperty() throws Exception
  {
    start();
    // Reading 131 through readProperty and reading 77 through readRange are both refused.
    assertEquals("2/27", error(readResult(log, 131, -1).getError()));
    assertEquals("5/22", error(log.readRange(new RangeReference(77, -1)).getError()));
  }

  @Test
  public void duplicateObjectNameFaultsTheDescriptor() throws Exception
  {
    start();
    // A second log under the taken name "log" goes to fault with the clashing name as its cause.
    // Only the first log stays in the table.
    BHonBacnetEventLogDescriptor second = new BHonBacnetEventLogDescriptor();
    second.setObjectId(BBacnetObjectIdentifier.make(25, 2));
    second.setObjectName("log");
    s.table.add("second", second);
    assertTrue(second.getStatus().isFault());
    assertEquals("log", second.getFaultCause());
    assertSame(log, s.table.lookupBacnetObject(log.getObjectId()));
    assertNull(s.table.lookupBacnetObject(second.getObjectId()));
  }

  @Test
  public void newObjectIdRenamesTheDescriptor() throws Exception
  {
    start();
    // A new id renames the table entry to its name plus "_" and the new instance, so "eventLog"
    // becomes "eventLog_9". It also re-keys the lookup.
    log.setObjectId(BBacnetObjectIdentifier.make(25, 9));
    assertEquals("eventLog_9", log.getName());
    assertSame(log, s.table.lookupBacnetObject(BBacnetObjectIdentifier.make(25, 9)));
    assertNull(s.table.lookupBacnetObject(BBacnetObjectIdentifier.make(25, 1)));
  }
}
