/*
 * Defines a BACnet object deletor, registered as a Niagara type, that accepts only object type 29
 * and removes nothing. deleteObject returns null without reading its arguments.
 * getRemoteExtensionToDelete returns BOrd.DEFAULT for any object.
 */
package com.honeywell.honbacnethelper.util;

import com.tridium.bacnet.stack.server.BBacnetExportTable;
import com.tridium.bacnet.stack.server.object.BBacnetObjectDeletor;

import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.bacnet.export.BIBacnetExportObject;
import javax.baja.bacnet.io.ErrorType;
import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
@Deprecated
public class BFastAccessListDeletor extends BBacnetObjectDeletor
{
  public BFastAccessListDeletor()
  {
  }

  public Type getType() { return TYPE; }

  public boolean isObjectTypeSupported(int objectType)
  {
    return objectType == 29;
  }

  public BOrd getRemoteExtensionToDelete(BIBacnetExportObject obj)
  {
    // The argument is never read, so the result is the same even for null.
    return BOrd.DEFAULT;
  }

  public ErrorType deleteObject(BBacnetObjectIdentifier objectId,
                                BBacnetExportTable exportTable)
  {
    // The export table and identifier are unused, so nothing is removed from the table.
    return null;
  }

  ////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  public static final Type TYPE = Sys.loadType(BFastAccessListDeletor.class);
}
