package com.honeywell.honbacnethelper.export.common;

import javax.baja.bacnet.datatypes.BBacnetDeviceObjectPropertyReference;
import javax.baja.bacnet.datatypes.BBacnetListOf;
import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.bacnet.export.BOutOfServiceExt;
import javax.baja.control.BControlPoint;
import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.schedule.BAbstractSchedule;
import javax.baja.sys.BComponent;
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
    	
    public BBacnetObjectIdentifier getObjectIdentifierFromHandleOrd(BOrd orig, BObject mainDeviceObj);

    public BBacnetListOf getListOfObjectPropertyReferences();

    public BBacnetObjectIdentifier getDeviceId(BObject schedule);
    
    public default void addObjPropRefs(BAbstractSchedule sch, Property slotPropName, BBacnetObjectIdentifier scheduleObjId, BObject mainDeviceObj)
    {
        BBacnetObjectIdentifier oid;

        BBacnetListOf listOfObjectPropertyReferences = getListOfObjectPropertyReferences();

        for(Knob k : sch.getKnobs(slotPropName)) {
          BComponent target = k.getTargetComponent();
          if (target != null && target instanceof BControlPoint) {

        	  BControlPoint BCPPointObject = (BControlPoint)target;
        	  BOutOfServiceExt[] outOfServiceExtArray = BCPPointObject.getChildren(BOutOfServiceExt.class);
             

              if (outOfServiceExtArray.length > 0)
              {

                  oid = getObjectIdentifierFromHandleOrd(target.getHandleOrd(), mainDeviceObj);
                     if(null != oid ){
                  BBacnetDeviceObjectPropertyReference dopr = new BBacnetDeviceObjectPropertyReference(oid);
                  dopr.setDeviceId(scheduleObjId);
                  listOfObjectPropertyReferences.addListElement(dopr, null);
                     }
              }
          }
      }

    }
    
    public BObject getExportTable(BObject mainObject);
    
    public BObject getNetwork();
}
