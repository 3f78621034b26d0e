/*
 * Answers State_Text of an enum schedule from the range facet of the schedule; every other
 * property goes to the shared schedule read.
 */
package com.honeywell.honbacnethelper.export.common;

import com.tridium.bacnet.asn.AsnOutputStream;

import javax.baja.bacnet.datatypes.BBacnetArray;
import javax.baja.bacnet.enums.BBacnetPropertyIdentifier;
import javax.baja.bacnet.io.PropertyValue;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Business logic of the exported enum schedule: State_Text from the range of its facets.
 */
@NiagaraType
public interface BIHonCommonEnumScheduleDescriptor extends BIHonCommonScheduleDescriptor {

    public static final Type TYPE = Sys.loadType(BIHonCommonEnumScheduleDescriptor.class);

    public BBacnetArray getScheduleStateText();

    public default PropertyValue commonReadProperty(int id, int idx, AsnOutputStream out) {
        if (id != BBacnetPropertyIdentifier.STATE_TEXT) {
            return commonReadProperty(id, idx);
        }
        BObject range = superGetSchedule().getFacets().get(BFacets.RANGE);
        // A schedule without a BEnumRange range facet gets an empty range, so its State_Text is
        // built from no tags.
        BEnumRange texts = range instanceof BEnumRange ? (BEnumRange)range : BEnumRange.make(new int[0], new String[0]);
        return readStateText(idx, out, getScheduleStateText(), texts);
    }
}
