package com.honeywell.honbacnethelper.export.common;

import javax.baja.alarm.BAlarmRecord;
import javax.baja.alarm.ext.BAlarmSourceExt;
import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.naming.BOrd;
import javax.baja.naming.BOrdList;
import javax.baja.sys.BObject;

/**
 * Maps the sources of alarms to the BACnet objects that export them, and makes the records of
 * an event log.
 */
public abstract class HonCommonEventLogUtil
{
    protected abstract BBacnetObjectIdentifier lookupObjectId(BOrd ord);

    protected abstract BHonCommonEventLogRecord createNewEventLog();

    protected abstract boolean isAlarmSourceVisibleInHMI(BAlarmRecord record);

    /**
     * The id of the object exported for the source point of the alarm (the last ord of its source
     * list, or the parent point of the alarm extension it names), or null.
     */
    public static BBacnetObjectIdentifier getEventObjectId(BAlarmRecord alarm, HonCommonEventLogUtil util)
    {
        if (!util.isAlarmSourceVisibleInHMI(alarm))
        {
            return null;
        }
        BOrdList source = alarm.getSource();
        BOrd ord = source.get(source.size() - 1);
        try
        {
            BObject object = ord.get(null);
            if (object instanceof BAlarmSourceExt)
            {
                ord = ((BAlarmSourceExt)object).getParentPoint().getHandleOrd();
            }
        }
        catch (RuntimeException e)
        {
            return null;
        }
        return util.lookupObjectId(ord);
    }
}
