// Part of the station framework stand-in (stubs/): not the framework, only what this module calls.
package javax.baja.bacnet.io;

import javax.baja.bacnet.datatypes.BBacnetBitString;
import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.sys.BAbsTime;

/** Reads BACnet tags: application tags, and context tags where a tag number is given. */
public interface AsnInput
{
  /** The tag number of the next tag, application or context, or -1 at the end. */
  int peekTag();
  /** The application tag number of the next tag, or -1 for a context tag or the end. */
  int peekApplicationTag();
  boolean isOpeningTag();
  boolean isClosingTag();
  void skipOpeningTag(int tag) throws AsnException;
  void skipClosingTag(int tag) throws AsnException;
  void readNull() throws AsnException;
  boolean readBoolean() throws AsnException;
  boolean readBoolean(int tag) throws AsnException;
  long readUnsignedInteger() throws AsnException;
  long readUnsignedInteger(int tag) throws AsnException;
  int readEnumerated() throws AsnException;
  int readEnumerated(int tag) throws AsnException;
  double readReal() throws AsnException;
  double readReal(int tag) throws AsnException;
  String readCharacterString() throws AsnException;
  String readCharacterString(int tag) throws AsnException;
  BBacnetBitString readBitString() throws AsnException;
  BBacnetBitString readBitString(int tag) throws AsnException;
  BBacnetObjectIdentifier readObjectIdentifier() throws AsnException;
  BBacnetObjectIdentifier readObjectIdentifier(int tag) throws AsnException;
  BAbsTime readDateTime() throws AsnException;
  /** The data between an opening and a closing tag, as encoded. */
  byte[] readEncodedValue(int tag) throws AsnException;
}
