/*
 * Binds the shared event log logic to the BACnet network. Object identifiers are resolved through
 * the local device, new records are BHonBacnetEventLogRecord instances, and every alarm source
 * counts as visible in the HMI.
 */
package com.honeywell.honbacnethelper.export;

import com.honeywell.honbacnethelper.export.common.BHonCommonEventLogRecord;
import com.honeywell.honbacnethelper.export.common.HonCommonEventLogUtil;

import javax.baja.alarm.BAlarmRecord;
import javax.baja.bacnet.BBacnetNetwork;
import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.naming.BOrd;

public final class HonBacnetEventLogUtil extends HonCommonEventLogUtil {

    /**
     * Public, mutable shared instance.
     */
    public static HonBacnetEventLogUtil util = new HonBacnetEventLogUtil();
    /**
     * Public switch that starts off false.
     */
    public static boolean enabled = false;

    @Override
    protected BBacnetObjectIdentifier lookupObjectId(BOrd ord) {
        // Resolution goes through the network's local device, so only objects it can find by ord
        // get an identifier.
        return BBacnetNetwork.localDevice().lookupBacnetObjectId(ord);
    }

    @Override
    protected BHonCommonEventLogRecord createNewEventLog() {
        return new BHonBacnetEventLogRecord();
    }
    
    @Override
    protected boolean isAlarmSourceVisibleInHMI(BAlarmRecord record) {
    	// Every alarm source is shown in the HMI.
    	return true;
    }
    
}
