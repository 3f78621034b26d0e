// Part of the station framework stand-in (stubs/): not the framework, only what this module calls.
package javax.baja.sys;

/** Marks an interface of framework types. */
public interface BInterface
{
}
