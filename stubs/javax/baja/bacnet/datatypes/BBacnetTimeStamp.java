// Part of the station framework stand-in (stubs/): not the framework, only what this module calls.
package javax.baja.bacnet.datatypes;

import javax.baja.bacnet.io.AsnOutput;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BSimple;

/** A BACnetTimeStamp in its date-time choice [2]. */
public final class BBacnetTimeStamp extends BSimple
{
  private final BAbsTime time;

  public BBacnetTimeStamp(BAbsTime time) { this.time = time; }

  public BAbsTime getAbsTime() { return time; }

  public void writeAsn(AsnOutput out)
  {
    out.writeOpeningTag(2);
    out.writeDateTime(time);
    out.writeClosingTag(2);
  }

  public String toString() { return time.toString(); }
}
