// Part of the station framework stand-in (stubs/): not the framework, only what this module calls.
package javax.baja.bacnet.export;

import com.tridium.bacnet.asn.AsnInputStream;
import com.tridium.bacnet.asn.AsnUtil;
import com.tridium.bacnet.asn.NErrorType;
import com.tridium.bacnet.asn.NReadPropertyResult;

import java.util.logging.Logger;

import javax.baja.alarm.ext.BAlarmSourceExt;
import javax.baja.bacnet.BacnetException;
import javax.baja.bacnet.io.ErrorType;
import javax.baja.bacnet.io.PropertyValue;
import javax.baja.control.BControlPoint;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusEnum;
import javax.baja.status.BStatusNumeric;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BFacets;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BObject;

/**
 * Exports a control point. Present value is a real for a numeric point, an enumerated for a
 * boolean one and an unsigned (the ordinal) for an enum one; a commandable descriptor writes it
 * at the priority of the request into the input in&lt;priority&gt; of the point.
 */
public abstract class BBacnetPointDescriptor extends BBacnetDescriptor
{
  private static final Logger log = Logger.getLogger("bacnet.export");

  public BControlPoint getPoint()
  {
    BObject o = getObject();
    return o instanceof BControlPoint ? (BControlPoint)o : null;
  }

  public boolean isCommandable() { return false; }

  public BAlarmSourceExt getAlarmExt() { return pointExt(BAlarmSourceExt.class); }

  private BOutOfServiceExt oosExt() { return pointExt(BOutOfServiceExt.class); }

  /** The first extension of the class on the point, or null. */
  private <T> T pointExt(Class<T> cls)
  {
    BControlPoint p = getPoint();
    T[] exts = p == null ? null : p.getChildren(cls);
    return exts == null || exts.length == 0 ? null : exts[0];
  }

  /** Gives the point an out of service extension when it has none, then exports. */
  protected void validate()
  {
    BControlPoint p = getPoint();
    if (p != null)
    {
      if (oosExt() == null) p.add("bacnetOutOfService", new BOutOfServiceExt());
      oosExt().descriptor = this;
    }
    super.validate();
  }

  /** Called when the status of the point or its out of service flag changed. */
  public void statusChanged()
  {
    BControlPoint p = getPoint();
    if (p != null) log.fine(getObjectName() + ": point status " + p.getStatus());
  }

  protected byte[] statusFlags()
  {
    BControlPoint p = getPoint();
    return AsnUtil.statusToAsnStatusFlags(p == null ? getStatus() : p.getStatus(), oosExt() != null && oosExt().getOutOfService());
  }

  protected PropertyValue readProperty(int id, int idx)
  {
    BControlPoint p = getPoint();
    if (p == null || idx >= 0 || (id != 81 && id != 85)) return super.readProperty(id, idx);
    if (id == 81) return new NReadPropertyResult(id, idx, AsnUtil.toAsnBoolean(oosExt().getOutOfService()));
    BStatusValue out = p.getOutStatusValue();
    byte[] value = out instanceof BStatusNumeric ? AsnUtil.toAsnReal(((BStatusNumeric)out).getValue())
      : out instanceof BStatusBoolean ? AsnUtil.toAsnEnumerated(((BStatusBoolean)out).getValue())
      : AsnUtil.toAsnUnsigned(((BStatusEnum)out).getValue().getOrdinal());
    return new NReadPropertyResult(id, idx, value);
  }

  protected ErrorType writeProperty(int id, int idx, byte[] value, int priority) throws BacnetException
  {
    BControlPoint p = getPoint();
    if (p == null || (id != 81 && id != 85)) return super.writeProperty(id, idx, value, priority);
    AsnInputStream in = new AsnInputStream(value);
    if (id == 81)
    {
      oosExt().setOutOfService(in.readBoolean());
      return null;
    }
    if (!isCommandable()) return new NErrorType(2, 40);
    String input = "in" + (priority >= 1 && priority <= 16 ? priority : 16);
    BStatusValue v = (BStatusValue)p.get(input).newCopy();
    if (in.peekApplicationTag() == 0)
    {
      in.readNull();
      v.setStatus(BStatus.nullStatus);
    }
    else
    {
      if (v instanceof BStatusNumeric) ((BStatusNumeric)v).setValue(in.readReal());
      else if (v instanceof BStatusBoolean) ((BStatusBoolean)v).setValue(in.readEnumerated() != 0);
      else
      {
        BObject range = p.getFacets().get(BFacets.RANGE);
        ((BStatusEnum)v).setValue(BDynamicEnum.make((int)in.readUnsignedInteger(), range instanceof BEnumRange ? (BEnumRange)range : null));
      }
      v.setStatus(BStatus.ok);
    }
    p.set(p.getProperty(input), v, null);
    return null;
  }
}
