/*
 * Exports a BooleanPoint as a BACnet binary input object and adds two hidden, read-only slots to
 * the base descriptor. The lifecycle, change, status and BACnet read and write hooks call common*
 * methods supplied through BIHonCommonBinaryInputDescriptor. The super* methods let that shared
 * code run the base class behaviour that the overrides hide. Reads and writes both try the shared
 * handler first and fall back to the base descriptor when it returns null.
 */
package com.honeywell.honbacnethelper.export;

import com.honeywell.honbacnethelper.export.common.BIHonCommonBinaryInputDescriptor;
import com.honeywell.honbacnethelper.export.enums.BHonPointMode;
import com.tridium.bacnet.asn.AsnUtil;

import javax.baja.alarm.ext.BAlarmSourceExt;
import javax.baja.bacnet.BacnetException;
import javax.baja.bacnet.export.BBacnetBinaryInputDescriptor;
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

@NiagaraType(
        agent = @AgentOn(
                types = {"control:BooleanPoint"},
                requiredPermissions = {"w"}
        )
)
@NiagaraProperties({
        // Each entry matches a Property constant below in name, default value and flags.
        @NiagaraProperty(name = "pointMode", type = "BHonPointMode", defaultValue = "BHonPointMode.DEFAULT", flags = Flags.READONLY | Flags.HIDDEN),
        @NiagaraProperty(name = "pointInFAL", type = "BBoolean", defaultValue = "BBoolean.make(false)", flags = Flags.READONLY | Flags.HIDDEN)
})
/*
 Business logic is located in BIHonCommonBinaryInputDescriptor.
 */
public class BHonBacnetBinaryInputDescriptor extends BBacnetBinaryInputDescriptor
        implements BIHonCommonBinaryInputDescriptor {

    // Only the mode and FAL slots are added here, whereas the output descriptors also carry HOA
    // and a saved override value. Code sets both slots with a null context, because READONLY and
    // HIDDEN restrict only users.
    public static final Property pointMode = newProperty(Flags.READONLY | Flags.HIDDEN, BHonPointMode.DEFAULT, null);
    public static final Property pointInFAL = newProperty(Flags.READONLY | Flags.HIDDEN, false, null);

    public static final Type TYPE = Sys.loadType(BHonBacnetBinaryInputDescriptor.class);

    public BHonPointMode getPointMode()
    {
        return (BHonPointMode)get(pointMode);
    }
    @Override
    public void setPointMode(BHonPointMode v)
    {
        set(pointMode, v, null);
    }

    public boolean getPointInFAL()
    {
        return getBoolean(pointInFAL);
    }
    @Override
    public void setPointInFAL(boolean v)
    {
        setBoolean(pointInFAL, v, null);
    }

    public Type getType()
    {
        return TYPE;
    }

    // Bridge to the base started(). The override below delegates instead, so this is the only way
    // the base start-up runs.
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

    // Delegates to the checkLicense overload that takes a descriptor, passing this one.
    @Override
    public boolean checkLicense() {
        boolean license = checkLicense(this);
        return license;
    }

    // Returns the base class answer unchanged.
    @Override
    public boolean isCommandable() {
        return super.isCommandable();
    }


    // Begin lifecycle
    @Override
    public void started() throws Exception {
        // Passes this descriptor and the inherited description member to the shared start-up
        // logic. The base started() runs only if that logic calls superStarted().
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
    // End lifecycle

    @Override
    protected PropertyValue readOptionalProperty(int id, int idx) {
        // When the shared reader returns null, the base descriptor's optional-property reader
        // answers instead.
        PropertyValue value = commonReadOptionalProperty(id, idx);
        return value != null ? value : super.readOptionalProperty(id, idx);
    }

    @Override
    protected ErrorType writeOptionalProperty(int id, int idx, byte[] val, int n) throws BacnetException {
        // When the shared writer returns null, the error comes from the base optional-property
        // writer instead.
        ErrorType err = commonWriteOptionalProperty(id, idx, val, n);
        return err != null ? err : super.writeOptionalProperty(id, idx, val, n);
    }

    @Override
    public void changed(Property property, Context context) {
        commonChanged(property, context);
    }

    @Override
    protected PropertyValue readProperty(int id, int idx) {
        PropertyValue value = commonReadProperty(id, idx);
        // When the shared reader returns null, the base readProperty supplies the value.
        return value != null ? value : super.readProperty(id, idx);
    }

    @Override
    protected ErrorType writeProperty(int id, int idx, byte[] val, int n) throws BacnetException {
        // Unlike in the output descriptors, a null from the shared writer falls back to the base
        // writeProperty, so ids the shared code leaves alone still get the base handling.
        ErrorType err = commonWriteProperty(id, idx, val, n, this);
        return err != null ? err : super.writeProperty(id, idx, val, n);
    }

    @Override
    public void statusChanged() {
        commonStatusChanged();
    }

    public BOutOfServiceExt getOosExt() {
        // Gets the out-of-service extension from the shared helper, passing this descriptor.
        return commonGetOosExt(this);
    }

    @Override
    public BAlarmSourceExt getAlarmExt() {
        return super.getAlarmExt();
    }

    @Override
    public byte[] toAsnCharacterString(String s) {
        // Encodes the string as a BACnet ASN.1 character string with the stack's AsnUtil helper.
        return AsnUtil.toAsnCharacterString(s);
    }
}
