/*
 * Defines a frozen Niagara enum of four schedule value types: boolean, enum, numeric and string,
 * at ordinals 1 to 4. The constructor is private, so the four static instances are the only
 * values. Both make overloads resolve through the range of booleanSchedule, which is also DEFAULT.
 */
package com.honeywell.honbacnethelper.export.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * This enum is for BACnet schedule types.
 */
@NiagaraType
@NiagaraEnum(
         range = 
      {
                  @Range(value = "booleanSchedule", ordinal = BHonScheduleType.BOOLEAN_SCHEDULE),
                  @Range(value = "enumSchedule",    ordinal = BHonScheduleType.ENUM_SCHEDULE),
                  @Range(value = "numericSchedule", ordinal = BHonScheduleType.NUMERIC_SCHEDULE),
                  @Range(value = "stringSchedule",  ordinal = BHonScheduleType.STRING_SCHEDULE)
      }
)
public final class BHonScheduleType
  extends BFrozenEnum
{
  // Ordinals start at 1, so 0 is not among them. Each constant must match its Range entry in the
  // annotation.
  public final static int BOOLEAN_SCHEDULE = 1;
  public final static int ENUM_SCHEDULE = 2;
  public final static int NUMERIC_SCHEDULE = 3;
  public final static int STRING_SCHEDULE = 4;

  public final static BHonScheduleType booleanSchedule = new BHonScheduleType(BOOLEAN_SCHEDULE);
  public final static BHonScheduleType enumSchedule = new BHonScheduleType(ENUM_SCHEDULE);
  public final static BHonScheduleType numericSchedule = new BHonScheduleType(NUMERIC_SCHEDULE);
  public final static BHonScheduleType stringSchedule = new BHonScheduleType(STRING_SCHEDULE);
  

  // Any instance would give the same range; booleanSchedule serves as the handle.
  public static BHonScheduleType make(int ordinal)
  {
    return (BHonScheduleType)booleanSchedule.getRange().get(ordinal, false);
  }

  public static BHonScheduleType make(String tag)
  {
    return (BHonScheduleType)booleanSchedule.getRange().get(tag);
  }

  //<editor-fold defaultstate="collapsed" desc="Niagara generated code">
  public static final BHonScheduleType DEFAULT = booleanSchedule;
  public static final Type TYPE = Sys.loadType(BHonScheduleType.class);
  // Private, so the four static instances are the complete set of values.
  private BHonScheduleType(int ordinal) { super(ordinal); }

  @Override
  public Type getType() { return TYPE; }
  //</editor-fold>
}
