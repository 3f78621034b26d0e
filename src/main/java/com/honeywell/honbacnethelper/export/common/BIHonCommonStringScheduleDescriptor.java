package com.honeywell.honbacnethelper.export.common;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Business logic of the exported string schedule, all of it shared with the other schedule descriptors.
 */
@NiagaraType
public interface BIHonCommonStringScheduleDescriptor extends BIHonCommonScheduleDescriptor {

    public static final Type TYPE = Sys.loadType(BIHonCommonStringScheduleDescriptor.class);
}
