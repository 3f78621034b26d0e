// Part of the station framework stand-in (stubs/): not the framework, only what this module calls.
package javax.baja.sys;

import java.io.IOException;

/** An immutable value. */
public abstract class BSimple extends BValue
{
  public BValue newCopy() { return this; }

  /** Parses the text form written by toString of an instance of this class. */
  public BObject decodeFromString(String s) throws IOException
  {
    throw new IOException("no text form for " + getClass().getSimpleName());
  }
}
