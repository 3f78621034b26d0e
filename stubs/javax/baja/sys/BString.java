// Part of the station framework stand-in (stubs/): not the framework, only what this module calls.
package javax.baja.sys;

import javax.baja.data.BIDataValue;

/** A string value. */
public final class BString extends BSimple implements BIDataValue
{
  public static final BString DEFAULT = new BString("");

  private final String value;

  private BString(String value) { this.value = value; }

  public static BString make(String value) { return value.isEmpty() ? DEFAULT : new BString(value); }

  public String getString() { return value; }

  public boolean equals(Object o) { return o instanceof BString && ((BString)o).value.equals(value); }

  public int hashCode() { return value.hashCode(); }

  public String toString() { return value; }
}
