package com.honeywell.honbacnethelper.export;

import com.honeywell.honbacnethelper.export.common.BHonCommonEventLogRecord;
import com.honeywell.honbacnethelper.export.common.HonCommonEventLogUtil;

import javax.baja.bacnet.BBacnetNetwork;
import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Record type held in the log buffer of {@link BHonBacnetEventLogDescriptor}.
 *
 */
@NiagaraType
public class BHonBacnetEventLogRecord extends BHonCommonEventLogRecord
{
  /*- Begin NiagaraType specific property accessors -*/
  public Type getType()
  {
    return TYPE;
  }

  public static final Type TYPE = Sys.loadType(BHonBacnetEventLogRecord.class);
  /*- End NiagaraType specific property accessors -*/

  @Override
  protected BBacnetObjectIdentifier getLocalDeviceObjectId() {
    return BBacnetNetwork.localDevice().getObjectId();
  }

  @Override
  protected HonCommonEventLogUtil getUtil() {
    return HonBacnetEventLogUtil.util;
  }
}
