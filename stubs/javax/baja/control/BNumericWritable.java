// Part of the station framework stand-in (stubs/): not the framework, only what this module calls.
package javax.baja.control;

/** A numeric point with priority inputs. */
public class BNumericWritable extends BNumericPoint
{
  public BNumericWritable() { addInputs(); }
}
