// Part of the station framework stand-in (stubs/): not the framework, only what this module calls.
package javax.baja.control;

import javax.baja.status.BStatusBoolean;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;

/** A control point with a boolean out. */
public class BBooleanPoint extends BControlPoint
{
  public static final Property out = newProperty(Flags.READONLY, new BStatusBoolean(), null);

  public BStatusBoolean getOut() { return (BStatusBoolean)get(out); }
}
