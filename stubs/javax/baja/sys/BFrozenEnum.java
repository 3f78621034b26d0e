// Part of the station framework stand-in (stubs/): not the framework, only what this module calls.
package javax.baja.sys;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/** An enum whose range is the static instances of its own class, tagged by field name. */
public abstract class BFrozenEnum extends BEnum
{
  private final int ordinal;
  private BEnumRange range;

  protected BFrozenEnum(int ordinal) { this.ordinal = ordinal; }

  public int getOrdinal() { return ordinal; }

  public BEnumRange getRange()
  {
    if (range == null)
    {
      List<BEnum> items = new ArrayList<>();
      List<String> tags = new ArrayList<>();
      for (Field f : getClass().getDeclaredFields())
      {
        if (!Modifier.isStatic(f.getModifiers()) || f.getType() != getClass()) continue;
        try
        {
          f.setAccessible(true);
          BEnum e = (BEnum)f.get(null);
          if (e != null && !items.contains(e)) { items.add(e); tags.add(f.getName()); }
        }
        catch (IllegalAccessException x)
        {
          throw new IllegalStateException(x);
        }
      }
      range = new BEnumRange(items, tags);
    }
    return range;
  }
}
