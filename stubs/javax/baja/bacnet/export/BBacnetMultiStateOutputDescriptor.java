// Part of the station framework stand-in (stubs/): not the framework, only what this module calls.
package javax.baja.bacnet.export;

/** Exports a point as a BACnet MultiStateOutput object, commandable. */
public class BBacnetMultiStateOutputDescriptor extends BBacnetPointDescriptor
{
  public boolean isCommandable() { return true; }
}
