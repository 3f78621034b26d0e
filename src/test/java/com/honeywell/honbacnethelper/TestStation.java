/*
 * Builds a station that is not yet started. It holds a BACnet network named "bacnet", and the
 * network's local device carries DEVICE as its object id. The device's export table is kept for
 * tests to register descriptors in. Tests add points and exports first and call start last. The
 * static helpers send one read or write to any export object and render error answers as
 * "class/code" text.
 */
package com.honeywell.honbacnethelper;

import static org.junit.Assert.assertFalse;

import com.tridium.bacnet.stack.server.BBacnetExportTable;

import javax.baja.bacnet.BBacnetNetwork;
import javax.baja.bacnet.BacnetException;
import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.bacnet.export.BIBacnetExportObject;
import javax.baja.bacnet.io.ErrorType;
import javax.baja.bacnet.io.PropertyReference;
import javax.baja.bacnet.io.PropertyValue;
import javax.baja.sys.BComponent;
import javax.baja.sys.BStation;
import javax.baja.sys.Sys;

/** A station with a BACnet network, its local device (device 7) and export table, as the tests build it. */
public final class TestStation
{
  /**
   * Object type 8, instance 7. Event notifications are checked against it as their initiating
   * device.
   */
  public static final BBacnetObjectIdentifier DEVICE = BBacnetObjectIdentifier.make(8, 7);

  public final BStation station = new BStation();
  public final BBacnetNetwork network = new BBacnetNetwork();
  /**
   * Taken from the local device in the constructor, so lookups by object id go through this table.
   */
  public final BBacnetExportTable table;

  public TestStation()
  {
    station.add("bacnet", network);
    network.getLocalDevice().setObjectId(DEVICE);
    table = network.getLocalDevice().getExportTable();
  }

  public <T extends BComponent> T add(String name, T component)
  {
    station.add(name, component);
    return component;
  }

  /** Puts the descriptor into the export table, exporting the object as type and instance. */
  public <T extends BComponent> T export(String name, T descriptor, BComponent object, int type, int instance)
  {
    ((BIBacnetExportObject)descriptor).setObjectOrd(object.getHandleOrd(), null);
    // The property is found by name, so a descriptor of any class with an "objectId" property can
    // be exported.
    descriptor.set(descriptor.getProperty("objectId"), BBacnetObjectIdentifier.make(type, instance));
    table.add(name, descriptor);
    return descriptor;
  }

  /**
   * Called after all adds and exports, so the descriptors start with their objects already in the
   * station.
   */
  public void start() { Sys.startStation(station); }

  public static PropertyValue readResult(Object object, int propertyId, int index) throws Exception
  {
    return ((BIBacnetExportObject)object).readProperty(new PropertyReference(propertyId, index));
  }

  /** The encoded value of a read that must succeed. */
  public static byte[] read(Object object, int propertyId, int index) throws Exception
  {
    PropertyValue v = readResult(object, propertyId, index);
    // The message names the property id and the returned value, so a failed read shows which
    // property failed.
    assertFalse("read " + propertyId + ": " + v, v.isError());
    return v.getPropertyValue();
  }

  public static ErrorType write(Object object, int propertyId, int index, byte[] value, int priority) throws BacnetException
  {
    // A null result means the write succeeded, and error renders that as "ok".
    return ((BIBacnetExportObject)object).writeProperty(new PropertyValue(propertyId, index, value, priority));
  }

  /** "class/code" of an error, or "ok". */
  public static String error(ErrorType e) { return e == null ? "ok" : e.getErrorClass() + "/" + e.getErrorCode(); }
}
