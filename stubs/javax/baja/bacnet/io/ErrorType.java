// Part of the station framework stand-in (stubs/): not the framework, only what this module calls.
package javax.baja.bacnet.io;

/** A BACnet error: class and code. */
public interface ErrorType
{
  int getErrorClass();

  int getErrorCode();
}
