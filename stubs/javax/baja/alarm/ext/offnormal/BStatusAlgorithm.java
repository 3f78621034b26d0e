// Part of the station framework stand-in (stubs/): not the framework, only what this module calls.
package javax.baja.alarm.ext.offnormal;

import javax.baja.alarm.ext.BOffnormalAlgorithm;

/** The Status offnormal algorithm; a kind of alarm source that event records tell apart. */
public class BStatusAlgorithm extends BOffnormalAlgorithm
{
}
