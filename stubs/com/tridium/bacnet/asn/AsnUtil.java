// Part of the station framework stand-in (stubs/): not the framework, only what this module calls.
package com.tridium.bacnet.asn;

import java.util.function.Consumer;

import javax.baja.bacnet.datatypes.BBacnetBitString;
import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.bacnet.io.AsnException;
import javax.baja.status.BStatus;
import javax.baja.sys.BEnum;

/** Single values to and from their BACnet application encoding. */
public final class AsnUtil
{
  private AsnUtil() {}

  private static byte[] encode(Consumer<AsnOutputStream> writer)
  {
    AsnOutputStream out = new AsnOutputStream();
    writer.accept(out);
    return out.toByteArray();
  }

  public static byte[] toAsnCharacterString(String v) { return encode(o -> o.writeCharacterString(v)); }

  public static String fromAsnCharacterString(byte[] v) throws AsnException { return new AsnInputStream(v).readCharacterString(); }

  public static byte[] toAsnObjectId(BBacnetObjectIdentifier v) { return encode(o -> o.writeObjectIdentifier(v)); }

  public static byte[] toAsnEnumerated(int v) { return encode(o -> o.writeEnumerated(v)); }

  public static byte[] toAsnEnumerated(boolean v) { return toAsnEnumerated(v ? 1 : 0); }

  public static byte[] toAsnEnumerated(BEnum v) { return toAsnEnumerated(v.getOrdinal()); }

  public static byte[] toAsnUnsigned(long v) { return encode(o -> o.writeUnsignedInteger(v)); }

  public static byte[] toAsnBoolean(boolean v) { return encode(o -> o.writeBoolean(v)); }

  public static byte[] toAsnReal(double v) { return encode(o -> o.writeReal(v)); }

  /** The four status flags: in alarm, fault (fault or down), overridden, out of service. */
  public static byte[] statusToAsnStatusFlags(BStatus s) { return statusToAsnStatusFlags(s, false); }

  public static byte[] statusToAsnStatusFlags(BStatus s, boolean outOfService)
  {
    BBacnetBitString flags = BBacnetBitString.make(new boolean[] { s.isAlarm(), s.isFault() || s.isDown(), s.isOverridden(), outOfService });
    return encode(o -> o.writeBitString(flags));
  }
}
