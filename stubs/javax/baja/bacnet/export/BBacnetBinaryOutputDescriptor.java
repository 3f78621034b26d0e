// Part of the station framework stand-in (stubs/): not the framework, only what this module calls.
package javax.baja.bacnet.export;

/** Exports a point as a BACnet BinaryOutput object, commandable. */
public class BBacnetBinaryOutputDescriptor extends BBacnetPointDescriptor
{
  public boolean isCommandable() { return true; }
}
