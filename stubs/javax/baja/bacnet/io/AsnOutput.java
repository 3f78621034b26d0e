// Part of the station framework stand-in (stubs/): not the framework, only what this module calls.
package javax.baja.bacnet.io;

import javax.baja.bacnet.datatypes.BBacnetBitString;
import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.bacnet.enums.BCharacterSetEncoding;
import javax.baja.sys.BAbsTime;

/** Writes BACnet tags: application tags, and context tags where a tag number is given. */
public interface AsnOutput
{
  void writeOpeningTag(int tag);
  void writeClosingTag(int tag);
  void writeBoolean(boolean v);
  void writeBoolean(int tag, boolean v);
  void writeUnsignedInteger(long v);
  void writeUnsignedInteger(int tag, long v);
  void writeEnumerated(int v);
  void writeEnumerated(int tag, int v);
  void writeReal(double v);
  void writeReal(int tag, double v);
  void writeCharacterString(String v);
  void writeCharacterString(int tag, String v, BCharacterSetEncoding encoding);
  void writeBitString(BBacnetBitString v);
  void writeBitString(int tag, BBacnetBitString v);
  void writeObjectIdentifier(BBacnetObjectIdentifier v);
  void writeObjectIdentifier(int tag, BBacnetObjectIdentifier v);
  /** An application date then an application time. */
  void writeDateTime(BAbsTime v);
  /** Already encoded data between an opening and a closing tag. */
  void writeEncodedValue(int tag, byte[] encoded);
}
