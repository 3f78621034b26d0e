// Part of the station framework stand-in (stubs/): not the framework, only what this module calls.
package javax.baja.schedule;

import javax.baja.status.BStatusNumeric;
import javax.baja.status.BStatusValue;
import javax.baja.sys.Property;

/** A weekly schedule; its out slot drives the points linked to it. */
public class BWeeklySchedule extends BAbstractSchedule
{
  public static final Property out = newProperty(0, new BStatusNumeric(), null);

  public BWeeklySchedule() {}

  /** A schedule whose out is of the kind of the given value. */
  public BWeeklySchedule(BStatusValue initialOut) { setOut(initialOut); }

  public BStatusValue getOut() { return (BStatusValue)get(out); }

  public void setOut(BStatusValue v) { set(out, v, null); }
}
