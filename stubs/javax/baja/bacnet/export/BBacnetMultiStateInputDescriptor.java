// Part of the station framework stand-in (stubs/): not the framework, only what this module calls.
package javax.baja.bacnet.export;

/** Exports a point as a BACnet MultiStateInput object. */
public class BBacnetMultiStateInputDescriptor extends BBacnetPointDescriptor
{
}
