/*
 * Checks that the schedule descriptors list the exported points their weekly schedule drives, and
 * that they report State_Text from the schedule's facets. The start helper adds a schedule, links
 * its out to each point, exports only the first two points, exports the schedule as type 17
 * instance 1 and starts the station. The references and stateText helpers read properties 54 and
 * 110 with index -1 through TestStation and decode the ASN.1 reply into strings that the tests
 * compare. Each test method gets its own station.
 */
package com.honeywell.honbacnethelper.export;

import static com.honeywell.honbacnethelper.TestStation.error;
import static com.honeywell.honbacnethelper.TestStation.read;
import static com.honeywell.honbacnethelper.TestStation.readResult;
import static org.junit.Assert.assertEquals;

import com.honeywell.honbacnethelper.TestStation;
import com.tridium.bacnet.asn.AsnInputStream;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.baja.bacnet.datatypes.BBacnetDeviceObjectPropertyReference;
import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.bacnet.export.BBacnetAnalogOutputDescriptor;
import javax.baja.bacnet.export.BBacnetScheduleDescriptor;
import javax.baja.control.BBooleanWritable;
import javax.baja.control.BControlPoint;
import javax.baja.control.BEnumWritable;
import javax.baja.control.BNumericWritable;
import javax.baja.schedule.BWeeklySchedule;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusEnum;
import javax.baja.status.BStatusNumeric;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BString;

import org.junit.Test;

public class ScheduleDescriptorsTest
{
  private final TestStation s = new TestStation();

  /** Links a schedule to three points, two of them exported, and starts its descriptor. */
  private <D extends BBacnetScheduleDescriptor> D start(D d, BStatusValue out, BFacets facets, BControlPoint... points)
  {
    // The status value passed in sets the kind of output the schedule has, and the facets then
    // give its state texts.
    BWeeklySchedule schedule = s.add("schedule", new BWeeklySchedule(out));
    schedule.setFacets(facets);
    for (int i = 0; i < points.length; i++)
    {
      s.add("point" + i, points[i]);
      // Every point is driven from the schedule's out through its in16 slot, whether it is
      // exported or not.
      points[i].linkTo(schedule, BWeeklySchedule.out, points[i].getProperty("in16"));
      // Only the first two points get descriptors, as analog outputs with instances 10 and 11. A
      // third point is driven but must not be listed, which is why EXPORTED holds just these two.
      if (i < 2) s.export("export" + i, new BBacnetAnalogOutputDescriptor(), points[i], 1, 10 + i);
    }
    s.export("schedule", d, schedule, 17, 1);
    s.start();
    return d;
  }

  /** The references of List_Of_Object_Property_References, each "object of device". */
  private static List<String> references(Object d) throws Exception
  {
    List<String> refs = new ArrayList<>();
    AsnInputStream in = new AsnInputStream(read(d, 54, -1));
    // Decodes references until peekTag reports the end of the data with -1.
    while (in.peekTag() >= 0)
    {
      BBacnetDeviceObjectPropertyReference ref = new BBacnetDeviceObjectPropertyReference();
      ref.readAsn(in);
      // Each entry is formatted from the string forms of its object and device identifiers, for
      // example "analogOutput_10 of device_7".
      refs.add(ref.getObjectId() + " of " + ref.getDeviceId());
    }
    return refs;
  }

  private static final List<String> EXPORTED = Arrays.asList("analogOutput_10 of device_7", "analogOutput_11 of device_7");

  @Test
  public void booleanScheduleListsTheExportedPointsItDrives() throws Exception
  {
    BHonBacnetBooleanScheduleDescriptor d = start(new BHonBacnetBooleanScheduleDescriptor(), new BStatusBoolean(false, BStatus.ok),
      BFacets.NULL, new BBooleanWritable(), new BBooleanWritable(), new BBooleanWritable());
    assertEquals(EXPORTED, references(d));
  }

  @Test
  public void enumScheduleListsTheExportedPointsItDrives() throws Exception
  {
    BHonBacnetEnumScheduleDescriptor d = start(new BHonBacnetEnumScheduleDescriptor(), new BStatusEnum(),
      BFacets.NULL, new BEnumWritable(), new BEnumWritable(), new BEnumWritable());
    assertEquals(EXPORTED, references(d));
  }

