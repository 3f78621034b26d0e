// Part of the station framework stand-in (stubs/): not the framework, only what this module calls.
package javax.baja.sys;

import java.util.Calendar;

/** A point in time, in milliseconds since the epoch, read in the local time zone. */
public final class BAbsTime extends BSimple
{
  private final long millis;

  private BAbsTime(long millis) { this.millis = millis; }

  public static BAbsTime make() { return new BAbsTime(System.currentTimeMillis()); }

  public static BAbsTime make(long millis) { return new BAbsTime(millis); }

  /** The time of the given local date and time fields; month 1 to 12. */
  public static BAbsTime make(int year, int month, int day, int hour, int minute, int second, int millis)
  {
    Calendar c = Calendar.getInstance();
    c.clear();
    c.set(year, month - 1, day, hour, minute, second);
    c.set(Calendar.MILLISECOND, millis);
    return new BAbsTime(c.getTimeInMillis());
  }

  /** The local fields year, month (1 to 12), day, weekday (1 Monday to 7), hour, minute, second, millisecond. */
  public int[] getFields()
  {
    Calendar c = Calendar.getInstance();
    c.setTimeInMillis(millis);
    int weekday = (c.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1;
    return new int[] { c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH), weekday,
      c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), c.get(Calendar.SECOND), c.get(Calendar.MILLISECOND) };
  }

  public boolean equals(Object o) { return o instanceof BAbsTime && ((BAbsTime)o).millis == millis; }

  public int hashCode() { return Long.hashCode(millis); }

  public String toString() { return java.time.Instant.ofEpochMilli(millis).toString(); }
}
