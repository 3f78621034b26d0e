package com.honeywell.honbacnethelper.export.common;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Business logic of the exported binary input, all of it shared with the other point descriptors.
 */
@NiagaraType
public interface BIHonCommonBinaryInputDescriptor extends BIHonCommonPointDescriptor {

    public static final Type TYPE = Sys.loadType(BIHonCommonBinaryInputDescriptor.class);
}
