/*
 * Mixes schedule export behaviour into descriptors that supply the network, export table, device
 * identifier, reference list and calls to their superclass. On a read of
 * List_Of_Object_Property_References, the list is cleared and rebuilt from the schedule's out-slot
 * links to control points that carry an out-of-service extension and are found in the export
 * table. Writes are handed straight to the superclass. State_Text is rebuilt from an enum range
 * and encoded as an array.
 */
package com.honeywell.honbacnethelper.export.common;

import com.honeywell.honbacnethelper.export.datatypes.BHonBacnetScheduleStateText;
import com.honeywell.honbacnethelper.export.enums.BHonScheduleType;
import com.tridium.bacnet.asn.AsnOutputStream;

import javax.baja.bacnet.BacnetException;
import javax.baja.bacnet.datatypes.BBacnetArray;
import javax.baja.bacnet.datatypes.BBacnetDeviceObjectPropertyReference;
import javax.baja.bacnet.datatypes.BBacnetListOf;
import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.bacnet.enums.BBacnetPropertyIdentifier;
import javax.baja.bacnet.export.BOutOfServiceExt;
import javax.baja.bacnet.io.ErrorType;
import javax.baja.bacnet.io.PropertyValue;
import javax.baja.control.BControlPoint;
import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.schedule.BAbstractSchedule;
import javax.baja.schedule.BWeeklySchedule;
import javax.baja.sys.BComponent;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BInterface;
import javax.baja.sys.BObject;
import javax.baja.sys.Knob;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
public interface BIHonCommonScheduleDescriptor extends BInterface {

    public static final Type TYPE = Sys.loadType(BIHonCommonScheduleDescriptor.class);

    public BIHonCommonScheduleDescriptor makeScheduleDescriptor();
    	
    public BBacnetObjectIdentifier getObjectIdentifierFromHandleOrd(BOrd ord, BObject exportTable);

    public BBacnetListOf getListOfObjectPropertyReferences();

    public BBacnetObjectIdentifier getDeviceId(BObject network);
    
    /**
     * Appends and never clears, so calling it twice without clearing the list duplicates every
     * reference.
     */
    public default void addObjPropRefs(BAbstractSchedule sch, Property slot, BBacnetObjectIdentifier deviceId, BObject exportTable)
    {
        BBacnetObjectIdentifier oid;

        BBacnetListOf listOfObjectPropertyReferences = getListOfObjectPropertyReferences();

        // Each link on the slot is checked, and links to anything but a control point are skipped.
        for(Knob k : sch.getKnobs(slot)) {
          BComponent target = k.getTargetComponent();
          if (target instanceof BControlPoint) {

        	  BControlPoint point = (BControlPoint)target;
        	  BOutOfServiceExt[] outOfServiceExtArray = point.getChildren(BOutOfServiceExt.class);
             

              // Points without an out-of-service extension child are left out of the list.
              if (outOfServiceExtArray.length > 0)
              {

                  oid = getObjectIdentifierFromHandleOrd(target.getHandleOrd(), exportTable);
                     // A point whose ord has no identifier in the export table is skipped instead
                     // of adding an incomplete reference.
                     if(null != oid ){
                  BBacnetDeviceObjectPropertyReference dopr = new BBacnetDeviceObjectPropertyReference(oid);
                  // Each reference carries the same device identifier passed in by the caller.
                  dopr.setDeviceId(deviceId);
                  listOfObjectPropertyReferences.addListElement(dopr, null);
                     }
              }
          }
      }

    }
    
    public BObject getExportTable(BObject network);
    
    public BObject getNetwork();

    public BHonScheduleType getScheduleType();

    public void setPointInFAL(boolean v);

    public BWeeklySchedule superGetSchedule();

    public ErrorType superWriteProperty(int propertyId, int arrayIndex, byte[] data, int priority) throws BacnetException;

    /** List_Of_Object_Property_References is rebuilt before the inherited read answers it. */
    public default PropertyValue commonReadProperty(int id, int idx)
    {
        // The network is fetched only for this one property; for any other id it stays null and no
        // rebuild happens.
        BObject network = id == BBacnetPropertyIdentifier.LIST_OF_OBJECT_PROPERTY_REFERENCES ? getNetwork() : null;
        if (network != null)
        {
            // Clearing first matters because addObjPropRefs only appends, so the list reflects the
            // current links without stale or repeated entries.
            getListOfObjectPropertyReferences().removeAll();
            addObjPropRefs(superGetSchedule(), BWeeklySchedule.out, getDeviceId(network), getExportTable(network));
        }
        // Null is returned in every case; only the rebuilt list is left behind as a side effect.
        return null;
    }

    public default ErrorType commonWriteProperty(int id, int idx, byte[] data, int priority) throws BacnetException
    {
        // Passes the id, index, data and priority unchanged to the superclass write.
        return superWriteProperty(id, idx, data, priority);
    }

    /** State_Text rebuilt from the texts of the range, each at its ordinal, and read as an array on the stream. */
    public default PropertyValue readStateText(int idx, AsnOutputStream out, BBacnetArray stateText, BEnumRange texts)
    {
        // Example: ordinals {0, 2, 5} fill elements 1 to 3 with the tags for ordinals 0, 2 and 5;
        // an empty range sets nothing.
        int[] ordinals = texts.getOrdinals();
        for (int i = 0; i < ordinals.length; i++)
        {
            // Elements are 1-based, so ordinal position i goes to element i + 1, with each text
            // paired with its ordinal.
            stateText.setElement(i + 1, new BHonBacnetScheduleStateText(ordinals[i], texts.getTag(ordinals[i])));
        }
        // Sizing to the ordinal count, 3 in the example, makes the array match the range even if
        // it held more elements before.
        stateText.setSize(ordinals.length);
        // Encoding is left to the point descriptor's array reader, which applies the requested
        // index to the rebuilt array.
        return BIHonCommonPointDescriptor.readArray(BBacnetPropertyIdentifier.STATE_TEXT, idx, stateText, out);
    }
}
