// Part of the station framework stand-in (stubs/): not the framework, only what this module calls.
package javax.baja.control;

import javax.baja.status.BStatusEnum;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;

/** A control point with a enum out. */
public class BEnumPoint extends BControlPoint
{
  public static final Property out = newProperty(Flags.READONLY, new BStatusEnum(), null);

  public BStatusEnum getOut() { return (BStatusEnum)get(out); }
}
