package com.honeywell.honbacnethelper.export.common;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Business logic of the exported numeric schedule, all of it shared with the other schedule descriptors.
 */
@NiagaraType
public interface BIHonCommonNumericScheduleDescriptor extends BIHonCommonScheduleDescriptor {

    public static final Type TYPE = Sys.loadType(BIHonCommonNumericScheduleDescriptor.class);
}
