// Part of the station framework stand-in (stubs/): not the framework, only what this module calls.
package com.tridium.bacnet.stack.server;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.bacnet.export.BIBacnetExportObject;
import javax.baja.naming.BOrd;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;

/** The objects that the local device exports, by object id and by object name. */
public class BBacnetExportTable extends BComponent
{
  private final Map<BBacnetObjectIdentifier, BIBacnetExportObject> byId = new LinkedHashMap<>();
  private final Map<String, BIBacnetExportObject> byName = new HashMap<>();

  /** Null once exported, or the name of the object that already holds the id or the name. */
  public String export(BIBacnetExportObject object)
  {
    BIBacnetExportObject holder = byId.get(object.getObjectId());
    if (holder == null || holder == object) holder = byName.get(object.getObjectName());
    if (holder != null && holder != object) return holder.getObjectName();
    byId.put(object.getObjectId(), object);
    byName.put(object.getObjectName(), object);
    return null;
  }

  public void unexport(BBacnetObjectIdentifier id, String name, BIBacnetExportObject object)
  {
    byId.remove(id, object);
    byName.remove(name, object);
  }

  /** The exported object of the id, or null. */
  public BIBacnetExportObject lookupBacnetObject(BBacnetObjectIdentifier id) { return byId.get(id); }

  /** The id under which an object is exported whose ord resolves to the same object as the given one, or null. */
  public BBacnetObjectIdentifier byObjectOrd(BOrd ord)
  {
    BObject target = resolve(ord);
    if (target == null) return null;
    for (Map.Entry<BBacnetObjectIdentifier, BIBacnetExportObject> e : byId.entrySet()) if (resolve(e.getValue().getObjectOrd()) == target) return e.getKey();
    return null;
  }

  private static BObject resolve(BOrd ord)
  {
    try
    {
      return ord.get(null);
    }
    catch (RuntimeException e)
    {
      return null;
    }
  }
}
