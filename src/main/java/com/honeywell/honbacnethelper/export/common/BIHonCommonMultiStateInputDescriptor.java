/*
 * Answers State_Text of a multi-state input from the enum range of the exported point through the
 * shared readStateText.
 */
package com.honeywell.honbacnethelper.export.common;

import javax.baja.bacnet.datatypes.BBacnetArray;
import javax.baja.bacnet.enums.BBacnetPropertyIdentifier;
import javax.baja.bacnet.io.PropertyValue;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Business logic of the exported multi-state input: State_Text.
 */
@NiagaraType
public interface BIHonCommonMultiStateInputDescriptor extends BIHonCommonPointDescriptor {

    public static final Type TYPE = Sys.loadType(BIHonCommonMultiStateInputDescriptor.class);

    public BBacnetArray getStateText();

    public void setStateText(BBacnetArray v);

    @Override
    public default PropertyValue commonReadProperty(int id, int idx) {
        // Any other property id gives null.
        return id == BBacnetPropertyIdentifier.STATE_TEXT ? readStateText(getStateText(), idx) : null;
    }
}
