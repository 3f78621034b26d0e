// Part of the station framework stand-in (stubs/): not the framework, only what this module calls.
package javax.baja.bacnet.export;

import com.tridium.bacnet.BacUtil;
import com.tridium.bacnet.asn.AsnUtil;
import com.tridium.bacnet.asn.NErrorType;
import com.tridium.bacnet.asn.NReadPropertyResult;
import com.tridium.bacnet.services.confirmed.ReadRangeAck;
import com.tridium.bacnet.services.error.NChangeListError;

import javax.baja.bacnet.BBacnetNetwork;
import javax.baja.bacnet.BacnetException;
import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.bacnet.io.ChangeListError;
import javax.baja.bacnet.io.ErrorType;
import javax.baja.bacnet.io.PropertyReference;
import javax.baja.bacnet.io.PropertyValue;
import javax.baja.bacnet.io.RangeData;
import javax.baja.bacnet.io.RangeReference;
import javax.baja.naming.BOrd;
import javax.baja.status.BStatus;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;

/**
 * Exports the object at objectOrd under objectId and objectName, and answers the requests of
 * clients for the standard properties: object id, name and type, status flags, description.
 */
public abstract class BBacnetDescriptor extends BComponent implements BIBacnetExportObject
{
  public static final Property status = newProperty(Flags.READONLY, BStatus.ok, null);
  public static final Property faultCause = newProperty(Flags.READONLY, "", null);
  public static final Property objectOrd = newProperty(0, BOrd.NULL, null);
  public static final Property objectId = newProperty(0, BBacnetObjectIdentifier.DEFAULT, null);
  public static final Property objectName = newProperty(0, "", null);
  public static final Property description = newProperty(0, "", null);

  private BBacnetObjectIdentifier exportedId;
  private String exportedName;

  public BStatus getStatus() { return (BStatus)get(status); }
  public void setStatus(BStatus v) { set(status, v, null); }
  public void setFaultCause(String v) { setString(faultCause, v, null); }
  public BOrd getObjectOrd() { return (BOrd)get(objectOrd); }
  public void setObjectOrd(BOrd ord, Context cx) { set(objectOrd, ord, cx); }
  public BBacnetObjectIdentifier getObjectId() { return (BBacnetObjectIdentifier)get(objectId); }
  public void setObjectId(BBacnetObjectIdentifier v) { set(objectId, v, null); }
  public String getObjectName() { return getString(objectName); }
  public void setObjectName(String v) { setString(objectName, v, null); }
  public String getDescription() { return getString(description); }

  /** The exported object, or null where objectOrd does not resolve. */
  public BObject getObject()
  {
    try
    {
      return getObjectOrd().get(this);
    }
    catch (RuntimeException e)
    {
      return null;
    }
  }

  public void started() throws Exception { validate(); }

  public void stopped() throws Exception { unexport(); }

  /** Checks the configuration and exports the object; the status tells a fault. */
  protected void validate()
  {
    BObject target = getObject();
    String cause = target == null ? "object not found: " + getObjectOrd() : !getObjectId().isValid() ? "invalid object id" : "";
    if (cause.isEmpty())
    {
      if (getObjectName().isEmpty()) setObjectName(((BComplex)target).getName());
      String holder = BBacnetNetwork.localDevice().export(this);
      if (holder != null) cause = "object id or name held by " + holder;
      else { exportedId = getObjectId(); exportedName = getObjectName(); }
    }
    setFaultCause(cause);
    setStatus(BStatus.makeFault(getStatus(), !cause.isEmpty()));
  }

  private void unexport()
  {
    if (exportedId != null) BBacnetNetwork.localDevice().unexport(exportedId, exportedName, this);
    exportedId = null;
  }

  /** A new object id or name is exported again. */
  public void changed(Property p, Context cx)
  {
    if (p.getName().equals("objectId") || p.getName().equals("objectName"))
    {
      unexport();
      validate();
    }
  }

  public PropertyValue readProperty(PropertyReference ref) { return readProperty(ref.getPropertyId(), ref.getPropertyArrayIndex()); }

  public PropertyValue[] readPropertyMultiple(PropertyReference[] refs)
  {
    PropertyValue[] values = new PropertyValue[refs.length];
    for (int i = 0; i < refs.length; i++) values[i] = readProperty(refs[i]);
    return values;
  }

  public RangeData readRange(RangeReference ref) { return new ReadRangeAck(5, 22); }

  public ErrorType writeProperty(PropertyValue v) throws BacnetException
  {
    return writeProperty(v.getPropertyId(), v.getPropertyArrayIndex(), v.getPropertyValue(), v.getPriority());
  }

  public ChangeListError addListElements(PropertyValue v) { return new NChangeListError(8, new NErrorType(2, 40), 0); }

  public ChangeListError removeListElements(PropertyValue v) { return new NChangeListError(9, new NErrorType(2, 40), 0); }

  protected PropertyValue readProperty(int id, int idx)
  {
    if (idx >= 0) return new NReadPropertyResult(id, idx, new NErrorType(2, 50));
    switch (id)
    {
      case 75: return new NReadPropertyResult(id, idx, AsnUtil.toAsnObjectId(getObjectId()));
      case 77: return new NReadPropertyResult(id, idx, AsnUtil.toAsnCharacterString(getObjectName()));
      case 79: return new NReadPropertyResult(id, idx, AsnUtil.toAsnEnumerated(getObjectId().getObjectType()));
      case 111: return new NReadPropertyResult(id, idx, statusFlags());
      default: return readOptionalProperty(id, idx);
    }
  }

  protected byte[] statusFlags() { return AsnUtil.statusToAsnStatusFlags(getStatus()); }

  protected PropertyValue readOptionalProperty(int id, int idx)
  {
    if (id == 28) return new NReadPropertyResult(id, idx, AsnUtil.toAsnCharacterString(getDescription()));
    return new NReadPropertyResult(id, idx, new NErrorType(2, 32));
  }

  protected ErrorType writeProperty(int id, int idx, byte[] value, int priority) throws BacnetException
  {
    switch (id)
    {
      case 77: return BacUtil.setObjectName(this, objectName, value);
      case 75:
      case 79:
      case 111: return new NErrorType(2, 40);
      default: return writeOptionalProperty(id, idx, value, priority);
    }
  }

  protected ErrorType writeOptionalProperty(int id, int idx, byte[] value, int priority) throws BacnetException
  {
    if (id != 28) return new NErrorType(2, 32);
    setString(description, AsnUtil.fromAsnCharacterString(value), null);
    return null;
  }
}
