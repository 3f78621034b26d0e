/*
 * Defines a BACnet object creator, registered as a Niagara type, that accepts only object type 29
 * and builds nothing. createObject, writeInitialValue and exportObject return null for every
 * argument. Both supported-value lists are empty arrays.
 */
package com.honeywell.honbacnethelper.util;

import com.tridium.bacnet.stack.server.BBacnetExportTable;
import com.tridium.bacnet.stack.server.object.BBacnetObjectCreator;

import javax.baja.bacnet.BacnetException;
import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.bacnet.export.BIBacnetExportObject;
import javax.baja.bacnet.io.ErrorType;
import javax.baja.bacnet.io.PropertyValue;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
@Deprecated
public class BFastAccessListCreator extends BBacnetObjectCreator
{

  public Type getType() { return TYPE; }

  public boolean isObjectTypeSupported(int objectType)
  {
    return objectType == 29;

  }

  public BIBacnetExportObject createObject(BBacnetObjectIdentifier objectId)
  {

    // No object is created for any identifier, so callers must handle a null result.
    return null;
  }

  public ErrorType writeInitialValue(BIBacnetExportObject exportObject, PropertyValue value) throws BacnetException
  {
    // The export object and value are not read, so no initial value is written.
    return null;
  }

  public ErrorType exportObject(BBacnetExportTable exportTable, BIBacnetExportObject exportObject)
  {
    return null;
  }

  ///////////////////////////////////////////////////////////////
// Lists
///////////////////////////////////////////////////////////////

  protected int[] getSupportedInitialValue()
  {
    return supportedInitialValues;
  }

  protected int[] getSupportedProperty()
  {
    return supportedProperties;
  }

  /**
   * Both lists are empty static arrays that the getters return directly, so every caller shares
   * the same instance.
   */
  private static int[] supportedInitialValues =
    {
    };

  private static int[] supportedProperties =
    {
    };

  ////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  public static final Type TYPE = Sys.loadType(BFastAccessListCreator.class);
}
