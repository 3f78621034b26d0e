// Part of the station framework stand-in (stubs/): not the framework, only what this module calls.
package javax.baja.alarm.ext;

import javax.baja.sys.BStruct;

/** The rule by which an alarm source extension finds its point offnormal. */
public abstract class BOffnormalAlgorithm extends BStruct
{
}
