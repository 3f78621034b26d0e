// Part of the station framework stand-in (stubs/): not the framework, only what this module calls.
package javax.baja.spy;

import java.io.PrintWriter;
import java.io.Writer;

/** Writes the diagnostic page of a component as plain text. */
public class SpyWriter extends PrintWriter
{
  public SpyWriter(Writer out) { super(out, true); }

  public void startProps() { println("----"); }

  public void trTitle(String title, int columns) { println("[" + title + "]"); }

  public void prop(String name, Object value) { println(name + " = " + value); }

  public void endProps() { println("----"); }
}
