// Part of the station framework stand-in (stubs/): not the framework, only what this module calls.
package javax.baja.sys;

import javax.baja.data.BIDataValue;

/** A value out of an ordered range of tags. */
public abstract class BEnum extends BSimple implements BIDataValue
{
  public abstract int getOrdinal();

  public abstract BEnumRange getRange();

  public String getTag() { return getRange().getTag(getOrdinal()); }

  public String toString() { return getTag(); }
}
