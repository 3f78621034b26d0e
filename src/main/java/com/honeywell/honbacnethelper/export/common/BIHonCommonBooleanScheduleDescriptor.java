/*
 * Answers State_Text of a boolean schedule from the schedule's false and true facet texts; every
 * other property goes to the shared schedule read.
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
 * Business logic of the exported boolean schedule: State_Text from the false and true texts of its facets.
 */
@NiagaraType
public interface BIHonCommonBooleanScheduleDescriptor extends BIHonCommonScheduleDescriptor {

    public static final Type TYPE = Sys.loadType(BIHonCommonBooleanScheduleDescriptor.class);

    public BBacnetArray getScheduleStateText();

    public default PropertyValue commonReadProperty(int id, int idx, AsnOutputStream out) {
        if (id != BBacnetPropertyIdentifier.STATE_TEXT) {
            return commonReadProperty(id, idx);
        }
        BFacets facets = superGetSchedule().getFacets();
        BObject falseText = facets.get(BFacets.FALSE_TEXT);
        BObject trueText = facets.get(BFacets.TRUE_TEXT);
        // A missing text falls back to "false" or "true"; with the occupancy facets this gives
        // "unoccupied" at ordinal 0 and "occupied" at ordinal 1.
        String[] texts = { falseText == null ? "false" : falseText.toString(), trueText == null ? "true" : trueText.toString() };
        return readStateText(idx, out, getScheduleStateText(), BEnumRange.make(new int[] { 0, 1 }, texts));
    }
}
