// Part of the station framework stand-in (stubs/): not the framework, only what this module calls.
package com.tridium.bacnet.asn;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import javax.baja.bacnet.datatypes.BBacnetBitString;
import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.bacnet.enums.BCharacterSetEncoding;
import javax.baja.bacnet.io.AsnOutput;
import javax.baja.sys.BAbsTime;

/** Encodes BACnet ASN.1 tags into a byte buffer. */
public class AsnOutputStream extends ByteArrayOutputStream implements AsnOutput
{
  static final int NULL = 0, BOOLEAN = 1, UNSIGNED = 2, REAL = 4, CHARACTER_STRING = 7, BIT_STRING = 8,
    ENUMERATED = 9, DATE = 10, TIME = 11, OBJECT_IDENTIFIER = 12;

  private void header(int tag, boolean context, int lvt, int length)
  {
    write((tag <= 14 ? tag << 4 : 0xF0) | (context ? 0x08 : 0) | lvt);
    if (tag > 14) write(tag);
    if (lvt != 5) return;
    if (length <= 253) write(length);
    else if (length <= 0xFFFF) { write(254); write(length >> 8); write(length); }
    else { write(255); write(length >>> 24); write(length >> 16); write(length >> 8); write(length); }
  }

  private void primitive(int tag, boolean context, byte[] data)
  {
    header(tag, context, data.length <= 4 ? data.length : 5, data.length);
    write(data, 0, data.length);
  }

  static byte[] unsigned(long v)
  {
    int n = 1;
    while (n < 8 && (v >>> (8 * n)) != 0) n++;
    byte[] b = new byte[n];
    for (int i = 0; i < n; i++) b[i] = (byte)(v >>> (8 * (n - 1 - i)));
    return b;
  }

  private static byte[] real(double v)
  {
    return unsignedFixed(Float.floatToIntBits((float)v) & 0xFFFFFFFFL);
  }

  private static byte[] unsignedFixed(long v)
  {
    return new byte[] { (byte)(v >>> 24), (byte)(v >>> 16), (byte)(v >>> 8), (byte)v };
  }

  private static byte[] text(int encoding, String v)
  {
    byte[] s = v.getBytes(StandardCharsets.UTF_8);
    byte[] b = new byte[s.length + 1];
    b[0] = (byte)encoding;
    System.arraycopy(s, 0, b, 1, s.length);
    return b;
  }

  private static byte[] bits(BBacnetBitString v)
  {
    boolean[] bits = v.getBits();
    byte[] b = new byte[1 + (bits.length + 7) / 8];
    b[0] = (byte)((8 - bits.length % 8) % 8);
    for (int i = 0; i < bits.length; i++) if (bits[i]) b[1 + i / 8] |= (byte)(0x80 >> (i % 8));
    return b;
  }

  public void writeOpeningTag(int tag) { header(tag, true, 6, 0); }
  public void writeClosingTag(int tag) { header(tag, true, 7, 0); }
  public void writeBoolean(boolean v) { header(BOOLEAN, false, v ? 1 : 0, 0); }
  public void writeBoolean(int tag, boolean v) { primitive(tag, true, new byte[] { (byte)(v ? 1 : 0) }); }
  public void writeUnsignedInteger(long v) { primitive(UNSIGNED, false, unsigned(v)); }
  public void writeUnsignedInteger(int tag, long v) { primitive(tag, true, unsigned(v)); }
  public void writeEnumerated(int v) { primitive(ENUMERATED, false, unsigned(v & 0xFFFFFFFFL)); }
  public void writeEnumerated(int tag, int v) { primitive(tag, true, unsigned(v & 0xFFFFFFFFL)); }
  public void writeReal(double v) { primitive(REAL, false, real(v)); }
  public void writeReal(int tag, double v) { primitive(tag, true, real(v)); }
  public void writeCharacterString(String v) { primitive(CHARACTER_STRING, false, text(0, v)); }

  public void writeCharacterString(int tag, String v, BCharacterSetEncoding encoding)
  {
    primitive(tag, true, text(encoding.getOrdinal(), v));
  }

  public void writeBitString(BBacnetBitString v) { primitive(BIT_STRING, false, bits(v)); }
  public void writeBitString(int tag, BBacnetBitString v) { primitive(tag, true, bits(v)); }
  public void writeObjectIdentifier(BBacnetObjectIdentifier v) { primitive(OBJECT_IDENTIFIER, false, unsignedFixed(v.getId())); }
  public void writeObjectIdentifier(int tag, BBacnetObjectIdentifier v) { primitive(tag, true, unsignedFixed(v.getId())); }

  public void writeDateTime(BAbsTime v)
  {
    int[] f = v.getFields();
    primitive(DATE, false, new byte[] { (byte)(f[0] - 1900), (byte)f[1], (byte)f[2], (byte)f[3] });
    primitive(TIME, false, new byte[] { (byte)f[4], (byte)f[5], (byte)f[6], (byte)(f[7] / 10) });
  }

  public void writeEncodedValue(int tag, byte[] encoded)
  {
    writeOpeningTag(tag);
    write(encoded, 0, encoded.length);
    writeClosingTag(tag);
  }
}
