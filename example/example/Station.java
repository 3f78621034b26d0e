/*
 * Builds a small station with a BACnet network, a folder of control points, two weekly schedules,
 * an event log and an HMI device-extension object, then starts it and drives the exported objects
 * the way the BACnet server and the alarm service would. Points and schedules are bound to
 * descriptors through export, which sets each descriptor's object ord and id before adding it to
 * the local device's export table. The event log and the HMI object get their ids and are added to
 * the table directly. After the start, every check looks objects up in the export table by
 * identifier and reads them through read, which turns an error result into an exception, so a
 * failed read ends the run. The printed sections follow the build order: point descriptors,
 * schedule references and state texts, event log records, then the HMI object and its fast access
 * list.
 */
package example;

import com.honeywell.honbacnethelper.export.BHonBacnetAnalogOutputDescriptor;
import com.honeywell.honbacnethelper.export.BHonBacnetBinaryInputDescriptor;
import com.honeywell.honbacnethelper.export.BHonBacnetBinaryOutputDescriptor;
import com.honeywell.honbacnethelper.export.BHonBacnetBooleanScheduleDescriptor;
import com.honeywell.honbacnethelper.export.BHonBacnetEventLogDescriptor;
import com.honeywell.honbacnethelper.export.BHonBacnetMultiStateInputDescriptor;
import com.honeywell.honbacnethelper.export.BHonBacnetMultiStateOutputDescriptor;
import com.honeywell.honbacnethelper.export.BHonBacnetNumericScheduleDescriptor;
import com.honeywell.honbacnethelper.export.BHonDeviceExtDescriptor;
import com.honeywell.honbacnethelper.export.BHonFastAccessList;
import com.honeywell.honbacnethelper.export.BHonFastAccessListSubordinate;
import com.honeywell.honbacnethelper.export.datatypes.BHonBacnetAlarmPriority;
import com.tridium.bacnet.asn.AsnInputStream;
import com.tridium.bacnet.asn.AsnOutputStream;
import com.tridium.bacnet.asn.AsnUtil;
import com.tridium.bacnet.asn.EventNotificationParameters;
import com.tridium.bacnet.stack.server.BBacnetExportTable;

import java.util.Arrays;

import javax.baja.alarm.BAlarmRecord;
import javax.baja.alarm.ext.BAlarmSourceExt;
import javax.baja.alarm.ext.BAlarmState;
import javax.baja.alarm.ext.offnormal.BBooleanChangeOfStateAlgorithm;
import javax.baja.alarm.ext.offnormal.BOutOfRangeAlgorithm;
import javax.baja.bacnet.BBacnetNetwork;
import javax.baja.bacnet.datatypes.BBacnetDeviceObjectPropertyReference;
import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.bacnet.export.BBacnetAnalogOutputDescriptor;
import javax.baja.bacnet.export.BBacnetBinaryOutputDescriptor;
import javax.baja.bacnet.export.BBacnetPointDescriptor;
import javax.baja.bacnet.export.BIBacnetExportObject;
import javax.baja.bacnet.export.BacnetPropertyListProvider;
import javax.baja.bacnet.io.AsnException;
import javax.baja.bacnet.io.PropertyReference;
import javax.baja.bacnet.io.PropertyValue;
import javax.baja.bacnet.io.RangeData;
import javax.baja.bacnet.io.RangeReference;
import javax.baja.control.BBooleanPoint;
import javax.baja.control.BBooleanWritable;
import javax.baja.control.BControlPoint;
import javax.baja.control.BEnumPoint;
import javax.baja.control.BEnumWritable;
import javax.baja.control.BNumericWritable;
import javax.baja.schedule.BWeeklySchedule;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDouble;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.BStation;
import javax.baja.sys.BString;
import javax.baja.sys.Sys;

/**
 * Does the station's part for this module: builds a station in the stand-in, starts it, and
 * hands the exported objects requests and alarms as the BACnet stack and the alarm service would.
 */
