/*
 * Adds the multi-state output's steps to the shared point-descriptor logic: State_Text from the
 * exported point's enum range, and a kept override value when Present_Value is written while the
 * point is overridden.
 */
package com.honeywell.honbacnethelper.export.common;

import javax.baja.bacnet.BacnetException;
import javax.baja.bacnet.datatypes.BBacnetArray;
import javax.baja.bacnet.enums.BBacnetPropertyIdentifier;
import javax.baja.bacnet.io.ErrorType;
import javax.baja.bacnet.io.PropertyValue;
import javax.baja.control.BControlPoint;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatusEnum;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Business logic of the exported multi-state output: State_Text and the kept override value.
 */
@NiagaraType
public interface BIHonCommonMultiStateOutputDescriptor extends BIHonCommonPointDescriptor {

    public static final Type TYPE = Sys.loadType(BIHonCommonMultiStateOutputDescriptor.class);

    public BBacnetArray getStateText();

    public void setStateText(BBacnetArray v);

    public BStatusEnum getNiagaraOverrideValueSave();

    public void setNiagaraOverrideValueSave(BStatusEnum v);

    public void updateStatusValueLocalCopyAndLog(BStatusValue statusValue, BControlPoint point);

    public BStatusValue getBacnetValueInSlot(String slot);

    @Override
    public default PropertyValue commonReadProperty(int id, int idx) {
        // Any other property id gives null.
        return id == BBacnetPropertyIdentifier.STATE_TEXT ? readStateText(getStateText(), idx) : null;
    }

    /** Keeps the override value; the inherited write then runs. */
    @Override
    public default ErrorType commonWriteProperty(int id, int idx, byte[] val, int priority, BComponent component) throws BacnetException {
        // Unlike the analog and binary outputs, this default calls no superWriteProperty, and it
        // returns null for every write.
        keepOverrideValue(id, component);
        return null;
    }
}
