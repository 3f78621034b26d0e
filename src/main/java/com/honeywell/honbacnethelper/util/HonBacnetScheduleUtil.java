package com.honeywell.honbacnethelper.util;

import javax.baja.bacnet.BBacnetNetwork;
import javax.baja.sys.BComponent;

/**
 * Finds the BACnet network that the schedule descriptors answer for.
 */
public final class HonBacnetScheduleUtil
{
  public static boolean scheduleFlag = false;

  private HonBacnetScheduleUtil() {}

  /** The first BACnet network below the component whose status is ok, or null. */
  public static BBacnetNetwork findBacnetNetworkWithOkStatus(BComponent component)
  {
    if (component instanceof BBacnetNetwork && ((BBacnetNetwork)component).getStatus().isOk())
    {
      return (BBacnetNetwork)component;
    }
    for (BComponent child : component.getChildren(BComponent.class))
    {
      BBacnetNetwork network = findBacnetNetworkWithOkStatus(child);
      if (network != null)
      {
        return network;
      }
    }
    return null;
  }
}
