/*
 * Checks the exported BACnet point descriptors against control points in a TestStation. Each test
 * passes a point and a new descriptor to start, which adds and exports them, starts the station,
 * and then finishes the start the licence check refused, so the descriptor is found in the object
 * table. The test then writes and reads properties as encoded ASN.1 bytes through TestStation's
 * write, read and readResult, and checks both the point and the decoded reply. error turns a reply
 * into "ok" or an error pair such as "2/40". JUnit builds a new instance, and so a new station,
 * for every test method.
 */
package com.honeywell.honbacnethelper.export;

import static com.honeywell.honbacnethelper.TestStation.error;
import static com.honeywell.honbacnethelper.TestStation.read;
import static com.honeywell.honbacnethelper.TestStation.readResult;
import static com.honeywell.honbacnethelper.TestStation.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.honeywell.honbacnethelper.IgnoreAllChangesContext;
import com.honeywell.honbacnethelper.TestStation;
import com.honeywell.honbacnethelper.export.common.BIHonCommonPointDescriptor;
import com.honeywell.honbacnethelper.export.enums.BHonPointMode;
import com.tridium.bacnet.asn.AsnInputStream;
import com.tridium.bacnet.asn.AsnUtil;

import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.bacnet.export.BBacnetPointDescriptor;
import javax.baja.control.BBooleanPoint;
import javax.baja.control.BBooleanWritable;
import javax.baja.control.BControlPoint;
import javax.baja.control.BEnumPoint;
import javax.baja.control.BEnumWritable;
import javax.baja.control.BNumericWritable;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;

import org.junit.Test;

public class PointDescriptorsTest
{
  /**
   * Ordinals start at 1, so each multi-state number read or written equals the ordinal of a tag:
   * writing 2 selects "heat", and "cool" reads back as 3.
   */
  private static final BEnumRange MODES = BEnumRange.make(new int[] { 1, 2, 3 }, new String[] { "off", "heat", "cool" });

  private final TestStation s = new TestStation();

  /** Starts the station: the licence check refuses the start; the test then begins behind it. */
  private <D extends BBacnetPointDescriptor> D start(D d, BControlPoint point, int type) throws Exception
  {
    s.add("point", point);
    // After the point come the object type and the instance number; each test passes the type that
    // matches its descriptor, and the instance is always 1 here.
    s.export("d", d, point, type, 1);
    s.start();
    assertNull("exported without a licence", s.table.lookupBacnetObject(d.getObjectId()));
    // The description is taken from the point's name even though the export was refused.
    assertEquals("point", d.getDescription());
    ((BIHonCommonPointDescriptor)d).superStarted();
    assertSame(d, s.table.lookupBacnetObject(d.getObjectId()));
    return d;
  }

  /** The licence check stays in force after the start: a new object name does not export a refused descriptor. */
  @Test
  public void refusedDescriptorStaysUnexportedWhenItsNameChanges() throws Exception
  {
    BHonBacnetBinaryInputDescriptor d = new BHonBacnetBinaryInputDescriptor();
    // Nothing calls superStarted in this test, so the descriptor stays as the licence check left
    // it.
    s.export("d", d, s.add("point", new BBooleanPoint()), 3, 1);
    s.start();
    assertNull(s.table.lookupBacnetObject(d.getObjectId()));
    // The rename after the start is the change under test, and the lookup after it must still find
    // nothing.
    d.setObjectName("DOOR_1");
    assertNull(s.table.lookupBacnetObject(d.getObjectId()));
  }

  @Test
  public void analogOutputWritesPresentValueAtPriority() throws Exception
  {
    BNumericWritable point = new BNumericWritable();
    // A precision facet of 1 on the point is what getPointPrecision reports on the descriptor.
    point.setFacets(BFacets.make(BFacets.PRECISION, BInteger.make(1)));
    BHonBacnetAnalogOutputDescriptor d = start(new BHonBacnetAnalogOutputDescriptor(), point, 1);
    assertEquals(1, d.getPointPrecision());
    // Property 85 (Present_Value) is written at priority 10. 21.5 is exact as a float, so the
    // value read back through the four-byte real encoding matches within the tolerance.
    assertEquals("ok", error(write(d, 85, -1, AsnUtil.toAsnReal(21.5), 10)));
    assertEquals(21.5, point.getOut().getValue(), 1e-6);
    assertEquals(21.5, new AsnInputStream(read(d, 85, -1)).readReal(), 1e-6);
  }

