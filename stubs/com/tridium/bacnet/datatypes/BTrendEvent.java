// Part of the station framework stand-in (stubs/): not the framework, only what this module calls.
package com.tridium.bacnet.datatypes;

import javax.baja.bacnet.datatypes.BBacnetBitString;
import javax.baja.sys.BSimple;

/** A log datum that is not a value: a change of log status or a time change. */
public final class BTrendEvent extends BSimple
{
  public static final BTrendEvent DEFAULT = new BTrendEvent("none");

  private final String text;

  private BTrendEvent(String text) { this.text = text; }

  public static BTrendEvent makeLogStatus(BBacnetBitString status) { return new BTrendEvent("logStatus " + status); }

  public static BTrendEvent makeTimeChange(long change) { return new BTrendEvent("timeChange " + change); }

  public String toString() { return text; }
}
