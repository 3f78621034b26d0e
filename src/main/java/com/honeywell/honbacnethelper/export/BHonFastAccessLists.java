/*
 * Array container for the fast access lists of a device. Its element type comes from the
 * constructor; the device descriptor builds it with BHonFastAccessList.TYPE.
 */
package com.honeywell.honbacnethelper.export;

import com.honeywell.honbacnethelper.util.BHonBacnetArray;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
@Deprecated
/**
 * Array holding the fast access lists.
 */
public class BHonFastAccessLists extends BHonBacnetArray
{
  public Type getType() { return TYPE; }
  
  //--------------------------------------------------------------------------
  // Static Initializer
  //--------------------------------------------------------------------------
  
  public static final Type TYPE = Sys.loadType(BHonFastAccessLists.class);
  
  //--------------------------------------------------------------------------
  // Constructors
  //--------------------------------------------------------------------------

  public BHonFastAccessLists() {}

  /**
   * The element type is forwarded to BHonBacnetArray, which types every slot of the array with it.
   */
  public BHonFastAccessLists(Type dataType)
  {
    super(dataType);
  }

}
