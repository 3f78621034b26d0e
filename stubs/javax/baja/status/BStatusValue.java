// Part of the station framework stand-in (stubs/): not the framework, only what this module calls.
package javax.baja.status;

import javax.baja.sys.BStruct;
import javax.baja.sys.Property;

/** A value with its status. */
public abstract class BStatusValue extends BStruct
{
  public static final Property status = newProperty(0, BStatus.ok, null);

  public BStatus getStatus() { return (BStatus)get(status); }

  public void setStatus(BStatus v) { set(status, v, null); }
}
