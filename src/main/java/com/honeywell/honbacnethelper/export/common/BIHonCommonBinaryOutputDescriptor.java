/*
 * Adds the binary output's write step to the shared point-descriptor logic: before the inherited
 * write runs, a Present_Value write to an overridden point keeps the point's current out.
 */
package com.honeywell.honbacnethelper.export.common;

import javax.baja.bacnet.BacnetException;
import javax.baja.bacnet.io.ErrorType;
import javax.baja.control.BControlPoint;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Business logic of the exported binary output: the kept override value.
 */
@NiagaraType
public interface BIHonCommonBinaryOutputDescriptor extends BIHonCommonPointDescriptor {

    public static final Type TYPE = Sys.loadType(BIHonCommonBinaryOutputDescriptor.class);

    public ErrorType superWriteProperty(int propertyId, int arrayIndex, byte[] data, int priority) throws BacnetException;

    public String getDescriptorInPrefix();

    public BStatusBoolean getNiagaraOverrideValueSave();

    public void setNiagaraOverrideValueSave(BStatusBoolean v);

    public void updateStatusValueLocalCopyAndLog(BStatusValue statusValue, BControlPoint point);

    public BStatusValue getBacnetValueInSlot(String slot);

    @Override
    public default ErrorType commonWriteProperty(int id, int idx, byte[] val, int priority) throws BacnetException {
        // This form has no component argument, so the descriptor itself is passed, and the cast
        // requires the implementing class to be a BComponent.
        keepOverrideValue(id, (BComponent)this);
        return superWriteProperty(id, idx, val, priority);
    }
}
