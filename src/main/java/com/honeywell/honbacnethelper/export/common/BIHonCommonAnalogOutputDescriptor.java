/*
 * Adds the analog output's own steps to the shared point-descriptor logic. commonValidate runs the
 * inherited validation, then copies the exported point's precision facet into the descriptor.
 * commonWriteProperty keeps the override value of an overridden point before handing the write to
 * the inherited code through superWriteProperty.
 */
package com.honeywell.honbacnethelper.export.common;

import javax.baja.bacnet.BacnetException;
import javax.baja.bacnet.io.ErrorType;
import javax.baja.control.BControlPoint;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatusNumeric;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Business logic of the exported analog output: its precision and the kept override value.
 */
@NiagaraType
public interface BIHonCommonAnalogOutputDescriptor extends BIHonCommonPointDescriptor {

    public static final Type TYPE = Sys.loadType(BIHonCommonAnalogOutputDescriptor.class);

    public void setPointPrecision(int v);

    public void superValidate();

    public ErrorType superWriteProperty(int propertyId, int arrayIndex, byte[] data, int priority) throws BacnetException;

    public String getDescriptorInPrefix();

    public BStatusNumeric getNiagaraOverrideValueSave();

    public void setNiagaraOverrideValueSave(BStatusNumeric v);

    public void updateStatusValueLocalCopyAndLog(BStatusValue statusValue, BControlPoint point);

    public BStatusValue getBacnetValueInSlot(String slot);

    /** The inherited validation, then the precision of the point where its facets give one. */
    public default void commonValidate() {
        superValidate();
        // With no exported point, or a precision facet that is not a BInteger, the precision is
        // left as it was; a facet of 1 gives setPointPrecision(1).
        BControlPoint point = BIHonCommonPointDescriptor.pointOf(this);
        BObject precision = point == null ? null : point.getFacets().get(BFacets.PRECISION);
        if (precision instanceof BInteger) {
            setPointPrecision(((BInteger)precision).getInt());
        }
    }

    @Override
    public default ErrorType commonWriteProperty(int id, int idx, byte[] val, int priority, BComponent component) throws BacnetException {
        // The override value is taken before superWriteProperty runs, so what is kept is the
        // point's out as it stood before this write.
        keepOverrideValue(id, component);
        return superWriteProperty(id, idx, val, priority);
    }
}
