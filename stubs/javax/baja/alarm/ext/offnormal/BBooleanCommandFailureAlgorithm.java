// Part of the station framework stand-in (stubs/): not the framework, only what this module calls.
package javax.baja.alarm.ext.offnormal;

import javax.baja.alarm.ext.BOffnormalAlgorithm;
import javax.baja.status.BStatusBoolean;
import javax.baja.sys.Property;

/** Offnormal when the feedback value does not follow the commanded out. */
public class BBooleanCommandFailureAlgorithm extends BOffnormalAlgorithm
{
  public static final Property feedbackValue = newProperty(0, new BStatusBoolean(), null);

  public BStatusBoolean getFeedbackValue() { return (BStatusBoolean)get(feedbackValue); }
}
