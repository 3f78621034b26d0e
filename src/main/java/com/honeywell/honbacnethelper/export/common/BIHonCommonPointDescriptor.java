/*
 * Default methods shared by the exported point descriptors, built on the super* and other abstract
 * methods the implementing class supplies. commonStarted fills an empty description from the point
 * name, then runs the inherited start and sets the point mode only when checkLicense passes.
 * commonChanged forwards a change unless it came under IgnoreAllChangesContext or the descriptor
 * is neither exported nor licensed, and commonStatusChanged recomputes the point mode after each
 * status change. A Present_Value write to an overridden point saves a copy of the point's out in
 * niagaraOverrideValueSave, and State_Text reads are rebuilt from the point's enum range and
 * encoded by readArray.
 */
package com.honeywell.honbacnethelper.export.common;

import com.honeywell.honbacnethelper.IgnoreAllChangesContext;
import com.honeywell.honbacnethelper.export.enums.BHonPointMode;
import com.tridium.bacnet.asn.AsnOutputStream;
import com.tridium.bacnet.asn.AsnUtil;
import com.tridium.bacnet.asn.NErrorType;
import com.tridium.bacnet.asn.NReadPropertyResult;

import java.util.logging.Logger;

import javax.baja.bacnet.BBacnetNetwork;
import javax.baja.bacnet.BacnetException;
import javax.baja.bacnet.datatypes.BBacnetArray;
import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.bacnet.datatypes.BIBacnetDataType;
import javax.baja.bacnet.enums.BBacnetPropertyIdentifier;
import javax.baja.bacnet.export.BBacnetPointDescriptor;
import javax.baja.bacnet.export.BLocalBacnetDevice;
import javax.baja.bacnet.export.BOutOfServiceExt;
import javax.baja.bacnet.io.ErrorType;
import javax.baja.bacnet.io.PropertyValue;
import javax.baja.control.BControlPoint;
import javax.baja.license.FeatureNotLicensedException;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BComponent;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInterface;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Business logic shared by the exported point descriptors: the licence check, the start, the
 * point mode that follows the exported point, ignored changes and the kept override value.
 */
@NiagaraType
public interface BIHonCommonPointDescriptor extends BInterface {

    public static final Type TYPE = Sys.loadType(BIHonCommonPointDescriptor.class);

    public static final Logger LOGGER = Logger.getLogger("honBacnetHelper");

    public static final String LICENSE_VENDOR = "honeywell";
    public static final String LICENSE_FEATURE = "honbacnethelper";

    public void setPointMode(BHonPointMode v);

    public void setPointInFAL(boolean v);

    public void superStarted() throws Exception;

    public void superDescendantsStarted() throws Exception;

    public void superStationStarted() throws Exception;

    public void superStatusChanged();

    public void superChanged(Property property, Context context);

    public boolean checkLicense();

    public byte[] toAsnCharacterString(String s);

    /** The point exported by the descriptor, or null. */
    public static BControlPoint pointOf(Object descriptor) {
        // The descriptor has to be a BBacnetPointDescriptor, or the cast throws.
        return ((BBacnetPointDescriptor)descriptor).getPoint();
    }

    /** Asks the licence manager for this module; a refusal is logged and gives false. */
    public default boolean checkLicense(BComponent component) {
        try {
            // A refusal comes back as FeatureNotLicensedException and is logged with the component
            // name; other exceptions are not caught here.
            Sys.getLicenseManager().checkFeature(LICENSE_VENDOR, LICENSE_FEATURE);
            return true;
        } catch (FeatureNotLicensedException e) {
            LOGGER.warning(component.getName() + ": " + e.getMessage());
            return false;
        }
    }

    /** An empty description takes the point name; only a licensed descriptor starts and exports. */
    public default void commonStarted(BComponent component, Property description) throws Exception {
        BControlPoint point = pointOf(component);
        // The description is filled before the licence check, so an unlicensed descriptor still
        // takes the point name, even though it is not started.
        if (component.getString(description).isEmpty() && point != null) {
            component.setString(description, point.getName(), null);
        }
        if (checkLicense()) {
            superStarted();
            setPointMode(pointMode(component));
        }
    }

    public default void commonDescendantsStarted() throws Exception {
        superDescendantsStarted();
    }

    public default void commonStationStarted() throws Exception {
        superStationStarted();
    }

    public default void commonStatusChanged() {
        superStatusChanged();
        // The point mode is recomputed after the inherited status handling has run.
        setPointMode(pointMode((BComponent)this));
    }

    /** The highest point mode whose condition holds, else auto. */
    public default BHonPointMode pointMode(BComponent component) {
        BControlPoint point = pointOf(component);
        if (point == null) {
            return BHonPointMode.auto;
        }
        BStatus s = point.getStatus();
        // The checks run from the most urgent down, and the first that holds wins: a point in
        // alarm and also overridden reports alarm, and the out-of-service extension counts only
        // after disabled and before down.
        BOutOfServiceExt oos = commonGetOosExt(component);
        if (s.isUnackedAlarm()) return BHonPointMode.unackedAlarm;
        if (s.isAlarm()) return BHonPointMode.alarm;
        if (s.isFault()) return BHonPointMode.fault;
        if (s.isStale()) return BHonPointMode.stale;
        if (s.isDisabled()) return BHonPointMode.disabled;
        if (oos != null && oos.getOutOfService()) return BHonPointMode.outOfService;
        if (s.isDown()) return BHonPointMode.down;
        if (s.isOverridden()) return BHonPointMode.overridden;
        return BHonPointMode.auto;
    }

