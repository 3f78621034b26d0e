// Part of the station framework stand-in (stubs/): not the framework, only what this module calls.
package javax.baja.bacnet.export;

import javax.baja.control.BPointExtension;
import javax.baja.sys.Context;
import javax.baja.sys.Property;

/** Added to an exported point: its BACnet out of service flag; tells the descriptor of changes. */
public class BOutOfServiceExt extends BPointExtension
{
  public static final Property outOfService = newProperty(0, false, null);

  BBacnetPointDescriptor descriptor;

  public boolean getOutOfService() { return getBoolean(outOfService); }

  public void setOutOfService(boolean v) { setBoolean(outOfService, v, null); }

  protected void pointChanged()
  {
    if (descriptor != null) descriptor.statusChanged();
  }

  public void changed(Property p, Context cx) { pointChanged(); }
}
