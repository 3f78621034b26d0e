// Part of the station framework stand-in (stubs/): not the framework, only what this module calls.
package javax.baja.bacnet.export;

import com.tridium.bacnet.asn.AsnOutputStream;
import com.tridium.bacnet.asn.NReadPropertyResult;

import javax.baja.bacnet.datatypes.BBacnetDeviceObjectPropertyReference;
import javax.baja.bacnet.datatypes.BBacnetListOf;
import javax.baja.bacnet.io.PropertyValue;
import javax.baja.schedule.BWeeklySchedule;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;

/** Exports a weekly schedule as a BACnet schedule object, with the list of the properties it writes. */
public abstract class BBacnetScheduleDescriptor extends BBacnetDescriptor
{
  public static final Property listOfObjectPropertyReferences =
    newProperty(0, new BBacnetListOf(Sys.loadType(BBacnetDeviceObjectPropertyReference.class)), null);

  public BBacnetListOf getListOfObjectPropertyReferences() { return (BBacnetListOf)get(listOfObjectPropertyReferences); }

  public BWeeklySchedule getSchedule()
  {
    return getObject() instanceof BWeeklySchedule ? (BWeeklySchedule)getObject() : null;
  }

  protected PropertyValue readProperty(int id, int idx)
  {
    if (id != 54 || idx >= 0) return super.readProperty(id, idx);
    AsnOutputStream out = new AsnOutputStream();
    getListOfObjectPropertyReferences().writeAsn(out);
    return new NReadPropertyResult(id, idx, out.toByteArray());
  }
}
