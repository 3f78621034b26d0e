/*
 * Defines a deprecated frozen Niagara enum with the tags auto, off and hand at ordinals 1, 2 and
 * 3. The three static instances are the only values, since the constructor is private. Both make
 * overloads look values up through the range of the auto instance, and DEFAULT is auto.
 */
package com.honeywell.honbacnethelper.export.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * This enum is for HOA point mode logic.
 */
@NiagaraType
@NiagaraEnum(
         range = 
      {
                  @Range(value = "auto",    ordinal = BHonPointHoaMode.AUTO),
                  @Range(value = "off",     ordinal = BHonPointHoaMode.OFF),
                  @Range(value = "hand",    ordinal = BHonPointHoaMode.HAND)
      }
)
@Deprecated
public final class BHonPointHoaMode
  extends BFrozenEnum
{
  // Ordinals start at 1, so 0 is not one of this enum's ordinals.
  public final static int AUTO = 1;
  public final static int OFF = 2;
  public final static int HAND = 3;

  public final static BHonPointHoaMode auto = new BHonPointHoaMode(AUTO);
  public final static BHonPointHoaMode off = new BHonPointHoaMode(OFF);
  public final static BHonPointHoaMode hand = new BHonPointHoaMode(HAND);

  // Any instance shares the same range, and auto serves as the handle for the lookup by ordinal.
  public static BHonPointHoaMode make(int ordinal)
  {
    return (BHonPointHoaMode)auto.getRange().get(ordinal, false);
  }

  public static BHonPointHoaMode make(String tag)
  {
    return (BHonPointHoaMode)auto.getRange().get(tag);
  }

  //<editor-fold defaultstate="collapsed" desc="Niagara generated code">
  public static final BHonPointHoaMode DEFAULT = auto;
  public static final Type TYPE = Sys.loadType(BHonPointHoaMode.class);
  // Private, so the static instances declared above are the only values.
  private BHonPointHoaMode(int ordinal) { super(ordinal); }

  @Override
  public Type getType() { return TYPE; }
  //</editor-fold>
}
