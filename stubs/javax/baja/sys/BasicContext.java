// Part of the station framework stand-in (stubs/): not the framework, only what this module calls.
package javax.baja.sys;

/** A plain context. */
public class BasicContext implements Context
{
}
