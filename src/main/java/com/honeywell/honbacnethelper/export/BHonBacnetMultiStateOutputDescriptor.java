/*
 * Exports a Niagara writable enum point as a BACnet multi-state output object. Lifecycle
 * callbacks, status and component changes, and BACnet reads and writes go to inherited common*
 * handlers first. The read and write overrides use BBacnetMultiStateOutputDescriptor only when the
 * common handler returns null. writeProperty, unlike the read path, also passes this descriptor to
 * its handler. The super* wrappers keep the library lifecycle and change callbacks reachable
 * despite the overrides. Besides point mode, FAL flag and state text, a hidden slot holds a saved
 * status enum exposed through an overridden getter and setter.
 */
package com.honeywell.honbacnethelper.export;

import com.honeywell.honbacnethelper.export.common.BIHonCommonMultiStateOutputDescriptor;
import com.honeywell.honbacnethelper.export.enums.BHonPointMode;
import com.tridium.bacnet.asn.AsnUtil;

import javax.baja.alarm.ext.BAlarmSourceExt;
import javax.baja.bacnet.BacnetException;
import javax.baja.bacnet.datatypes.BBacnetArray;
import javax.baja.bacnet.export.BBacnetMultiStateOutputDescriptor;
import javax.baja.bacnet.io.ErrorType;
import javax.baja.bacnet.io.PropertyValue;
import javax.baja.control.BControlPoint;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusEnum;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Models an exported control:EnumWritable point as a BACnet multi-state
 * output object.
 */
@NiagaraType
(
  agent = @AgentOn
  (
    types = "control:EnumWritable",
    requiredPermissions = "w"
  )
)
@NiagaraProperties({
        // @formatter:off
        @NiagaraProperty(
                name = "pointMode",
                type = "BHonPointMode",
                defaultValue = "BHonPointMode.DEFAULT",
                flags = Flags.READONLY | Flags.HIDDEN
        ),
        @NiagaraProperty(
                name = "pointInFAL",
                type = "BBoolean",
                defaultValue = "BBoolean.make(false)",
                flags = Flags.READONLY | Flags.HIDDEN
        ),
        @NiagaraProperty(
                name = "stateText",
                type = "BBacnetArray",
                defaultValue = "new BBacnetArray()",
                flags = Flags.READONLY
        ),
        @NiagaraProperty(
                name = "niagaraOverrideValueSave",
                type = "baja:StatusEnum",
                defaultValue = "new BStatusEnum(BDynamicEnum.DEFAULT, BStatus.nullStatus)",
                flags = Flags.READONLY | Flags.HIDDEN
        )
        // @formatter:on
})
public class BHonBacnetMultiStateOutputDescriptor extends BBacnetMultiStateOutputDescriptor implements BIHonCommonMultiStateOutputDescriptor {

  public BHonPointMode getPointMode() {
    return (BHonPointMode) get(pointMode);
  }

  @Override
  public void setPointMode(BHonPointMode v) {
    set(pointMode, v, null);
  }

  // Reads the hidden flag slot directly, with no common handler involved.
  public boolean getPointInFAL() {return getBoolean(pointInFAL);}

  @Override
  public void setPointInFAL(boolean v) { setBoolean(pointInFAL,v,null); }

  @Override
  public BBacnetArray getStateText() {
    return (BBacnetArray) get(stateText);
  }

  @Override
  public void setStateText(BBacnetArray v) {
    set(stateText, v, null);
  }


  // Holds BDynamicEnum.DEFAULT with the null status until a value is stored through the setter.
  @Override
  public BStatusEnum getNiagaraOverrideValueSave()
  {
    return (BStatusEnum)get(niagaraOverrideValueSave);
  }

  @Override
  public void setNiagaraOverrideValueSave(BStatusEnum v) { set(niagaraOverrideValueSave,v,null); }

  @Override
  public Type getType()
  {
    return TYPE;
  }


  // Runs the library started(), which started() on this class bypasses in favour of commonStarted.
  // The remaining super* wrappers mirror this for their callbacks.
  @Override
  public void superStarted() throws Exception {
    super.started();
  }

  @Override
  public void superDescendantsStarted() throws Exception {
    super.descendantsStarted();
  }

  @Override
  public void superStationStarted() throws Exception {
    super.stationStarted();
  }

  @Override
  public void superStatusChanged() {
    super.statusChanged();
  }

  @Override
  public void superChanged(Property property, Context context) {
    super.changed(property, context);
  }

