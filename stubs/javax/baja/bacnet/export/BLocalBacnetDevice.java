// Part of the station framework stand-in (stubs/): not the framework, only what this module calls.
package javax.baja.bacnet.export;

import com.tridium.bacnet.stack.server.BBacnetExportTable;

import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.naming.BOrd;
import javax.baja.sys.BComponent;
import javax.baja.sys.Property;

/** The BACnet device of the station: its object id, its export table and its database revision. */
public class BLocalBacnetDevice extends BComponent
{
  public static final Property objectId = newProperty(0, BBacnetObjectIdentifier.make(8, 0), null);
  public static final Property exportTable = newProperty(0, new BBacnetExportTable(), null);
  public static final Property databaseRevision = newProperty(0, 0, null);

  public BBacnetObjectIdentifier getObjectId() { return (BBacnetObjectIdentifier)get(objectId); }

  public void setObjectId(BBacnetObjectIdentifier v) { set(objectId, v, null); }

  public BBacnetExportTable getExportTable() { return (BBacnetExportTable)get(exportTable); }

  public int getDatabaseRevision() { return getInt(databaseRevision); }

  public void incrementDatabaseRevision() { setInt(databaseRevision, getDatabaseRevision() + 1, null); }

  /** Exports the object: null, or the name of the object that already holds its id or name. */
  public String export(BIBacnetExportObject object) { return getExportTable().export(object); }

  public void unexport(BBacnetObjectIdentifier id, String name, BIBacnetExportObject object) { getExportTable().unexport(id, name, object); }

  /** The id of the exported object of the ord, or null. */
  public BBacnetObjectIdentifier lookupBacnetObjectId(BOrd ord) { return getExportTable().byObjectOrd(ord); }
}
