/*
 * Exports a NumericWritable point as a BACnet analog output object and adds five hidden, read-only
 * slots to the base descriptor. The lifecycle, change, status, validation and BACnet read and
 * write hooks are overridden to call common* methods supplied through
 * BIHonCommonAnalogOutputDescriptor. The super* methods give that shared code a way back to the
 * base class versions that these overrides hide. The agent annotation offers this descriptor on
 * control:NumericWritable components to users holding write permission.
 */
package com.honeywell.honbacnethelper.export;

import com.honeywell.honbacnethelper.export.common.BIHonCommonAnalogOutputDescriptor;
import com.honeywell.honbacnethelper.export.enums.BHonPointMode;
import com.tridium.bacnet.asn.AsnUtil;

import javax.baja.alarm.ext.BAlarmSourceExt;
import javax.baja.bacnet.BacnetException;
import javax.baja.bacnet.export.BBacnetAnalogOutputDescriptor;
import javax.baja.bacnet.io.ErrorType;
import javax.baja.bacnet.io.PropertyValue;
import javax.baja.control.BControlPoint;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusNumeric;
import javax.baja.status.BStatusValue;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType(
        agent = @AgentOn(
                types = {"control:NumericWritable"},
                requiredPermissions = {"w"}
        )
)
@NiagaraProperties({
        // Each entry here matches a Property constant below in name, default value and flags.
        @NiagaraProperty(name = "pointMode", type = "BHonPointMode", defaultValue = "BHonPointMode.DEFAULT", flags = Flags.READONLY | Flags.HIDDEN),
        @NiagaraProperty(name = "pointInFAL", type = "BBoolean", defaultValue = "BBoolean.make(false)", flags = Flags.READONLY | Flags.HIDDEN),
        @NiagaraProperty(name = "pointPrecision", type = "baja:Integer", defaultValue = "BInteger.make(2)", flags = Flags.READONLY | Flags.HIDDEN),
        @NiagaraProperty(name = "HOA", type = "BInteger", defaultValue = "BInteger.make(1)", flags = Flags.READONLY | Flags.HIDDEN),
        @NiagaraProperty(name = "niagaraOverrideValueSave", type = "baja:StatusNumeric", defaultValue = "new BStatusNumeric(0, BStatus.nullStatus)", flags = Flags.READONLY | Flags.HIDDEN)
})
/*
 Business logic is located in BIHonCommonAnalogOutputDescriptor.
 */
public class BHonBacnetAnalogOutputDescriptor extends BBacnetAnalogOutputDescriptor
        implements BIHonCommonAnalogOutputDescriptor {

    // READONLY and HIDDEN keep these slots off the default property sheet and out of user edits.
    // The setters below still write them from code, each with a null context.
    public static final Property pointMode = newProperty(Flags.READONLY | Flags.HIDDEN, BHonPointMode.DEFAULT, null);
    public static final Property pointInFAL = newProperty(Flags.READONLY | Flags.HIDDEN, false, null);
    // Holds 2 until something sets it.
    public static final Property pointPrecision = newProperty(Flags.READONLY | Flags.HIDDEN, 2, null);
    public static final Property HOA = newProperty(Flags.READONLY | Flags.HIDDEN, 1, null);
    // Starts as numeric 0 with null status, so a saved value that was never written reads as null
    // status rather than as a valid zero.
    public static final Property niagaraOverrideValueSave = newProperty(Flags.READONLY | Flags.HIDDEN, new BStatusNumeric(0, BStatus.nullStatus), null);
    public static final Type TYPE = Sys.loadType(BHonBacnetAnalogOutputDescriptor.class);

    // A single interned constant shared by every instance and returned by getDescriptorInPrefix.
    private final static String descriptorPrefix = "".intern();

    public BHonPointMode getPointMode() {
        return (BHonPointMode)get(pointMode);
    }
    // The read-only flag limits users, not code, so the shared logic can record the mode through
    // this setter.
    @Override
    public void setPointMode(BHonPointMode v){
        set(pointMode, v, null);
    }

    public boolean getPointInFAL() {
        return getBoolean(pointInFAL);
    }
    @Override
    public void setPointInFAL(boolean v) {
        setBoolean(pointInFAL, v, null);
    }

    public int getPointPrecision() {
        return getInt(pointPrecision);
    }
    @Override
    public void setPointPrecision(int v){
        setInt(pointPrecision, v, null);
    }

    public int getHOA() {
        return getInt(HOA);
    }
    public void setHOA(int v){
        setInt(HOA, v, null);
    }

    // The cast holds because the slot's default, and the declared slot type, is a StatusNumeric.
    @Override
    public BStatusNumeric getNiagaraOverrideValueSave() {
        return (BStatusNumeric) get(niagaraOverrideValueSave);
    }
    @Override
    public void setNiagaraOverrideValueSave(BStatusNumeric v) {
        set(niagaraOverrideValueSave, v, null);
    }

    public Type getType()
    {
        return TYPE;
    }

    // Runs the base started() directly. Calling started() here would instead re-enter the override
    // below and its delegation.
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

    // The only path to the base validate(), since validate() below is overridden to delegate.
    @Override
    public void superValidate() {
        super.validate();
    }

    @Override
    public void superChanged(Property property, Context context) {
        super.changed(property, context);
    }

    // Writes through the base class path and bypasses the commonWriteProperty delegation in
    // writeProperty. No other member of this class reaches the base write.
    @Override
    public ErrorType superWriteProperty(int propertyId, int arrayIndex, byte[] data, int attempt) throws BacnetException {
        return super.writeProperty(propertyId, arrayIndex, data, attempt);
    }

    // Delegates to the checkLicense overload that takes a descriptor, passing this one.
    @Override
    public boolean checkLicense() {
        boolean license = checkLicense(this);
        return license;
    }

    @Override
    public BAlarmSourceExt getAlarmExt() {
        return super.getAlarmExt();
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
    protected ErrorType writeProperty(int id, int idx, byte[] val, int n) throws BacnetException {
        // Unlike the read paths, this returns the shared writer's result as it is, with no
        // fallback to super. Shared code can reach the base write only through superWriteProperty.
        return commonWriteProperty(id, idx, val, n, this);
    }

    @Override
    public void statusChanged() {
        commonStatusChanged();
    }

    @Override
    public void updateStatusValueLocalCopyAndLog(BStatusValue statusValue, BControlPoint point) {
        // Supplies this component's name as the extra argument to the three-argument shared
        // overload.
        updateStatusValueLocalCopyAndLog(statusValue, point, getName());
    }

    @Override
    public BStatusValue getBacnetValueInSlot(String s) {
        // Resolves the slot against this descriptor by passing it to the shared two-argument
        // overload.
        return getBacnetValueInSlot(s, this);
    }

    @Override
    protected void validate() {
        commonValidate();
    }

    @Override
    public void changed(Property property, Context context) {
        commonChanged(property,context);
    }

    @Override
    protected PropertyValue readProperty(int id, int idx) {
        // When the shared reader returns null, the base descriptor's readProperty supplies the
        // value.
        PropertyValue value = commonReadProperty(id, idx);
        return value != null ? value : super.readProperty(id, idx);
    }

    @Override
    public byte[] toAsnCharacterString(String s) {
        // Encodes the string as a BACnet ASN.1 character string with the stack's AsnUtil helper.
        return AsnUtil.toAsnCharacterString(s);
    }

    @Override
    public String getDescriptorInPrefix() {
        // Returns the shared constant rather than any per-instance state.
        return descriptorPrefix;
    }
}
