/*
 * Defines a frozen Niagara enum of ten point modes, from auto at ordinal 0 to unackedAlarm at
 * ordinal 9. The constructor is private, so the ten static instances are the only values. Callers
 * reach them directly or through make, by ordinal or by tag, and both lookups go through the range
 * of the auto instance. DEFAULT is auto.
 */
package com.honeywell.honbacnethelper.export.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * This enum is for point mode logic.
 */
@NiagaraType
@NiagaraEnum(
         range = 
      {
                  @Range(value = "auto",            ordinal = BHonPointMode.AUTO),
                  @Range(value = "overridden",      ordinal = BHonPointMode.OVERRIDDEN),
                  @Range(value = "manual",          ordinal = BHonPointMode.MANUAL),
                  @Range(value = "down",            ordinal = BHonPointMode.DOWN),
                  @Range(value = "outOfService",    ordinal = BHonPointMode.OUT_OF_SERVICE),
                  @Range(value = "disabled",        ordinal = BHonPointMode.DISABLED),
                  @Range(value = "stale",           ordinal = BHonPointMode.STALE),
                  @Range(value = "fault",           ordinal = BHonPointMode.FAULT),
                  @Range(value = "alarm",           ordinal = BHonPointMode.ALARM),
                  @Range(value = "unackedAlarm",    ordinal = BHonPointMode.UNACKED_ALARM)
      }
)
public final class BHonPointMode
  extends BFrozenEnum
{
  // The ordinals run contiguously from 0 to 9, and each must match its Range entry in the
  // annotation. Changing one would remap any stored ordinal to a different tag.
  public final static int AUTO = 0;
  public final static int OVERRIDDEN = 1;
  public final static int MANUAL = 2;
  public final static int DOWN = 3;
  public final static int OUT_OF_SERVICE = 4;
  public final static int DISABLED = 5;
  public final static int STALE = 6;
  public final static int FAULT = 7;
  public final static int ALARM = 8;
  public final static int UNACKED_ALARM = 9;

  // There is one instance per ordinal constant above. DEFAULT and both make overloads depend on
  // auto existing.
  public final static BHonPointMode auto = new BHonPointMode(AUTO);
  public final static BHonPointMode overridden = new BHonPointMode(OVERRIDDEN);
  public final static BHonPointMode manual = new BHonPointMode(MANUAL);
  public final static BHonPointMode down = new BHonPointMode(DOWN);
  public final static BHonPointMode outOfService = new BHonPointMode(OUT_OF_SERVICE);
  public final static BHonPointMode disabled = new BHonPointMode(DISABLED);
  public final static BHonPointMode stale = new BHonPointMode(STALE);
  public final static BHonPointMode fault = new BHonPointMode(FAULT);
  public final static BHonPointMode alarm = new BHonPointMode(ALARM);
  public final static BHonPointMode unackedAlarm = new BHonPointMode(UNACKED_ALARM);

  // The lookup goes through the enum range shared by all ten instances, using auto as the handle.
  public static BHonPointMode make(int ordinal)
  {
    return (BHonPointMode)auto.getRange().get(ordinal, false);
  }

  // The tag must be one of the names given in the annotation's Range entries, such as
  // outOfService.
  public static BHonPointMode make(String tag)
  {
    return (BHonPointMode)auto.getRange().get(tag);
  }

  //<editor-fold defaultstate="collapsed" desc="Niagara generated code">
  public static final BHonPointMode DEFAULT = auto;
  public static final Type TYPE = Sys.loadType(BHonPointMode.class);
  // Private, so no values exist beyond the ten static instances.
  private BHonPointMode(int ordinal) { super(ordinal); }
  //</editor-fold>
  public static int counter;

  @Override
  public Type getType() { return TYPE; }
}
