/*
 * Collects the non-loopback IPv4 addresses of this machine's network interfaces and writes the
 * first two into a device descriptor's two IP address properties. Callers reach the one shared
 * instance through getInstance. Each call reads the interfaces again, so repeated calls follow
 * address changes.
 */
package com.honeywell.honbacnethelper.util;

import com.honeywell.honbacnethelper.export.common.BHonCommonDeviceExtDescriptor;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.logging.Logger;

/**
 * Fills the IP addresses of the HMI device object from the interfaces of this machine.
 */
public final class HonBacnetUtil
{
  public static boolean utilFlag = false;

  private static final HonBacnetUtil INSTANCE = new HonBacnetUtil();
  private static final Logger LOGGER = Logger.getLogger("honBacnetHelper");

  private HonBacnetUtil() {}

  public static HonBacnetUtil getInstance() { return INSTANCE; }

  /** ipAddress1 and ipAddress2: the first and second non-loopback IPv4 addresses, empty where there is none. */
  public void updateIpAddress(BHonCommonDeviceExtDescriptor descriptor)
  {
    // Addresses are added in the order the interface enumeration gives them, and within one
    // interface in the order of its own address enumeration.
    List<String> addresses = new ArrayList<>();
    try
    {
      for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces()))
      {
        for (InetAddress address : Collections.list(ni.getInetAddresses()))
        {
          if (address instanceof Inet4Address && !address.isLoopbackAddress())
          {
            addresses.add(address.getHostAddress());
          }
        }
      }
    }
    catch (SocketException e)
    {
      // After a listing failure the list stays empty, so both properties below are still set, to
      // empty strings.
      LOGGER.warning("cannot list the network interfaces: " + e.getMessage());
    }
    descriptor.setIpAddress1(addresses.size() > 0 ? addresses.get(0) : "");
    descriptor.setIpAddress2(addresses.size() > 1 ? addresses.get(1) : "");
  }
}
