/*
 * Holds the entries of a single fast access list as a BACnet array whose element type is fixed at
 * construction. It adds a deleteFalEntry action that removes an entry through the inherited array
 * deletion.
 */
package com.honeywell.honbacnethelper.export;

import com.honeywell.honbacnethelper.util.BHonBacnetArray;

import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Action;
import javax.baja.sys.BInteger;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
@Deprecated
@NiagaraAction(
  name = "deleteFalEntry",
  parameterType = "BInteger",
  defaultValue = "BInteger.make(\"1\")"
)
/**
 * Array of the entries of a fast access list.
 */
public class BHonFastAccessListSubordinate extends BHonBacnetArray
{
  //--------------------------------------------------------------------------
  // Property/Topic Maintenance
  //--------------------------------------------------------------------------

  public Type     getType() { return TYPE; }

  //--------------------------------------------------------------------------
  // Constructors
  //--------------------------------------------------------------------------

  public BHonFastAccessListSubordinate(Type dataType)
  {
    // The element type is handed to BHonBacnetArray, which uses it for every entry of this array.
    super(dataType);
  }

  public BHonFastAccessListSubordinate()
  {
    // The no-argument form lets the type system create an instance without an element type.
    super();
  }

  //--------------------------------------------------------------------------
  // Fields
  //--------------------------------------------------------------------------

  public static final Type       TYPE = Sys.loadType(BHonFastAccessListSubordinate.class);

  /* Deletes an entry from the fast access list. */
  public void doDeleteFalEntry(BInteger index)
  {
    // The index is passed unchanged to the inherited deletion, so its range and base follow
    // BHonBacnetArray.
    super.doDeleteEntry(index);
  }

  /**
   * Action flags are zero, and the default argument offered when the action is invoked is 1.
   */
  public static final Action deleteFalEntry = newAction(0,      BInteger.make("1"), null);
  
  /**
   * Calling invoke routes through the framework's action dispatch, which ends in doDeleteFalEntry
   * with the same index and a null context.
   */
  public void deleteFalEntry(BInteger index){   invoke(deleteFalEntry,index, null);}

}