  @Test
  public void binaryInputReadsPresentValueAndWritesItsName() throws Exception
  {
    BBooleanPoint point = new BBooleanPoint();
    // Out is set directly, with ok status, before the start, so the first read sees true; true
    // reads back as the enumerated value 1.
    point.set(BBooleanPoint.out, new BStatusBoolean(true, BStatus.ok));
    BHonBacnetBinaryInputDescriptor d = start(new BHonBacnetBinaryInputDescriptor(), point, 3);
    assertEquals(1, new AsnInputStream(read(d, 85, -1)).readEnumerated());
    // A binary input refuses a Present_Value write with error 2/40, and the point keeps its value.
    assertEquals("2/40", error(write(d, 85, -1, AsnUtil.toAsnEnumerated(0), 10)));
    // Object_Name (property 77) is written with no priority, given as -1.
    assertEquals("ok", error(write(d, 77, -1, AsnUtil.toAsnCharacterString("fan"), -1)));
    assertEquals("fan", d.getObjectName());
  }

  @Test
  public void binaryOutputWritesPresentValueAtPriority() throws Exception
  {
    BBooleanWritable point = new BBooleanWritable();
    BHonBacnetBinaryOutputDescriptor d = start(new BHonBacnetBinaryOutputDescriptor(), point, 4);
    // Enumerated 1 written at priority 12 drives the writable's out to true, and the same value
    // reads back.
    assertEquals("ok", error(write(d, 85, -1, AsnUtil.toAsnEnumerated(1), 12)));
    assertTrue(point.getOut().getValue());
    assertEquals(1, new AsnInputStream(read(d, 85, -1)).readEnumerated());
  }

  @Test
  public void multiStateInputReadsPresentValue() throws Exception
  {
    BEnumPoint point = new BEnumPoint();
    point.setFacets(BFacets.make(BFacets.RANGE, MODES));
    // Out is given "cool", ordinal 3, before the start.
    point.getOut().setValue(MODES.get(3));
    BHonBacnetMultiStateInputDescriptor d = start(new BHonBacnetMultiStateInputDescriptor(), point, 13);
    assertEquals(3, new AsnInputStream(read(d, 85, -1)).readUnsignedInteger());
  }

  @Test
  public void multiStateOutputWritesPresentValueAtPriority() throws Exception
  {
    BEnumWritable point = new BEnumWritable();
    point.setFacets(BFacets.make(BFacets.RANGE, MODES));
    BHonBacnetMultiStateOutputDescriptor d = start(new BHonBacnetMultiStateOutputDescriptor(), point, 14);
    // Unsigned 2 written at priority 9 maps through the range to the tag "heat".
    assertEquals("ok", error(write(d, 85, -1, AsnUtil.toAsnUnsigned(2), 9)));
    assertEquals("heat", point.getOut().getValue().getTag());
    assertEquals(2, new AsnInputStream(read(d, 85, -1)).readUnsignedInteger());
  }

  /** The highest mode whose condition holds wins; out of service ranks between disabled and down. */
  @Test
  public void pointModeFollowsTheStatusOfThePoint() throws Exception
  {
    BBooleanPoint point = new BBooleanPoint();
    BHonBacnetBinaryInputDescriptor d = start(new BHonBacnetBinaryInputDescriptor(), point, 3);
    // The bits and modes are paired by index, highest-ranked first.
    int[] bits = { BStatus.UNACKED_ALARM, BStatus.ALARM, BStatus.FAULT, BStatus.STALE, BStatus.DISABLED, BStatus.DOWN, BStatus.OVERRIDDEN };
    BHonPointMode[] modes = { BHonPointMode.unackedAlarm, BHonPointMode.alarm, BHonPointMode.fault, BHonPointMode.stale,
      BHonPointMode.disabled, BHonPointMode.down, BHonPointMode.overridden };
    int all = 0;
    for (int b : bits) all |= b;
    // Each pass sets every bit still in all, so the mode must be that of the highest bit left, and
    // then drops that bit. For example, the first pass has all seven bits and expects
    // unackedAlarm, and the fifth has disabled, down and overridden and expects disabled.
    for (int i = 0; i < bits.length; i++)
    {
      point.getOut().setStatus(BStatus.make(all));
      assertEquals(modes[i], d.getPointMode());
      all &= ~bits[i];
      if (bits[i] == BStatus.DISABLED)
      {
        // With disabled cleared, only down and overridden remain, and out of service must outrank
        // both.
        d.getOosExt().setOutOfService(true);
        point.getOut().setStatus(BStatus.make(all));
        assertEquals(BHonPointMode.outOfService, d.getPointMode());
        // Cleared again so the next pass sees down.
        d.getOosExt().setOutOfService(false);
      }
    }
    // With no bit left, the mode falls back to auto.
    point.getOut().setStatus(BStatus.ok);
    assertEquals(BHonPointMode.auto, d.getPointMode());
  }

