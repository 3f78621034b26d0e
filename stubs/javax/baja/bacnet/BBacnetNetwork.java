// Part of the station framework stand-in (stubs/): not the framework, only what this module calls.
package javax.baja.bacnet;

import javax.baja.bacnet.export.BLocalBacnetDevice;
import javax.baja.status.BStatus;
import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;

/** The BACnet network of the station, holding the local device. */
public class BBacnetNetwork extends BComponent
{
  public static final Property status = newProperty(0, BStatus.ok, null);
  public static final Property localDevice = newProperty(0, new BLocalBacnetDevice(), null);

  public BStatus getStatus() { return (BStatus)get(status); }

  public void setStatus(BStatus v) { set(status, v, null); }

  public BLocalBacnetDevice getLocalDevice() { return (BLocalBacnetDevice)get(localDevice); }

  /** The local device of the first BACnet network of the running station, or null. */
  public static BLocalBacnetDevice localDevice()
  {
    BBacnetNetwork n = find(Sys.getStation());
    return n == null ? null : n.getLocalDevice();
  }

  private static BBacnetNetwork find(BComponent c)
  {
    if (c == null || c instanceof BBacnetNetwork) return (BBacnetNetwork)c;
    for (BComponent child : c.getChildren(BComponent.class))
    {
      BBacnetNetwork n = find(child);
      if (n != null) return n;
    }
    return null;
  }
}