    /** Changes under IgnoreAllChangesContext are ignored; only an exported or licensed descriptor exports again. */
    public default void commonChanged(Property property, Context context) {
        BLocalBacnetDevice device = BBacnetNetwork.localDevice();
        // The descriptor counts as exported only if the local device maps its object ord to an id
        // and the table returns this very descriptor for that id.
        BBacnetObjectIdentifier id = device == null ? null : device.lookupBacnetObjectId(((BBacnetPointDescriptor)this).getObjectOrd());
        boolean exported = id != null && device.getExportTable().lookupBacnetObject(id) == this;
        // Because of the short-circuit, checkLicense is called only for a descriptor that is not
        // exported, and an IgnoreAllChangesContext change is dropped in every case.
        if (!(context instanceof IgnoreAllChangesContext) && (exported || checkLicense())) {
            superChanged(property, context);
        }
    }

    public default PropertyValue commonReadProperty(int id, int idx) {
        return null;
    }

    public default PropertyValue commonReadOptionalProperty(int id, int idx) {
        return null;
    }

    public default ErrorType commonWriteOptionalProperty(int id, int idx, byte[] val, int priority) throws BacnetException {
        return null;
    }

    public default ErrorType commonWriteProperty(int id, int idx, byte[] val, int priority) throws BacnetException {
        return null;
    }

    public default ErrorType commonWriteProperty(int id, int idx, byte[] val, int priority, BComponent component) throws BacnetException {
        return null;
    }

    /** A Present_Value write that finds the point overridden first keeps the value of the point. */
    public default void keepOverrideValue(int id, BComponent component) {
        BControlPoint point = pointOf(component);
        // Only Present_Value writes while the exported point is overridden are kept; any other
        // write, or a missing point, leaves niagaraOverrideValueSave alone.
        if (id == BBacnetPropertyIdentifier.PRESENT_VALUE && point != null && point.getStatus().isOverridden()) {
            updateStatusValueLocalCopyAndLog(getBacnetValueInSlot("out", component), point, component.getName());
        }
    }

    /** Keeps a copy of the value in niagaraOverrideValueSave and logs it. */
    public default void updateStatusValueLocalCopyAndLog(BStatusValue value, BControlPoint point, String name) {
        BComponent component = (BComponent)this;
        // The slot is looked up by name, so the implementing class needs a
        // niagaraOverrideValueSave property; newCopy() is stored instead of the point's own
        // instance.
        component.set(component.getProperty("niagaraOverrideValueSave"), value.newCopy(), null);
        LOGGER.info(name + ": kept " + value + " of overridden point " + point.getName());
    }

    /** The status value in the slot of the exported point, or null. */
    public default BStatusValue getBacnetValueInSlot(String slot, BComponent component) {
        BControlPoint point = pointOf(component);
        BValue value = point == null ? null : point.get(slot);
        // A missing point, or a slot holding something other than a status value, gives null.
        return value instanceof BStatusValue ? (BStatusValue)value : null;
    }

    /** The out of service extension of the exported point, or null. */
    public default BOutOfServiceExt commonGetOosExt(BComponent component) {
        BControlPoint point = pointOf(component);
        // Only the first out-of-service extension child is used; with none, or no point, the
        // result is null.
        BOutOfServiceExt[] exts = point == null ? new BOutOfServiceExt[0] : point.getChildren(BOutOfServiceExt.class);
        return exts.length > 0 ? exts[0] : null;
    }

    /** State_Text filled from the enum range of the point: whole, its size at index 0, or one element. */
    public default PropertyValue readStateText(BBacnetArray stateText, int idx) {
        BControlPoint point = pointOf(this);
        BObject range = point == null ? null : point.getFacets().get(BFacets.RANGE);
        // Tags are copied by position, not by ordinal: the range {1 off, 2 heat, 3 cool} gives
        // State_Text elements 1 to 3 as "off", "heat" and "cool", and without a BEnumRange the
        // array is cut to size 0.
        int[] ordinals = range instanceof BEnumRange ? ((BEnumRange)range).getOrdinals() : new int[0];
        for (int i = 0; i < ordinals.length; i++) {
            stateText.setElement(i + 1, BString.make(((BEnumRange)range).getTag(ordinals[i])));
        }
        stateText.setSize(ordinals.length);
        return readArray(BBacnetPropertyIdentifier.STATE_TEXT, idx, stateText, new AsnOutputStream());
    }

    /** An array read whole, its size at index 0, or one element; past its end property / invalid-array-index. */
    public static PropertyValue readArray(int id, int idx, BBacnetArray array, AsnOutputStream out) {
        // Index 0 is the array size; for an array of 3, index 0 gives the unsigned 3, index 2 the
        // second element and index 4 the invalid-array-index error.
        if (idx == 0) {
            return new NReadPropertyResult(id, idx, AsnUtil.toAsnUnsigned(array.getSize()));
        }
        if (idx > array.getSize()) {
            // property / invalid-array-index
            return new NReadPropertyResult(id, idx, new NErrorType(2, 42));
        }
        // The stream is reset and reused inside the lock, so callers that share one stream do not
        // mix their encodings.
        synchronized (out) {
            out.reset();
            BValue element = array.getElement(idx);
            if (idx < 0) {
                array.writeAsn(out);
            } else if (element instanceof BIBacnetDataType) {
                ((BIBacnetDataType)element).writeAsn(out);
            } else {
                // An element that is not a BIBacnetDataType has to be a BString, which is written
                // as a character string.
                out.writeCharacterString(((BString)element).getString());
            }
            return new NReadPropertyResult(id, idx, out.toByteArray());
        }
    }
}
