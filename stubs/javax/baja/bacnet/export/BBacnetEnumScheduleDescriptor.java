// Part of the station framework stand-in (stubs/): not the framework, only what this module calls.
package javax.baja.bacnet.export;

/** Exports a enum weekly schedule. */
public class BBacnetEnumScheduleDescriptor extends BBacnetScheduleDescriptor
{
}
