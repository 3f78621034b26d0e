/*
 * Represents one fast access list as a BACnet export folder that is also a BACnet data type. When
 * encoded it writes only its own object identifier, and decoding consumes nothing. The list's
 * entries live in the subordinates array, and a hidden, read-only ord slot is kept beside them.
 */
package com.honeywell.honbacnethelper.export;

import com.tridium.bacnet.datatypes.BSvoSubordinate;
import com.tridium.bacnet.stack.server.BBacnetExportFolder;

import javax.baja.bacnet.datatypes.BIBacnetDataType;
import javax.baja.bacnet.io.AsnException;
import javax.baja.bacnet.io.AsnInput;
import javax.baja.bacnet.io.AsnOutput;
import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
@Deprecated
@NiagaraProperties(
  {
    @NiagaraProperty(
      name = "subordinates",
      type = "BHonFastAccessListSubordinate",
      defaultValue = "new BHonFastAccessListSubordinate(BSvoSubordinate.TYPE)",
      override = true
    ),
    @NiagaraProperty(
      name = "",
      type = "",
      defaultValue = "",
      flags = Flags.HIDDEN | Flags.READONLY
    )
  }
)
/**
 * Export folder representing a single fast access list.
 */
public class BHonFastAccessList extends BBacnetExportFolder implements BIBacnetDataType
{
  // Overrides the folder's subordinates slot with an entry array whose elements are typed as
  // BSvoSubordinate.
  public static final Property subordinates = newProperty(0, new BHonFastAccessListSubordinate(BSvoSubordinate.TYPE),             null);

  // Hidden and read-only in the property sheet, with BOrd.NULL as its default until something sets
  // it.
  public static final Property serviceFALOrd = newProperty(Flags.HIDDEN | Flags.READONLY, BOrd.NULL, null);

  public BOrd getServiceFALOrd() {
      // Casts the stored value; the slot's default guarantees a BOrd is always present.
      return (BOrd) get(serviceFALOrd);
    }
  // Passes a null context, like the other generated setters.
  public void setServiceFALOrd(BOrd v){
      set(serviceFALOrd, v, null);
  }
  
  public Type getType() { return TYPE; }
  //--------------------------------------------------------------------------
  // Static Initializer
  //--------------------------------------------------------------------------
  
  public static final Type TYPE = Sys.loadType(BHonFastAccessList.class);
  
  
  @Override
  public void writeAsn(AsnOutput out) 
  {
	  // Only the identifier is written, so a list placed in an array is encoded as a reference to
	  // itself rather than as its contents.
	  out.writeObjectIdentifier(getObjectId());
  }
  
  // Intentionally empty, so decoding leaves the input stream and this folder unchanged.
  @Override
  public void readAsn(AsnInput in) throws AsnException 
  {
	  // nothing to implement for a list
  }
}
