// Part of the station framework stand-in (stubs/): not the framework, only what this module calls.
package javax.baja.bacnet;

/** A failed BACnet operation. */
public class BacnetException extends Exception
{
  public BacnetException(String msg) { super(msg); }
}
