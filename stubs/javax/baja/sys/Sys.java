// Part of the station framework stand-in (stubs/): not the framework, only what this module calls.
package javax.baja.sys;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.license.LicenseManager;

/** The running station and the types of the station. */
public final class Sys
{
  private static final Map<Class<?>, Type> types = new ConcurrentHashMap<>();
  private static final Logger log = Logger.getLogger("sys");
  private static final LicenseManager licenseManager = new LicenseManager();
  private static BStation station;
  private static boolean stationStarted;

  private Sys() {}

  public static Type loadType(Class<?> cls) { return types.computeIfAbsent(cls, Type::new); }

  public static BStation getStation() { return station; }

  public static boolean isStationStarted() { return stationStarted; }

  public static LicenseManager getLicenseManager() { return licenseManager; }

  /**
   * Starts a station: started() on each component and descendantsStarted() after its children,
   * then stationStarted() and atSteadyState() on every component.
   */
  public static void startStation(BStation s)
  {
    station = s;
    stationStarted = false;
    start(s);
    stationStarted = true;
    forEach(s, true);
    // This stub calls atSteadyState right after stationStarted, with no wait, unlike the
    // framework, which calls it only once the station's steady-state delay has passed.
    forEach(s, false);
  }

  static void start(BComponent c)
  {
    c.running = true;
    run(c, "started");
    for (BComponent child : c.getChildren(BComponent.class)) start(child);
    run(c, "descendantsStarted");
  }

  static void stop(BComponent c)
  {
    for (BComponent child : c.getChildren(BComponent.class)) stop(child);
    c.running = false;
    run(c, "stopped");
  }

  private static void forEach(BComponent c, boolean stationStartedPhase)
  {
    run(c, stationStartedPhase ? "stationStarted" : "atSteadyState");
    for (BComponent child : c.getChildren(BComponent.class)) forEach(child, stationStartedPhase);
  }

  private static void run(BComponent c, String phase)
  {
    try
    {
      switch (phase)
      {
        case "started": c.started(); break;
        case "descendantsStarted": c.descendantsStarted(); break;
        case "stationStarted": c.stationStarted(); break;
        case "atSteadyState": c.atSteadyState(); break;
        default: c.stopped();
      }
    }
    catch (Exception e)
    {
      log.log(Level.WARNING, phase + " failed for " + c.getName(), e);
    }
  }
}
