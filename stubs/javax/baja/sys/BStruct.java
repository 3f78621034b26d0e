// Part of the station framework stand-in (stubs/): not the framework, only what this module calls.
package javax.baja.sys;

/** A complex with frozen slots only. */
public abstract class BStruct extends BComplex
{
}
