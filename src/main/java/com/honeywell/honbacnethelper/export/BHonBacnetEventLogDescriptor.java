/*
 * Exports an event log as a BACnet object of the local BACnet device and keeps that export in step
 * with the component's lifecycle and with edits to its object id and name. started exports through
 * checkConfiguration, stopped removes the export, and changed re-exports after an id or name edit.
 * Each path bumps the local device's database revision only when the station or device is running,
 * or the re-export left no fault. oldId and oldName hold the identity last exported, so the
 * matching entry can be removed before a new one is made.
 */
package com.honeywell.honbacnethelper.export;

import com.honeywell.honbacnethelper.export.common.BHonCommonEventLogDescriptor;
import com.honeywell.honbacnethelper.export.common.HonCommonEventLogUtil;
import com.tridium.bacnet.asn.AsnUtil;

import javax.baja.bacnet.BBacnetNetwork;
import javax.baja.bacnet.datatypes.BBacnetArray;
import javax.baja.bacnet.export.BLocalBacnetDevice;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.sys.BComponent;
import javax.baja.sys.Context;
import javax.baja.sys.DuplicateSlotException;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Event log descriptor exported through the local BACnet device.
 *
 */
@NiagaraType
@NiagaraProperty(
  name = "logBuffer",
  type = "BBacnetArray",
  defaultValue = "new BBacnetArray(BHonBacnetEventLogRecord.TYPE)",
  flags = Flags.READONLY
)
public class BHonBacnetEventLogDescriptor extends BHonCommonEventLogDescriptor
{
  /*- Begin NiagaraType specific property accessors -*/
  //region logBuffer
  
  /**
   * Slot for the {@code logBuffer} property.
   * @see #getLogBuffer
   * @see #setLogBuffer
   */
  public static final Property logBuffer = newProperty(Flags.READONLY, new BBacnetArray(BHonBacnetEventLogRecord.TYPE), null);
  
  /**
   * Get the {@code logBuffer} property.
   * @see #logBuffer
   */
  public BBacnetArray getLogBuffer() { return (BBacnetArray)get(logBuffer); }
  
  
  /**
   * Set the {@code logBuffer} property.
   * @see #logBuffer
   */
  public void setLogBuffer(BBacnetArray v) { set(logBuffer, v, null); }
  //endregion logBuffer

  public Type getType()
  {
    return TYPE;
  }
  
  public static final Type TYPE = Sys.loadType(BHonBacnetEventLogDescriptor.class);
  /*- End NiagaraType specific property accessors -*/

  @Override
  protected HonCommonEventLogUtil getUtil() {
    // Supplies the BACnet-specific util that BHonBacnetEventLogRecord also returns.
    return HonBacnetEventLogUtil.util;
  }

  public final void started()
    throws Exception
  {
      super.started();
      // The id and name are remembered before exporting so that stopped and changed can unexport
      // exactly this registration.
      oldId = getObjectId();
      oldName = getObjectName();
      checkConfiguration();
      // No revision bump happens for descriptors started while the station itself is still
      // starting.
      if (Sys.isStationStarted())
      {
          BBacnetNetwork.localDevice().incrementDatabaseRevision();
      }
  }

  public final void stopped()
    throws Exception
  {
      super.stopped();
      BLocalBacnetDevice localDevice = BBacnetNetwork.localDevice();
      // Unexport uses the remembered id and name, which are then cleared.
      localDevice.unexport(oldId, oldName, this);
      oldId = null;
      oldName = null;
      if (localDevice.isRunning())
      {
          localDevice.incrementDatabaseRevision();
      }
  }

  public final void changed(Property property, Context context)
  {
      super.changed(property, context);
      // Edits made while the component is not running change no registration, because started
      // exports the current values later.
      if (!isRunning())
      {
          return;
      }

      if (property.equals(objectId))
      {
          BLocalBacnetDevice localDevice = BBacnetNetwork.localDevice();
          // The old export is dropped first, then checkConfiguration exports under the new id, and
          // only afterwards is oldId updated.
          localDevice.unexport(oldId, oldName, this);
          checkConfiguration();
          oldId = getObjectId();
          try
          {
              BComponent parent = (BComponent)getParent();
              Property propertyInParent = getPropertyInParent();
              String name = getObjectId().toString(nameContext);
              // The slot is renamed to the new id's text; if that name is already taken,
              // DuplicateSlotException is swallowed and the old slot name stays.
              parent.rename(propertyInParent, name);
          }
          catch (DuplicateSlotException duplicateSlotException) { }

          // The revision is bumped only when the re-export left the component without a fault.
          if (getStatus().isOk())
          {
              localDevice.incrementDatabaseRevision();
          }
      }
      else
      {
          if (property.equals(objectName))
          {
              BLocalBacnetDevice localDevice = BBacnetNetwork.localDevice();
              localDevice.unexport(oldId, oldName, this);
              checkConfiguration();
              // Only oldName changes in this branch, because oldId still matches the current id.
              oldName = getObjectName();
              if (getStatus().isOk())
              {
                  localDevice.incrementDatabaseRevision();
              }
          }
      }
  }

  public void checkConfiguration()
  {
      // A fatal fault sets fault status and returns before any export is attempted.
      if (isFatalFault())
      {
          setStatus(BStatus.makeFault(getStatus(), true));
          return;
      }

      boolean invalidConfig = !getObjectId().isValid();
      if (invalidConfig)
      {
          setFaultCause(faultCauseText);
      }

      if (!invalidConfig)
      {
          // export returns null on success, or otherwise text naming the clashing originator; that
          // text becomes the fault cause and the descriptor is marked duplicate.
          String originator = BBacnetNetwork.localDevice().export(this);
          if (originator != null)
          {
              duplicate = true;
              invalidConfig = true;
              setFaultCause(originator);
          }
          else
          {
              duplicate = false;
              invalidConfig = false;
          }
      }

      if (!invalidConfig)
      {
          setFaultCause("");
      }

      // The fault bit is set or cleared from the outcome, and the rest of the current status is
      // kept.
      setStatus(BStatus.makeFault(getStatus(), invalidConfig));
  }

  protected byte[] toAsnCharacterString(String string)
  {
    // Encodes the string as a BACnet character string using the stack's ASN utility.
    return AsnUtil.toAsnCharacterString(string);
  }

  private static final String faultCauseText = "";
}
