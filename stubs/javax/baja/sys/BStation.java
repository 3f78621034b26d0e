// Part of the station framework stand-in (stubs/): not the framework, only what this module calls.
package javax.baja.sys;

/** The root component of a station; slot and handle ords resolve below it. */
public class BStation extends BComponent
{
  public String getName() { return "station"; }
}
