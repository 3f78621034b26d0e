/*
 * Exports a Niagara enum point as a BACnet multi-state input object. Startup, status and component
 * changes, and BACnet reads and writes all go first to inherited common* handlers. Each read or
 * write override falls back to the BBacnetMultiStateInputDescriptor implementation only when its
 * common handler returns null. The super* methods are the only way to run the base-class lifecycle
 * and change callbacks, because started, changed and the others are overridden here. Three slots
 * hold the state: a hidden point mode, a hidden FAL membership flag and the read-only state text
 * array.
 */
package com.honeywell.honbacnethelper.export;

import com.honeywell.honbacnethelper.export.common.BIHonCommonMultiStateInputDescriptor;
import com.honeywell.honbacnethelper.export.enums.BHonPointMode;
import com.tridium.bacnet.asn.AsnUtil;

import javax.baja.alarm.ext.BAlarmSourceExt;
import javax.baja.bacnet.BacnetException;
import javax.baja.bacnet.datatypes.BBacnetArray;
import javax.baja.bacnet.export.BBacnetMultiStateInputDescriptor;
import javax.baja.bacnet.export.BOutOfServiceExt;
import javax.baja.bacnet.io.ErrorType;
import javax.baja.bacnet.io.PropertyValue;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Overrides some Baja Lib Bacnet code to work with FAL simulation mode.
 */
@NiagaraType(agent = @AgentOn(
        types = "control:EnumPoint",
        requiredPermissions = "w"
))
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
        // @formatter:on
})
public class BHonBacnetMultiStateInputDescriptor extends BBacnetMultiStateInputDescriptor
        implements BIHonCommonMultiStateInputDescriptor {

    public BHonPointMode getPointMode() {
        return (BHonPointMode) get(pointMode);
    }

    // The null context makes this an ordinary slot set, so the component change callback fires and
    // reaches commonChanged like any other edit.
    @Override
    public void setPointMode(BHonPointMode v) {
        set(pointMode, v, null);
    }

    public boolean getPointInFAL() {
        return getBoolean(pointInFAL);
    }

    @Override
    public void setPointInFAL(boolean v) {
        setBoolean(pointInFAL, v, null);
    }

    @Override
    public BBacnetArray getStateText() {
        return (BBacnetArray) get(stateText);
    }

    @Override
    public void setStateText(BBacnetArray v) {
        set(stateText, v, null);
    }


    @Override
    public Type getType() {
        return TYPE;
    }

    // Runs the library started() directly, because started() on this class goes to commonStarted.
    // The other super* wrappers below exist for the same reason.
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
    public void superChanged(Property property, Context context) {
        super.changed(property, context);
    }

    @Override
    public void superStatusChanged() {
        super.statusChanged();
    }

    // Calls the checkLicense overload that takes a component, passing this descriptor.
    @Override
    public boolean checkLicense() {
        return checkLicense(this);
    }

    // Returns the base-class answer unchanged.
    @Override
    public boolean isCommandable() {
        return super.isCommandable();
    }

    @Override
    public BAlarmSourceExt getAlarmExt() {
        return super.getAlarmExt();
    }

    // Hands startup to commonStarted with this descriptor and its description property. The
    // library started() runs only through superStarted.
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

    // A null from commonReadOptionalProperty means the common handler did not answer, so the base
    // class reads the property. Any non-null value is returned as is and the base class is never
    // asked.
    @Override
    protected PropertyValue readOptionalProperty(int propertyId, int arrayIndex) {
        PropertyValue r = commonReadOptionalProperty(propertyId, arrayIndex);
        return r == null ? super.readOptionalProperty(propertyId, arrayIndex) : r;
    }

    // A null ErrorType sends the write on to the base class. A non-null one becomes the result,
    // and the base write is skipped.
    @Override
    protected ErrorType writeOptionalProperty(int propertyId, int arrayIndex, byte[] valueBuf, int writePriority)
            throws BacnetException {
        ErrorType r = commonWriteOptionalProperty(propertyId, arrayIndex, valueBuf, writePriority);
        return r == null ? super.writeOptionalProperty(propertyId, arrayIndex, valueBuf, writePriority) : r;
    }

    @Override
    protected ErrorType writeProperty(int propertyId, int arrayIndex, byte[] valueBuf, int writePriority)
            throws BacnetException {
        ErrorType r = commonWriteProperty(propertyId, arrayIndex, valueBuf, writePriority);
        return r == null ? super.writeProperty(propertyId, arrayIndex, valueBuf, writePriority) : r;
    }

    @Override
    protected PropertyValue readProperty(int propertyId, int arrayIndex) {
        PropertyValue r = commonReadProperty(propertyId, arrayIndex);
        return r == null ? super.readProperty(propertyId, arrayIndex) : r;
    }

    // Every component change, including to pointMode, pointInFAL and stateText, goes to
    // commonChanged. superChanged is the route to the library handling.
    @Override
    public void changed(Property property, Context context) {
        commonChanged(property, context);
    }

    @Override
    public void statusChanged() {
        commonStatusChanged();
    }

    // Obtains the out-of-service extension by passing this descriptor to commonGetOosExt.
    public BOutOfServiceExt getOosExt() {
        return commonGetOosExt(this);
    }

    // Encodes a Java string as BACnet ASN.1 CharacterString bytes using AsnUtil.
    @Override
    public byte[] toAsnCharacterString(String s) {
        return AsnUtil.toAsnCharacterString(s);
    }


    ////////////////////////////////////////////////////////////////
    // Attributes
    ////////////////////////////////////////////////////////////////


    public static final Property pointMode = newProperty(Flags.READONLY | Flags.HIDDEN, BHonPointMode.DEFAULT, null);

    // These slot definitions must match the @NiagaraProperties entries in default value and flags.
    // pointMode and pointInFAL are read-only and hidden, so users cannot edit them.
    public static final Property pointInFAL = newProperty(Flags.READONLY | Flags.HIDDEN, false, null);

    public static final Property stateText = newProperty(Flags.READONLY, new BBacnetArray(), null);

    // Resolved once when the class loads and returned by getType.
    public static final Type TYPE = Sys.loadType(BHonBacnetMultiStateInputDescriptor.class);
}
