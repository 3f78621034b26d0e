// Part of the station framework stand-in (stubs/): not the framework, only what this module calls.
package com.tridium.kitControl;

import javax.baja.alarm.ext.BOffnormalAlgorithm;

/** The ElapsedActiveTimeAlarm algorithm; a kind of alarm source that event records tell apart. */
public class BElapsedActiveTimeAlarmAlgorithm extends BOffnormalAlgorithm
{
}
