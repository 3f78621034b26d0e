/*
 * Tests the HMI device-extension descriptor once it is exported in a started TestStation. It
 * covers single and multiple reads, the required-property list, the error answers to reads,
 * writes, range reads and list edits, alarm priorities, IP addresses and the fast access lists the
 * descriptor holds. JUnit builds a fresh station and descriptor for each test through the field
 * initializers. Most tests call start() before using the descriptor, so it is registered and
 * running first.
 */
package com.honeywell.honbacnethelper.export;

import static com.honeywell.honbacnethelper.TestStation.error;
import static com.honeywell.honbacnethelper.TestStation.read;
import static com.honeywell.honbacnethelper.TestStation.readResult;
import static com.honeywell.honbacnethelper.TestStation.write;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.honeywell.honbacnethelper.TestStation;
import com.honeywell.honbacnethelper.export.datatypes.BHonBacnetAlarmPriority;
import com.honeywell.honbacnethelper.util.BFastAccessListCreator;
import com.honeywell.honbacnethelper.util.BFastAccessListDeletor;
import com.tridium.bacnet.asn.AsnInputStream;
import com.tridium.bacnet.asn.AsnOutputStream;
import com.tridium.bacnet.asn.AsnUtil;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.bacnet.io.PropertyReference;
import javax.baja.bacnet.io.PropertyValue;
import javax.baja.bacnet.io.RangeReference;
import javax.baja.sys.BComponent;
import javax.baja.sys.BInteger;
import javax.baja.sys.BValue;

import org.junit.Test;

public class DeviceExtDescriptorTest
{
  /**
   * Object type 160, instance 1. The object-type read in the first test expects the same 160.
   */
  private static final BBacnetObjectIdentifier ID = BBacnetObjectIdentifier.make(160, 1);

  private final TestStation s = new TestStation();
  private final BHonDeviceExtDescriptor<?, ?> hmi = new BHonDeviceExtDescriptor<>();

  /**
   * The id and name are set before the descriptor goes into the export table, so both are in place
   * when the station starts.
   */
  private BHonDeviceExtDescriptor<?, ?> start()
  {
    hmi.setObjectId(ID);
    hmi.setObjectName("hmi");
    s.table.add("hmi", hmi);
    s.start();
    return hmi;
  }

  @Test
  public void startedDeviceObjectAnswersAClient() throws Exception
  {
    start();
    // The table resolves the id to this very instance, not to a copy.
    assertSame(hmi, s.table.lookupBacnetObject(ID));
    assertEquals(ID, new AsnInputStream(read(hmi, 75, -1)).readObjectIdentifier());
    assertEquals("hmi", AsnUtil.fromAsnCharacterString(read(hmi, 77, -1)));
    assertEquals(160, new AsnInputStream(read(hmi, 79, -1)).readEnumerated());
    assertTrue(new AsnInputStream(read(hmi, 133, -1)).readBoolean());
    assertEquals(1, new AsnInputStream(read(hmi, BHonDeviceExtDescriptor.ADD_DELETE_HMI_USER_ENABLE, -1)).readUnsignedInteger());
    assertEquals(hmi.getIpAddress1(), AsnUtil.fromAsnCharacterString(read(hmi, BHonDeviceExtDescriptor.IP_ADDRESS_1, -1)));
    // Property 8 with index -1 gives FIXED.length + 1 values, the fixed ones followed by one with
    // id 28. The explicit 77 adds one more value, which makes FIXED.length + 2 results.
    PropertyValue[] all = hmi.readPropertyMultiple(new PropertyReference[] { new PropertyReference(8, -1), new PropertyReference(77, -1) });
    assertEquals(FIXED.length + 2, all.length);
    assertEquals(28, all[FIXED.length].getPropertyId());
    // Property 80 with index -1 also answers with id 28 first.
    assertEquals(28, hmi.readPropertyMultiple(new PropertyReference[] { new PropertyReference(80, -1) })[0].getPropertyId());
  }

  /**
   * The ids that property 105 expands to. assertArrayEquals also checks their order.
   */
  private static final int[] FIXED = { 75, 77, 79, 111, 133, 209, 513, 703, 706, 707, 712, 1103, 1104, 1106, 1109 };

  @Test
  public void requiredPropertiesAreTheFixedOnesAndNotLists() throws Exception
  {
    start();
    PropertyValue[] required = hmi.readPropertyMultiple(new PropertyReference[] { new PropertyReference(105, -1) });
    int[] ids = new int[required.length];
    for (int i = 0; i < ids.length; i++) ids[i] = required[i].getPropertyId();
    assertArrayEquals(FIXED, ids);
    // A range read of IP_ADDRESS_1 and a list addition to property 75 are both answered with 5/22.
    assertEquals("5/22", error(hmi.readRange(new RangeReference(BHonDeviceExtDescriptor.IP_ADDRESS_1, -1)).getError()));
    assertEquals("5/22", error(hmi.addListElements(new PropertyValue(75, -1, new byte[0], 16)).getErrorType()));
  }

