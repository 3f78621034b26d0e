// Part of the station framework stand-in (stubs/): not the framework, only what this module calls.
package javax.baja.sys;

/** An enum value of a range given at run time. */
public final class BDynamicEnum extends BEnum
{
  public static final BDynamicEnum DEFAULT = new BDynamicEnum(0, null);

  private final int ordinal;
  private final BEnumRange range;

  BDynamicEnum(int ordinal, BEnumRange range)
  {
    this.ordinal = ordinal;
    this.range = range;
  }

  public static BDynamicEnum make(int ordinal, BEnumRange range) { return new BDynamicEnum(ordinal, range); }

  public int getOrdinal() { return ordinal; }

  public BEnumRange getRange() { return range == null ? BEnumRange.make(new int[0], new String[0]) : range; }
}