public final class Station
{
  /**
   * Object type of the HMI device-extension object, used both when its id is set and when it is
   * looked up again after the start, so the two always agree.
   */
  private static final int DEVICE_EXT = BHonDeviceExtDescriptor.HMI_DEVICE_EXT_OBJECT_TYPE;

  public static void main(String[] args) throws Exception
  {
    // The whole station is assembled before Sys.startStation further down, so every descriptor is
    // already in the export table when the start callbacks run.
    BStation station = new BStation();
    BBacnetNetwork network = new BBacnetNetwork();
    station.add("bacnet", network);
    network.getLocalDevice().setObjectId(BBacnetObjectIdentifier.make(8, 1001));
    // All exports below go into this table, and every lookup after the start reads from it.
    BBacnetExportTable table = network.getLocalDevice().getExportTable();

    BComponent points = new BComponent();
    station.add("points", points);
    // The ordinals start at 1, not 0; readStateText copies the tags by position, so State_Text
    // element 1 is "off", 2 is "heat" and 3 is "cool".
    BEnumRange modes = BEnumRange.make(new int[] { 1, 2, 3 }, new String[] { "off", "heat", "cool" });
    // A precision facet of BInteger 1 is what commonValidate of the analog output picks up and
    // passes to setPointPrecision; a facet of any other type would be ignored.
    BNumericWritable setpoint = add(points, "setpoint", new BNumericWritable(), BFacets.make(BFacets.PRECISION, BInteger.make(1)));
    BBooleanPoint fanStatus = add(points, "fanStatus", new BBooleanPoint(), BFacets.NULL);
    BBooleanWritable fanCommand = add(points, "fanCommand", new BBooleanWritable(), BFacets.NULL);
    BEnumPoint mode = add(points, "mode", new BEnumPoint(), BFacets.make(BFacets.RANGE, modes));
    BEnumWritable modeCommand = add(points, "modeCommand", new BEnumWritable(), BFacets.make(BFacets.RANGE, modes));
    BBooleanWritable occupied = add(points, "occupied", new BBooleanWritable(), BFacets.NULL);
    BBooleanWritable lights = add(points, "lights", new BBooleanWritable(), BFacets.NULL);
    BNumericWritable supplyTemp = add(points, "supplyTemp", new BNumericWritable(), BFacets.NULL);
    // Out-of-range alarm with a high limit of 30 on supplyTemp; its handle ord is what the first
    // alarm record passed to the event log refers to.
    BAlarmSourceExt supplyAlarm = new BAlarmSourceExt();
    BOutOfRangeAlgorithm limits = new BOutOfRangeAlgorithm();
    limits.setHighLimit(30);
    supplyAlarm.setOffnormalAlgorithm(limits);
    supplyTemp.add("alarm", supplyAlarm);
    // Change-of-state alarm on occupied, the source of the second alarm record.
    BAlarmSourceExt occupiedAlarm = new BAlarmSourceExt();
    occupiedAlarm.setOffnormalAlgorithm(new BBooleanChangeOfStateAlgorithm());
    occupied.add("alarm", occupiedAlarm);

    // this module's point descriptors, and the station's own plain ones
    export(table, "AO1", new BHonBacnetAnalogOutputDescriptor(), setpoint, 1, 1);
    export(table, "BI1", new BHonBacnetBinaryInputDescriptor(), fanStatus, 3, 1);
    export(table, "BO1", new BHonBacnetBinaryOutputDescriptor(), fanCommand, 4, 1);
    export(table, "MSI1", new BHonBacnetMultiStateInputDescriptor(), mode, 13, 1);
    export(table, "MSO1", new BHonBacnetMultiStateOutputDescriptor(), modeCommand, 14, 1);
    // The last two exports use the plain descriptors, which sit in the same table without this
    // module's licence check and point mode.
    export(table, "BO2", new BBacnetBinaryOutputDescriptor(), occupied, 4, 2);
    export(table, "AO2", new BBacnetAnalogOutputDescriptor(), supplyTemp, 1, 2);

    // Each schedule starts from a default out of the matching status type: boolean for occupancy,
    // numeric 18 for supply.
    BWeeklySchedule occupancy = new BWeeklySchedule(new BStatusBoolean(false, BStatus.ok));
    // These facet texts are what the boolean schedule descriptor reads for State_Text, with
    // "unoccupied" at ordinal 0 and "occupied" at ordinal 1.
    occupancy.setFacets(BFacets.make(BFacets.FALSE_TEXT, BString.make("unoccupied"), BFacets.TRUE_TEXT, BString.make("occupied")));
    BWeeklySchedule supply = new BWeeklySchedule(new BStatusNumeric(18, BStatus.ok));
    station.add("occupancy", occupancy);
    station.add("supply", supply);
    // Schedule out is linked into slot in16 of each writable; lights is linked too but never
    // exported, so it appears in no export lookup.
    occupied.linkTo(occupancy, BWeeklySchedule.out, occupied.getProperty("in16"));
    lights.linkTo(occupancy, BWeeklySchedule.out, lights.getProperty("in16"));
    supplyTemp.linkTo(supply, BWeeklySchedule.out, supplyTemp.getProperty("in16"));
    export(table, "SCH1", new BHonBacnetBooleanScheduleDescriptor(), occupancy, 17, 1);
    export(table, "SCH2", new BHonBacnetNumericScheduleDescriptor(), supply, 17, 2);

    // The event log is added to the table directly and not through export, because its
    // setObjectOrd throws: it exports itself.
    BHonBacnetEventLogDescriptor eventLog = new BHonBacnetEventLogDescriptor();
    eventLog.setObjectId(BBacnetObjectIdentifier.make(25, 1));
    eventLog.setObjectName("alarmLog");
    table.add("eventLog", eventLog);

    BHonDeviceExtDescriptor<?, ?> hmi = new BHonDeviceExtDescriptor<>();
    hmi.setObjectId(BBacnetObjectIdentifier.make(DEVICE_EXT, 1));
    hmi.setObjectName("hmi");
    // Three alarm priorities, each a category with a low and a high bound; reading ALARM_PRIORITY
    // at indexes 1 to 3 later prints them back as category, low and high.
    hmi.setupHmiAlarmPriorities(new BHonBacnetAlarmPriority(1, 0, 63), new BHonBacnetAlarmPriority(2, 64, 127), new BHonBacnetAlarmPriority(3, 128, 255));
    // The fast access list holds identifiers of object type 1, instances 1 to 3; instances 1 and 2
    // are the ids given to AO1 and AO2 above, and instance 3 is exported by nothing here.
    BHonFastAccessList fal = new BHonFastAccessList();
    fal.setObjectId(BBacnetObjectIdentifier.make(29, 1));
    BHonFastAccessListSubordinate entries = (BHonFastAccessListSubordinate)fal.get(BHonFastAccessList.subordinates);
    for (int i = 1; i <= 3; i++) entries.addElement(BBacnetObjectIdentifier.make(1, i));
    hmi.getFastAccessLists().addElement(fal);
    table.add("hmi", hmi);

    // Starting runs the descriptors' start handling, which for this module's point descriptors
    // includes the licence check.
    Sys.startStation(station);

    System.out.println("== point descriptors (the stand-in licence manager refuses the module)");
    // The points are looked up by the id each descriptor carries; "exported" is true only if the
    // table returns an object for that id, and pointMode is printed as the slot holds it.
    for (String name : new String[] { "AO1", "BI1", "BO1", "MSI1", "MSO1" })
    {
      BBacnetPointDescriptor d = (BBacnetPointDescriptor)table.get(name);
      System.out.println(name + " exported: " + (table.lookupBacnetObject(d.getObjectId()) != null) + ", point mode " + table.get(name).asComponent().get("pointMode"));
    }

    System.out.println("== schedules: schedule out drives occupied, lights (not exported) and supplyTemp");
    // Setting out on the schedules feeds the linked writables; the next line prints their outs to
    // show what reached them.
    occupancy.setOut(new BStatusBoolean(true, BStatus.ok));
    supply.setOut(new BStatusNumeric(21.5, BStatus.ok));
    System.out.println("occupied out " + occupied.getOut().getValue() + ", supplyTemp out " + supplyTemp.getOut().getValue());
    // Schedules 1 and 2 are the occupancy and supply descriptors; each reference in the property
    // read here is decoded in turn until peekTag returns a negative value at the end of the bytes.
    for (int instance = 1; instance <= 2; instance++)
    {
      BIBacnetExportObject sch = table.lookupBacnetObject(BBacnetObjectIdentifier.make(17, instance));
      AsnInputStream in = new AsnInputStream(read(sch, 54, -1));
      while (in.peekTag() >= 0)
      {
        BBacnetDeviceObjectPropertyReference ref = new BBacnetDeviceObjectPropertyReference();
        ref.readAsn(in);
        System.out.println(sch.getObjectName() + " references " + ref.getObjectId() + " property " + ref.getPropertyId() + " of " + ref.getDeviceId());
      }
    }
    // State texts of the occupancy schedule are decoded as pairs, each wrapped in context tag 0:
    // an unsigned number followed by a character string.
    AsnInputStream texts = new AsnInputStream(read(table.lookupBacnetObject(BBacnetObjectIdentifier.make(17, 1)), 110, -1));
    while (texts.peekTag() >= 0)
    {
      texts.skipOpeningTag(0);
      System.out.println("state text " + texts.readUnsignedInteger() + " = " + texts.readCharacterString());
      texts.skipClosingTag(0);
    }

    System.out.println("== event log after two alarms");
    // Alarms are handed straight to the event log; each valid record is appended with the next
    // sequence number, so these two become records 1 and 2.
    eventLog.handleAlarm(new BAlarmRecord(supplyAlarm.getHandleOrd(), BAlarmState.highLimit, BDouble.make(35), 10));
    eventLog.handleAlarm(new BAlarmRecord(occupiedAlarm.getHandleOrd(), BAlarmState.offnormal, null, 20));
    BIBacnetExportObject log = table.lookupBacnetObject(BBacnetObjectIdentifier.make(25, 1));
    // The record count equals the size of the log buffer, so it is 2 here if both records were
    // valid.
    System.out.println("record count " + new AsnInputStream(read(log, 141, -1)).readUnsignedInteger());
    // A ReadProperty of the log buffer is answered with an error by design, which is printed
    // rather than thrown.
    System.out.println("log buffer by ReadProperty: error " + log.readProperty(new PropertyReference(131, -1)).getError());
    // The whole buffer comes back from ReadRange; any error ends the run with an exception.
    RangeData range = log.readRange(new RangeReference(131, -1));
    if (range.getError() != null) throw new AsnException("ReadRange failed: " + range.getError());
    // Each record is read in the layout this loop expects: the logged time inside context tag 0,
    // then the event notification inside two nested context tags 1.
    AsnInputStream records = new AsnInputStream(range.getItemData());
    for (int i = 0; i < range.getItemCount(); i++)
    {
      records.skipOpeningTag(0);
      BAbsTime logged = records.readDateTime();
      records.skipClosingTag(0);
      records.skipOpeningTag(1);
      records.skipOpeningTag(1);
      EventNotificationParameters event = new EventNotificationParameters();
      event.readEncoded(records);
      records.skipClosingTag(1);
      records.skipClosingTag(1);
      System.out.println("record " + (i + 1) + " logged " + logged + ": " + event.getEventType() + " of " + event.getEventObjectId()
        + " from device " + event.getInitiatingDeviceId() + ", to state " + event.getToState() + ", priority " + event.getPriority());
    }

    System.out.println("== HMI device object " + hmi.toString(null));
    BIBacnetExportObject device = table.lookupBacnetObject(BBacnetObjectIdentifier.make(DEVICE_EXT, 1));
    // A client-style write of the object name "panel" at priority 16; the next line reads it back
    // to show it took.
    device.writeProperty(new PropertyValue(77, -1, AsnUtil.toAsnCharacterString("panel"), 16));
    System.out.println("object name after a client wrote it " + AsnUtil.fromAsnCharacterString(read(device, 77, -1)));
    System.out.println("property list " + Arrays.toString(((BacnetPropertyListProvider)device).getPropertyList()));
    // AddListElement on this object is expected to fail; its error type is printed.
    System.out.println("AddListElement to its description: error " + device.addListElements(new PropertyValue(28, -1, new byte[0], 16)).getErrorType());
    System.out.println("ip address 1 " + AsnUtil.fromAsnCharacterString(read(device, BHonDeviceExtDescriptor.IP_ADDRESS_1, -1)));
    System.out.println("user number " + new AsnInputStream(read(device, BHonDeviceExtDescriptor.HMI_USER_NUMBER, -1)).readUnsignedInteger());
    // Array indexes 1 to 3 select the three priorities set up above, so index 2, for example,
    // should print category 2 with range 64 to 127.
    for (int i = 1; i <= 3; i++)
    {
      AsnInputStream in = new AsnInputStream(read(device, BHonDeviceExtDescriptor.ALARM_PRIORITY, i));
      in.skipOpeningTag(0);
      System.out.println("alarm priority " + i + ": category " + in.readUnsignedInteger() + ", range " + in.readUnsignedInteger() + " to " + in.readUnsignedInteger());
    }
    // The fast access list is encoded on its own, and the first value decoded from it is printed
    // as an object identifier.
    AsnOutputStream lists = new AsnOutputStream();
    fal.writeAsn(lists);
    System.out.println("fast access list " + new AsnInputStream(lists.toByteArray()).readObjectIdentifier());
    // Entries are printed from index 1 up to getSize, so the line shows what remains after the
    // deletion.
    entries.deleteFalEntry(BInteger.make(1));
    System.out.print("entries after deleting the middle one:");
    for (int i = 1; i <= entries.getSize(); i++) System.out.print(" " + entries.getElement(i));
    System.out.println();
  }