  /** A client's new object name and a new object id are exported in place of the old ones. */
  @Test
  public void exportFollowsTheObjectNameAndId() throws Exception
  {
    start();
    BHonDeviceExtDescriptor<?, ?> other = new BHonDeviceExtDescriptor<>();
    other.setObjectId(BBacnetObjectIdentifier.make(160, 2));
    other.setObjectName("panel");
    // The export call returns the clashing name when the name is already used, and null when it is
    // free. After the write, "panel" clashes and "hmi" is free again.
    assertEquals("ok", error(write(hmi, 77, -1, AsnUtil.toAsnCharacterString("panel"), 16)));
    assertEquals("panel", s.network.getLocalDevice().export(other));
    other.setObjectName("hmi");
    assertNull(s.network.getLocalDevice().export(other));
    BBacnetObjectIdentifier moved = BBacnetObjectIdentifier.make(160, 3);
    // Changing the id re-keys the table: the old id no longer resolves, and the new one gives the
    // same descriptor.
    hmi.setObjectId(moved);
    assertNull(s.table.lookupBacnetObject(ID));
    assertSame(hmi, s.table.lookupBacnetObject(moved));
  }

  @Test
  public void requestsThatCannotBeAnsweredGetTheirErrors() throws Exception
  {
    start();
    // Each failing request is matched to its exact class/code pair: index 1 on property 77,
    // unknown id 999, and property 209 each get their own pair.
    assertEquals("2/50", error(readResult(hmi, 77, 1).getError()));
    assertEquals("2/32", error(readResult(hmi, 999, -1).getError()));
    assertEquals("1/85", error(readResult(hmi, 209, -1).getError()));
    // Writes of a string to CONFIG_VERSION, an unsigned value to 999 and an unsigned value to 28
    // are refused with distinct pairs. A boolean to 133 and a name to 77 succeed, and the new name
    // shows through getObjectName.
    assertEquals("2/40", error(write(hmi, BHonDeviceExtDescriptor.CONFIG_VERSION, -1, AsnUtil.toAsnCharacterString("2"), 16)));
    assertEquals("2/32", error(write(hmi, 999, -1, AsnUtil.toAsnUnsigned(1), 16)));
    assertEquals("2/9", error(write(hmi, 28, -1, AsnUtil.toAsnUnsigned(1), 16)));
    assertEquals("ok", error(write(hmi, 133, -1, AsnUtil.toAsnBoolean(false), 16)));
    assertEquals("ok", error(write(hmi, 77, -1, AsnUtil.toAsnCharacterString("panel"), 16)));
    assertEquals("panel", hmi.getObjectName());
    assertEquals("5/22", error(hmi.readRange(new RangeReference(28, -1)).getError()));
    assertEquals("2/32", error(hmi.readRange(new RangeReference(999, -1)).getError()));
    // Each row holds a property id, the expected error class and the expected code. Add and remove
    // must both return that same pair.
    int[][] lists = { { 209, 2, 40 }, { 28, 5, 22 }, { 999, 2, 32 } };
    for (int[] l : lists)
    {
      PropertyValue v = new PropertyValue(l[0], -1, new byte[0], 16);
      assertEquals(l[1] + "/" + l[2], error(hmi.addListElements(v).getErrorType()));
      assertEquals(l[1] + "/" + l[2], error(hmi.removeListElements(v).getErrorType()));
    }
  }

  @Test
  public void alarmPrioritiesAreReadWholeAndByIndex() throws Exception
  {
    start();
    // Before setupHmiAlarmPriorities is called, an indexed read of the array is refused.
    assertEquals("2/42", error(readResult(hmi, BHonDeviceExtDescriptor.ALARM_PRIORITY, 1).getError()));
    hmi.setupHmiAlarmPriorities(new BHonBacnetAlarmPriority(1, 0, 63), new BHonBacnetAlarmPriority(2, 64, 127),
      new BHonBacnetAlarmPriority(3, 128, 255));
    // Each of the three entries is opened by context tag 0 and holds three unsigned values: its
    // number, its low bound and its high bound. The low bound is 64(i-1). The high bound is 64i-1,
    // except the last one, which reaches 255: for i = 3, 191 + 64 = 255.
    AsnInputStream whole = new AsnInputStream(read(hmi, BHonDeviceExtDescriptor.ALARM_PRIORITY, -1));
    for (int i = 1; i <= 3; i++)
    {
      whole.skipOpeningTag(0);
      assertEquals(i, whole.readUnsignedInteger());
      assertEquals(64 * (i - 1), whole.readUnsignedInteger());
      assertEquals(64 * i - 1 + (i == 3 ? 64 : 0), whole.readUnsignedInteger());
      whole.skipClosingTag(0);
    }
    // Index 2 gives only the second entry, which starts with its number 2. Index 4 is past the
    // three entries and is refused.
    AsnInputStream second = new AsnInputStream(read(hmi, BHonDeviceExtDescriptor.ALARM_PRIORITY, 2));
    second.skipOpeningTag(0);
    assertEquals(2, second.readUnsignedInteger());
    assertEquals("2/42", error(readResult(hmi, BHonDeviceExtDescriptor.ALARM_PRIORITY, 4).getError()));
  }

