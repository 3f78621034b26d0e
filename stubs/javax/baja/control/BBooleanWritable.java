// Part of the station framework stand-in (stubs/): not the framework, only what this module calls.
package javax.baja.control;

/** A boolean point with priority inputs. */
public class BBooleanWritable extends BBooleanPoint
{
  public BBooleanWritable() { addInputs(); }
}
