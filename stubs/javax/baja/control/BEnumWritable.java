// Part of the station framework stand-in (stubs/): not the framework, only what this module calls.
package javax.baja.control;

/** A enum point with priority inputs. */
public class BEnumWritable extends BEnumPoint
{
  public BEnumWritable() { addInputs(); }
}
