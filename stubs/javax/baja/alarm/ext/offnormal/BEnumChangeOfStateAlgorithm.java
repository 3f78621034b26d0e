// Part of the station framework stand-in (stubs/): not the framework, only what this module calls.
package javax.baja.alarm.ext.offnormal;

import javax.baja.alarm.ext.BOffnormalAlgorithm;

/** The EnumChangeOfState offnormal algorithm; a kind of alarm source that event records tell apart. */
public class BEnumChangeOfStateAlgorithm extends BOffnormalAlgorithm
{
}
