// Part of the station framework stand-in (stubs/): not the framework, only what this module calls.
package javax.baja.bacnet.export;

/** Exports a boolean weekly schedule. */
public class BBacnetBooleanScheduleDescriptor extends BBacnetScheduleDescriptor
{
}
