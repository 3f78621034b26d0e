// Part of the station framework stand-in (stubs/): not the framework, only what this module calls.
package javax.baja.bacnet.datatypes;

import javax.baja.bacnet.io.AsnException;
import javax.baja.bacnet.io.AsnInput;
import javax.baja.bacnet.io.AsnOutput;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BStruct;
import javax.baja.sys.Property;

/** A BACnet date and time: an application date then an application time. */
public class BBacnetDateTime extends BStruct implements BIBacnetDataType
{
  public static final Property absTime = newProperty(0, BAbsTime.make(0), null);

  public BBacnetDateTime() {}

  public BBacnetDateTime(BAbsTime t) { setAbsTime(t); }

  public BAbsTime getAbsTime() { return (BAbsTime)get(absTime); }

  public void setAbsTime(BAbsTime v) { set(absTime, v, null); }

  public void writeAsn(AsnOutput out) { out.writeDateTime(getAbsTime()); }

  public void readAsn(AsnInput in) throws AsnException { set(absTime, in.readDateTime(), noWrite); }

  public String toString() { return getAbsTime().toString(); }
}
