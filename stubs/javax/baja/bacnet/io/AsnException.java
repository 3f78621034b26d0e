// Part of the station framework stand-in (stubs/): not the framework, only what this module calls.
package javax.baja.bacnet.io;

import javax.baja.bacnet.BacnetException;

/** Data that does not decode as expected. */
public class AsnException extends BacnetException
{
  public AsnException(String msg) { super(msg); }
}
