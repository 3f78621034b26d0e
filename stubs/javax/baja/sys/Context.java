// Part of the station framework stand-in (stubs/): not the framework, only what this module calls.
package javax.baja.sys;

/** Information handed with a set or a read. */
public interface Context
{
}