  @Test
  public void stateTextIsReadWholeBySizeAndByElement() throws Exception
  {
    BEnumPoint point = new BEnumPoint();
    point.setFacets(BFacets.make(BFacets.RANGE, MODES));
    BHonBacnetMultiStateInputDescriptor d = start(new BHonBacnetMultiStateInputDescriptor(), point, 13);
    // Index -1 reads the whole array: the three tags in ordinal order.
    AsnInputStream whole = new AsnInputStream(read(d, 110, -1));
    for (String tag : new String[] { "off", "heat", "cool" }) assertEquals(tag, whole.readCharacterString());
    // peekTag gives -1 at the end of the data, so no fourth element follows.
    assertEquals(-1, whole.peekTag());
    // Index 0 gives the element count. Indices from 1 pick one element, so 2 is "heat".
    assertEquals(3, new AsnInputStream(read(d, 110, 0)).readUnsignedInteger());
    assertEquals("heat", new AsnInputStream(read(d, 110, 2)).readCharacterString());
    // Index 4 is past the three elements, and readResult is used so the error can be checked.
    assertEquals("2/42", error(readResult(d, 110, 4).getError()));
  }

  /** A Present_Value write keeps the value of the point only while the point is overridden. */
  @Test
  public void overrideValueIsKeptOnlyWhileOverridden() throws Exception
  {
    BNumericWritable point = new BNumericWritable();
    BHonBacnetAnalogOutputDescriptor d = start(new BHonBacnetAnalogOutputDescriptor(), point, 1);
    // This first write comes while the point is not overridden, so the saved override value keeps
    // a null status.
    write(d, 85, -1, AsnUtil.toAsnReal(19), 10);
    assertTrue(d.getNiagaraOverrideValueSave().getStatus().isNull());
    // Filling in8 with an ok value is how the test puts the point into override.
    point.set(point.getProperty("in8"), new BStatusNumeric(30, BStatus.ok));
    assertTrue(point.getStatus().isOverridden());
    write(d, 85, -1, AsnUtil.toAsnReal(21), 10);
    // The second write, made during the override, saves the override value 30, and the written 21
    // lands in in10, the input that matches priority 10.
    assertEquals(30, d.getNiagaraOverrideValueSave().getValue(), 1e-6);
    assertEquals(21, ((BStatusNumeric)point.get("in10")).getValue(), 1e-6);
  }

  @Test
  public void changeUnderIgnoreAllChangesContextIsIgnored() throws Exception
  {
    BHonBacnetMultiStateOutputDescriptor d = start(new BHonBacnetMultiStateOutputDescriptor(), new BEnumWritable(), 14);
    BBacnetObjectIdentifier first = d.getObjectId();
    // The same change made under IgnoreAllChangesContext leaves the table keyed by the old id,
    // with nothing at the new one.
    d.set(BBacnetPointDescriptor.objectId, BBacnetObjectIdentifier.make(14, 5), new IgnoreAllChangesContext());
    assertSame(d, s.table.lookupBacnetObject(first));
    assertNull(s.table.lookupBacnetObject(BBacnetObjectIdentifier.make(14, 5)));
    // A plain set re-registers the descriptor: the old id is dropped, the new one is found, and
    // the descriptor is not faulted.
    d.setObjectId(BBacnetObjectIdentifier.make(14, 6));
    assertNull(s.table.lookupBacnetObject(first));
    assertSame(d, s.table.lookupBacnetObject(BBacnetObjectIdentifier.make(14, 6)));
    assertFalse(d.getStatus().isFault());
  }
}
