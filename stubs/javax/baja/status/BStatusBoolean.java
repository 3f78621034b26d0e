// Part of the station framework stand-in (stubs/): not the framework, only what this module calls.
package javax.baja.status;

import javax.baja.sys.Property;

/** A boolean with its status. */
public class BStatusBoolean extends BStatusValue
{
  public static final Property value = newProperty(0, false, null);

  public BStatusBoolean() {}

  public BStatusBoolean(boolean v, BStatus s)
  {
    setValue(v);
    setStatus(s);
  }

  public boolean getValue() { return getBoolean(value); }

  public void setValue(boolean v) { setBoolean(value, v, null); }
}
