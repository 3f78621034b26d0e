// Part of the station framework stand-in (stubs/): not the framework, only what this module calls.
package javax.baja.log;

import java.util.logging.Logger;

/** A named log, written through java.util.logging. */
public final class Log
{
  private final Logger logger;

  private Log(String name) { logger = Logger.getLogger(name); }

  public static Log getLog(String name) { return new Log(name); }

  public void trace(String msg) { logger.finest(msg); }

  public void warning(String msg) { logger.warning(msg); }
}