  // Calls the component-taking checkLicense overload with this descriptor.
  @Override
  public boolean checkLicense() {
    return checkLicense(this);
  }


  @Override
  public BAlarmSourceExt getAlarmExt() {
    return super.getAlarmExt();
  }


  // Startup goes to commonStarted with this descriptor and its description property. The base
  // started() runs only via superStarted.
  @Override
  public void started() throws Exception {
    commonStarted(this, description);
  }

  @Override
  public void descendantsStarted() throws Exception {
    commonDescendantsStarted();
  }

  @Override
  public void stationStarted() throws Exception {
    commonStationStarted();
  }

  // Status changes go only to commonStatusChanged. The library statusChanged is reached through
  // superStatusChanged.
  @Override
  public void statusChanged() {
    commonStatusChanged();
  }

  // Passes this descriptor's slot name as the extra third argument to the three-argument overload.
  @Override
  public void updateStatusValueLocalCopyAndLog(BStatusValue statusValue,BControlPoint src) {
    updateStatusValueLocalCopyAndLog(statusValue, src, getName());
  }

  // Calls the two-argument overload with this descriptor as the component whose named slot is
  // read.
  @Override
  public BStatusValue getBacnetValueInSlot(String slotToUse) {
    return getBacnetValueInSlot(slotToUse,this);
  }



  // The base class answers only when commonReadOptionalProperty returns null. Otherwise the common
  // result is returned untouched.
  @Override
  protected PropertyValue readOptionalProperty(int propertyId, int arrayIndex) {
    PropertyValue r = commonReadOptionalProperty(propertyId, arrayIndex);
    return r == null ? super.readOptionalProperty(propertyId, arrayIndex) : r;
  }

  // A null ErrorType from the common handler lets the base class perform the optional write. A
  // non-null one is returned, and the base write is skipped.
  @Override
  protected ErrorType writeOptionalProperty(int propertyId, int arrayIndex, byte[] valueBuf, int writePriority) throws BacnetException {
    ErrorType r = commonWriteOptionalProperty(propertyId,arrayIndex,valueBuf,writePriority);
    return r == null ? super.writeOptionalProperty(propertyId, arrayIndex, valueBuf, writePriority) : r;
  }

  @Override
  protected PropertyValue readProperty(int propertyId, int arrayIndex) {
    PropertyValue r = commonReadProperty(propertyId, arrayIndex);
    return r == null ? super.readProperty(propertyId, arrayIndex) : r;
  }

  // The common write handler also receives this descriptor as its fifth argument. A null result
  // forwards the write to the library base class; anything else is returned without calling it.
  @Override
  protected ErrorType writeProperty(int propertyId, int arrayIndex, byte[] valueBuf, int writePriority) throws BacnetException {
    ErrorType r = commonWriteProperty(propertyId, arrayIndex, valueBuf, writePriority,this);
    return r == null ? super.writeProperty(propertyId, arrayIndex, valueBuf, writePriority) : r;
  }


  // Every component change is routed to commonChanged. superChanged is the path back to the
  // library change logic.
  @Override
  public void changed(Property property, Context context) {
    commonChanged(property,context);
  }


  // Converts a Java string to BACnet ASN.1 CharacterString bytes through AsnUtil.
  @Override
  public byte[] toAsnCharacterString(String s) {
    return AsnUtil.toAsnCharacterString(s);
  }

  ////////////////////////////////////////////////////////////////
  // Attributes
  ////////////////////////////////////////////////////////////////

  public static final Property pointMode = newProperty(Flags.READONLY | Flags.HIDDEN, BHonPointMode.DEFAULT, null);

  // Each slot definition must agree with its @NiagaraProperties entry in default and flags.
  // Read-only and hidden slots cannot be edited by users.
  public static final Property pointInFAL = newProperty(Flags.READONLY | Flags.HIDDEN, false, null);

  public static final Property stateText = newProperty(Flags.READONLY, new BBacnetArray(), null);

  // The default pairs BDynamicEnum.DEFAULT with BStatus.nullStatus, so an unset saved value
  // carries the null status.
  public static final Property niagaraOverrideValueSave = newProperty(Flags.READONLY | Flags.HIDDEN, new BStatusEnum(BDynamicEnum.DEFAULT, BStatus.nullStatus), null);


  // Resolved once at class load and returned by getType.
  public static final Type TYPE = Sys.loadType(BHonBacnetMultiStateOutputDescriptor.class);
}
