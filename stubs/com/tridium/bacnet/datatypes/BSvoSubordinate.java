// Part of the station framework stand-in (stubs/): not the framework, only what this module calls.
package com.tridium.bacnet.datatypes;

import javax.baja.sys.BStruct;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** The element type of the subordinate list of a structured view. */
public final class BSvoSubordinate extends BStruct
{
  public static final Type TYPE = Sys.loadType(BSvoSubordinate.class);
}