  @Test
  public void numericScheduleListsTheExportedPointsItDrives() throws Exception
  {
    BHonBacnetNumericScheduleDescriptor d = start(new BHonBacnetNumericScheduleDescriptor(), new BStatusNumeric(),
      BFacets.NULL, new BNumericWritable(), new BNumericWritable(), new BNumericWritable());
    assertEquals(EXPORTED, references(d));
  }

  @Test
  public void stringScheduleListsTheExportedPointsItDrives() throws Exception
  {
    BHonBacnetStringScheduleDescriptor d = start(new BHonBacnetStringScheduleDescriptor(), new BStatusNumeric(),
      BFacets.NULL, new BNumericWritable(), new BNumericWritable(), new BNumericWritable());
    assertEquals(EXPORTED, references(d));
  }

  /** A schedule's State_Text as "index=text" pairs. */
  private static List<String> stateText(Object d) throws Exception
  {
    List<String> texts = new ArrayList<>();
    AsnInputStream in = new AsnInputStream(read(d, 110, -1));
    while (in.peekTag() >= 0)
    {
      // Each element is a pair of an unsigned index and a character string, wrapped in context tag
      // 0.
      in.skipOpeningTag(0);
      texts.add(in.readUnsignedInteger() + "=" + in.readCharacterString());
      in.skipClosingTag(0);
    }
    return texts;
  }

  @Test
  public void stateTextComesFromTheScheduleFacets() throws Exception
  {
    BHonBacnetBooleanScheduleDescriptor b = start(new BHonBacnetBooleanScheduleDescriptor(), new BStatusBoolean(),
      BFacets.make(BFacets.FALSE_TEXT, BString.make("unoccupied"), BFacets.TRUE_TEXT, BString.make("occupied")));
    // The false text takes index 0 and the true text index 1.
    assertEquals(Arrays.asList("0=unoccupied", "1=occupied"), stateText(b));

    // A second schedule is exported as instance 2 after the station has started, and reads on it
    // succeed without a further start.
    BWeeklySchedule modes = s.add("modes", new BWeeklySchedule(new BStatusEnum()));
    modes.setFacets(BFacets.make(BFacets.RANGE, BEnumRange.make(new int[] { 1, 4 }, new String[] { "off", "auto" })));
    BHonBacnetEnumScheduleDescriptor e = s.export("modesSchedule", new BHonBacnetEnumScheduleDescriptor(), modes, 17, 2);
    // The indexes are the range ordinals 1 and 4, not positions.
    assertEquals(Arrays.asList("1=off", "4=auto"), stateText(e));
    // Index 0 gives the pair count, 2.
    assertEquals(2, new AsnInputStream(read(e, 110, 0)).readUnsignedInteger());
    // Index 2 picks the second pair by position, which holds ordinal 4, and nothing follows it.
    AsnInputStream second = new AsnInputStream(read(e, 110, 2));
    second.skipOpeningTag(0);
    assertEquals(4, second.readUnsignedInteger());
    assertEquals("auto", second.readCharacterString());
    second.skipClosingTag(0);
    assertEquals(-1, second.peekTag());
    // Index 3 is past the two pairs and is refused with 2/42.
    assertEquals("2/42", error(readResult(e, 110, 3).getError()));
  }

  @Test
  public void listIsLeftAsItWasWithoutANetworkOfOkStatus() throws Exception
  {
    BHonBacnetNumericScheduleDescriptor d = new BHonBacnetNumericScheduleDescriptor();
    // The reference names only an object, so its device prints as BBacnetObjectIdentifier.DEFAULT.
    BBacnetDeviceObjectPropertyReference kept = new BBacnetDeviceObjectPropertyReference(BBacnetObjectIdentifier.make(2, 3));
    d.getListOfObjectPropertyReferences().addListElement(kept, null);
    // The network is set down before the start, so the descriptor must leave its list as it was:
    // just the kept reference, with neither linked point added, though both are exported.
    s.network.setStatus(BStatus.make(BStatus.DOWN));
    start(d, new BStatusNumeric(), BFacets.NULL, new BNumericWritable(), new BNumericWritable());
    assertEquals(Arrays.asList(kept.getObjectId() + " of " + BBacnetObjectIdentifier.DEFAULT), references(d));
  }
}