  /**
   * Facets are set before the point is added to the folder, so the point already carries its range
   * or precision when the descriptors read them.
   */
  private static <T extends BControlPoint> T add(BComponent folder, String name, T point, BFacets facets)
  {
    point.setFacets(facets);
    folder.add(name, point);
    return point;
  }

  /**
   * Binds a descriptor to a station object: the cast requires the descriptor to be a
   * BIBacnetExportObject, and objectId is set by slot name because the descriptor is typed only as
   * BComponent here.
   */
  private static void export(BBacnetExportTable table, String name, BComponent descriptor, BComponent object, int type, int instance)
  {
    BIBacnetExportObject d = (BIBacnetExportObject)descriptor;
    d.setObjectOrd(object.getHandleOrd(), null);
    descriptor.set(descriptor.getProperty("objectId"), BBacnetObjectIdentifier.make(type, instance));
    table.add(name, descriptor);
  }

  /**
   * Reads one property and returns its encoded bytes; an error result is thrown as an
   * AsnException, so callers decode only successful reads.
   */
  private static byte[] read(BIBacnetExportObject object, int propertyId, int index) throws Exception
  {
    PropertyValue v = object.readProperty(new PropertyReference(propertyId, index));
    if (v.isError()) throw new AsnException("read of " + propertyId + " failed: " + v);
    return v.getPropertyValue();
  }
}
