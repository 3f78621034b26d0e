// Part of the station framework stand-in (stubs/): not the framework, only what this module calls.
package javax.baja.sys;

import java.util.ArrayList;
import java.util.List;

import javax.baja.data.BIDataValue;

/** The ordinals and tags of an enum. */
public final class BEnumRange extends BSimple implements BIDataValue
{
  private final List<BEnum> items;
  private final List<String> tags;

  BEnumRange(List<BEnum> items, List<String> tags)
  {
    this.items = items;
    this.tags = tags;
  }

  /** A dynamic range of the given ordinals and tags. */
  public static BEnumRange make(int[] ordinals, String[] tags)
  {
    BEnumRange r = new BEnumRange(new ArrayList<>(), new ArrayList<>());
    for (int i = 0; i < ordinals.length; i++)
    {
      r.items.add(new BDynamicEnum(ordinals[i], r));
      r.tags.add(tags[i]);
    }
    return r;
  }

  public int[] getOrdinals()
  {
    int[] o = new int[items.size()];
    for (int i = 0; i < o.length; i++) o[i] = items.get(i).getOrdinal();
    return o;
  }

  public String getTag(int ordinal)
  {
    for (int i = 0; i < items.size(); i++) if (items.get(i).getOrdinal() == ordinal) return tags.get(i);
    return String.valueOf(ordinal);
  }

  /** The enum of the ordinal; throws for an ordinal out of the range. */
  public BEnum get(int ordinal, boolean unused)
  {
    for (BEnum e : items) if (e.getOrdinal() == ordinal) return e;
    throw new IllegalArgumentException("ordinal " + ordinal + " not in range");
  }

  public BEnum get(int ordinal) { return get(ordinal, false); }

  public BEnum get(String tag)
  {
    int i = tags.indexOf(tag);
    if (i < 0) throw new IllegalArgumentException("tag " + tag + " not in range");
    return items.get(i);
  }

  public String toString() { return tags.toString(); }
}
