// Part of the station framework stand-in (stubs/): not the framework, only what this module calls.
package javax.baja.alarm;

import java.util.UUID;

import javax.baja.naming.BOrd;
import javax.baja.naming.BOrdList;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BEnum;
import javax.baja.sys.BFacets;
import javax.baja.sys.BObject;

/** One alarm: its source, transition, value and times. */
public class BAlarmRecord extends BObject
{
  private final UUID uuid = UUID.randomUUID();
  private final BOrdList source;
  private final BEnum alarmTransition;
  private final BObject alarmValue;
  private final int priority;
  private final BAbsTime timestamp = BAbsTime.make();
  private boolean ackRequired = true;

  /** A new alarm of the source ord (an alarm extension or a point), raised now. */
  public BAlarmRecord(BOrd source, BEnum alarmTransition, BObject alarmValue, int priority)
  {
    this.source = BOrdList.make(source);
    this.alarmTransition = alarmTransition;
    this.alarmValue = alarmValue;
    this.priority = priority;
  }

  public UUID getUuid() { return uuid; }
  public BOrdList getSource() { return source; }
  public BEnum getAlarmTransition() { return alarmTransition; }
  public BObject getAlarmValue() { return alarmValue; }
  public int getPriority() { return priority; }
  public boolean getAckRequired() { return ackRequired; }
  public void setAckRequired(boolean ackRequired) { this.ackRequired = ackRequired; }
  public BFacets getAlarmData() { return BFacets.NULL; }
  public BAbsTime getTimestamp() { return timestamp; }
  public BAbsTime getLastUpdate() { return timestamp; }

  public String toSummaryString() { return source + " " + alarmTransition + " " + alarmValue + " at " + timestamp; }
}
