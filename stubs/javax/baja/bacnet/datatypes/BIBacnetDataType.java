// Part of the station framework stand-in (stubs/): not the framework, only what this module calls.
package javax.baja.bacnet.datatypes;

import javax.baja.bacnet.io.AsnException;
import javax.baja.bacnet.io.AsnInput;
import javax.baja.bacnet.io.AsnOutput;
import javax.baja.sys.BasicContext;
import javax.baja.sys.Context;

/** A value with a BACnet encoding. */
public interface BIBacnetDataType
{
  /** The context of sets made while decoding, which are not written back to a device. */
  Context noWrite = new BasicContext();

  void writeAsn(AsnOutput out);

  void readAsn(AsnInput in) throws AsnException;
}
