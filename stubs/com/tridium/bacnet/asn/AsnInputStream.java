// Part of the station framework stand-in (stubs/): not the framework, only what this module calls.
package com.tridium.bacnet.asn;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.baja.bacnet.datatypes.BBacnetBitString;
import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.bacnet.io.AsnException;
import javax.baja.bacnet.io.AsnInput;
import javax.baja.sys.BAbsTime;

/** Decodes BACnet ASN.1 tags from a byte buffer. */
public class AsnInputStream implements AsnInput
{
  private byte[] buf;
  private int pos;
  // the tag at pos, as read by header()
  private int tag, lvt, length, size;
  private boolean context;

  public AsnInputStream() { this(new byte[0]); }

  public AsnInputStream(byte[] buf) { this.buf = buf; }

  private int u8(int at) throws AsnException
  {
    if (at >= buf.length) throw new AsnException("data ends at " + at);
    return buf[at] & 0xFF;
  }

  private boolean header()
  {
    if (pos >= buf.length) return false;
    try
    {
      int b = u8(pos), at = pos + 1;
      tag = b >> 4;
      if (tag == 15) tag = u8(at++);
      context = (b & 0x08) != 0;
      lvt = b & 0x07;
      length = lvt;
      if (lvt == 5)
      {
        length = u8(at++);
        int n = length == 254 ? 2 : length == 255 ? 4 : 0;
        if (n > 0) { length = 0; for (int i = 0; i < n; i++) length = (length << 8) | u8(at++); }
      }
      if ((!context && tag == AsnOutputStream.BOOLEAN) || (context && lvt >= 6)) length = 0;
      size = at - pos;
      return true;
    }
    catch (AsnException e)
    {
      return false;
    }
  }

  public int peekTag() { return header() ? tag : -1; }

  public int peekApplicationTag() { return header() && !context ? tag : -1; }

  public boolean isOpeningTag() { return header() && context && lvt == 6; }

  public boolean isClosingTag() { return header() && context && lvt == 7; }

  private void expect(int t, boolean ctx, int wantLvt) throws AsnException
  {
    if (!header() || tag != t || context != ctx || (wantLvt >= 0 ? lvt != wantLvt : ctx && lvt >= 6))
    {
      throw new AsnException("expected " + (ctx ? "context" : "application") + " tag " + t + " at " + pos);
    }
  }

  private byte[] content(int t, boolean ctx) throws AsnException
  {
    expect(t, ctx, -1);
    int start = pos + size;
    if (start + length > buf.length) throw new AsnException("data ends inside tag " + t);
    pos = start + length;
    return Arrays.copyOfRange(buf, start, pos);
  }

  private static long unsigned(byte[] b)
  {
    long v = 0;
    for (byte x : b) v = (v << 8) | (x & 0xFF);
    return v;
  }

  private static String text(byte[] b) throws AsnException
  {
    if (b.length == 0 || b[0] != 0) throw new AsnException("not a UTF-8 character string");
    return new String(b, 1, b.length - 1, StandardCharsets.UTF_8);
  }

  private static BBacnetBitString bits(byte[] b) throws AsnException
  {
    if (b.length == 0) throw new AsnException("empty bit string");
    boolean[] bits = new boolean[(b.length - 1) * 8 - b[0]];
    for (int i = 0; i < bits.length; i++) bits[i] = (b[1 + i / 8] & (0x80 >> (i % 8))) != 0;
    return BBacnetBitString.make(bits);
  }

  public void skipOpeningTag(int t) throws AsnException { expect(t, true, 6); pos += size; }
  public void skipClosingTag(int t) throws AsnException { expect(t, true, 7); pos += size; }
  public void readNull() throws AsnException { content(AsnOutputStream.NULL, false); }

  public boolean readBoolean() throws AsnException
  {
    expect(AsnOutputStream.BOOLEAN, false, -1);
    pos += size;
    return lvt != 0;
  }

  public boolean readBoolean(int t) throws AsnException { return unsigned(content(t, true)) != 0; }
  public long readUnsignedInteger() throws AsnException { return unsigned(content(AsnOutputStream.UNSIGNED, false)); }
  public long readUnsignedInteger(int t) throws AsnException { return unsigned(content(t, true)); }
  public int readEnumerated() throws AsnException { return (int)unsigned(content(AsnOutputStream.ENUMERATED, false)); }
  public int readEnumerated(int t) throws AsnException { return (int)unsigned(content(t, true)); }
  public double readReal() throws AsnException { return Float.intBitsToFloat((int)unsigned(content(AsnOutputStream.REAL, false))); }
  public double readReal(int t) throws AsnException { return Float.intBitsToFloat((int)unsigned(content(t, true))); }
  public String readCharacterString() throws AsnException { return text(content(AsnOutputStream.CHARACTER_STRING, false)); }
  public String readCharacterString(int t) throws AsnException { return text(content(t, true)); }
  public BBacnetBitString readBitString() throws AsnException { return bits(content(AsnOutputStream.BIT_STRING, false)); }
  public BBacnetBitString readBitString(int t) throws AsnException { return bits(content(t, true)); }

  public BBacnetObjectIdentifier readObjectIdentifier() throws AsnException
  {
    return BBacnetObjectIdentifier.make((int)unsigned(content(AsnOutputStream.OBJECT_IDENTIFIER, false)));
  }

  public BBacnetObjectIdentifier readObjectIdentifier(int t) throws AsnException
  {
    return BBacnetObjectIdentifier.make((int)unsigned(content(t, true)));
  }

  public BAbsTime readDateTime() throws AsnException
  {
    byte[] d = content(AsnOutputStream.DATE, false);
    byte[] t = content(AsnOutputStream.TIME, false);
    if (d.length != 4 || t.length != 4) throw new AsnException("bad date or time");
    return BAbsTime.make(1900 + (d[0] & 0xFF), d[1], d[2], t[0], t[1], t[2], t[3] * 10);
  }

  public byte[] readEncodedValue(int t) throws AsnException
  {
    skipOpeningTag(t);
    int start = pos, depth = 0;
    while (depth > 0 || !isClosingTag() || tag != t)
    {
      if (!header()) throw new AsnException("no closing tag " + t);
      if (context && lvt == 6) depth++;
      if (context && lvt == 7) depth--;
      pos += size + length;
    }
    byte[] raw = Arrays.copyOfRange(buf, start, pos);
    skipClosingTag(t);
    return raw;
  }
}
