// Part of the station framework stand-in (stubs/): not the framework, only what this module calls.
package javax.baja.data;

/** A simple value that facets can hold. */
public interface BIDataValue
{
}
