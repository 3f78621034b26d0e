// Part of the station framework stand-in (stubs/): not the framework, only what this module calls.
package javax.baja.bacnet.io;

import javax.baja.bacnet.BacnetException;

/** A request that is rejected whole. */
public class RejectException extends BacnetException
{
  public RejectException(String msg) { super(msg); }
}