  @Test
  public void ipAddressesAreTheNonLoopbackIpv4AddressesOfThisMachine() throws Exception
  {
    start();
    List<String> expected = new ArrayList<>();
    for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces()))
    {
      for (InetAddress a : Collections.list(ni.getInetAddresses()))
      {
        if (a instanceof Inet4Address && !a.isLoopbackAddress()) expected.add(a.getHostAddress());
      }
    }
    // Two empty strings pad the list, so get(0) and get(1) exist on a machine with fewer than two
    // such addresses, matching the descriptor's empty properties.
    expected.add("");
    expected.add("");
    assertEquals(expected.get(0), hmi.getIpAddress1());
    assertEquals(expected.get(1), hmi.getIpAddress2());
  }

  private static BHonFastAccessList fal(int instance, BValue... entries)
  {
    BHonFastAccessList fal = new BHonFastAccessList();
    fal.setObjectId(BBacnetObjectIdentifier.make(29, instance));
    // The subordinates property holds the entries. They are added before start, so the station
    // starts with them in place.
    BHonFastAccessListSubordinate subordinates = (BHonFastAccessListSubordinate)fal.get(BHonFastAccessList.subordinates);
    for (BValue e : entries) subordinates.addElement(e);
    return fal;
  }

  private static BHonFastAccessListSubordinate entries(BHonFastAccessList fal)
  {
    return (BHonFastAccessListSubordinate)fal.get(BHonFastAccessList.subordinates);
  }

  @Test
  public void fastAccessListsWriteTheirObjectIds() throws Exception
  {
    hmi.getFastAccessLists().addElement(fal(1));
    hmi.getFastAccessLists().addElement(fal(2));
    start();
    AsnOutputStream out = new AsnOutputStream();
    // The lists encode as their object ids in the order they were added, so decoding gives
    // instance 1, then instance 2.
    hmi.getFastAccessLists().writeAsn(out);
    AsnInputStream in = new AsnInputStream(out.toByteArray());
    assertEquals(BBacnetObjectIdentifier.make(29, 1), in.readObjectIdentifier());
    assertEquals(BBacnetObjectIdentifier.make(29, 2), in.readObjectIdentifier());
    assertTrue(new BFastAccessListCreator().isObjectTypeSupported(29));
    assertFalse(new BFastAccessListDeletor().isObjectTypeSupported(17));
  }

  @Test
  public void deletingAnEntryClosesUpTheList() throws Exception
  {
    BBacnetObjectIdentifier a = BBacnetObjectIdentifier.make(1, 1), b = BBacnetObjectIdentifier.make(1, 2), c = BBacnetObjectIdentifier.make(1, 3);
    BHonFastAccessList list = fal(1, a, b, c);
    hmi.getFastAccessLists().addElement(list);
    hmi.getFastAccessLists().addElement(fal(2));
    start();
    // deleteFalEntry(1) removes b, the middle entry, so its index counts from 0. getElement counts
    // from 1, so a and c now sit at positions 1 and 2. deleteEntry(0) in the same way removes the
    // first list, which leaves instance 2 at position 1.
    entries(list).deleteFalEntry(BInteger.make(1));
    assertEquals(2, entries(list).getSize());
    assertEquals(a, entries(list).getElement(1));
    assertEquals(c, entries(list).getElement(2));
    hmi.getFastAccessLists().deleteEntry(BInteger.make(0));
    assertEquals(1, hmi.getFastAccessLists().getSize());
    assertEquals(BBacnetObjectIdentifier.make(29, 2), ((BHonFastAccessList)hmi.getFastAccessLists().getElement(1)).getObjectId());
    // After all entries are removed, the size is 0 and getElement(1) returns null without
    // throwing.
    entries(list).removeAllElements();
    assertEquals(0, entries(list).getSize());
    assertEquals(null, entries(list).getElement(1));
  }

  @Test
  public void removedEntriesAreCompactedAfterAMultipleRemove() throws Exception
  {
    BComponent a = new BComponent(), b = new BComponent(), c = new BComponent();
    BHonFastAccessList list = fal(1, a, b, c);
    hmi.getFastAccessLists().addElement(list);
    start();
    // Removing the slot of entry 2 leaves a gap. reIndexArrayOnMultipleEntresRemove(1) closes it,
    // so c moves to position 2 and position 3 comes back null.
    entries(list).remove(entries(list).getElement(2).asComponent().getPropertyInParent());
    entries(list).reIndexArrayOnMultipleEntresRemove(1);
    assertSame(a, entries(list).getElement(1));
    assertSame(c, entries(list).getElement(2));
    assertEquals(null, entries(list).getElement(3));
  }
}
