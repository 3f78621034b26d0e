// Part of the station framework stand-in (stubs/): not the framework, only what this module calls.
package javax.baja.bacnet.alarm;

import javax.baja.alarm.ext.BOffnormalAlgorithm;

/** Offnormal when the status flags of the point say so. */
public class BBacnetStatusAlgorithm extends BOffnormalAlgorithm
{
}
