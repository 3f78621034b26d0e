// Part of the station framework stand-in (stubs/): not the framework, only what this module calls.
package javax.baja.bacnet.export;

/** Exports a string weekly schedule. */
public class BBacnetStringScheduleDescriptor extends BBacnetScheduleDescriptor
{
}
