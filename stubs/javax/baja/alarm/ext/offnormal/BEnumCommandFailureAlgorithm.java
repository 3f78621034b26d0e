// Part of the station framework stand-in (stubs/): not the framework, only what this module calls.
package javax.baja.alarm.ext.offnormal;

import javax.baja.alarm.ext.BOffnormalAlgorithm;
import javax.baja.status.BStatusEnum;
import javax.baja.sys.Property;

/** Offnormal when the feedback value does not follow the commanded out. */
public class BEnumCommandFailureAlgorithm extends BOffnormalAlgorithm
{
  public static final Property feedbackValue = newProperty(0, new BStatusEnum(), null);

  public BStatusEnum getFeedbackValue() { return (BStatusEnum)get(feedbackValue); }
}
