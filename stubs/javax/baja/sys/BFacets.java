// Part of the station framework stand-in (stubs/): not the framework, only what this module calls.
package javax.baja.sys;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.baja.data.BIDataValue;

/** An immutable map of named values describing a slot or a point. */
public final class BFacets extends BSimple
{
  public static final BFacets NULL = new BFacets(new LinkedHashMap<>());
  public static final String PRECISION = "precision";
  public static final String RANGE = "range";
  public static final String TRUE_TEXT = "trueText";
  public static final String FALSE_TEXT = "falseText";

  private final Map<String, BIDataValue> map;

  private BFacets(Map<String, BIDataValue> map) { this.map = map; }

  public static BFacets make(Map<String, BIDataValue> map) { return new BFacets(new LinkedHashMap<>(map)); }

  public static BFacets make(String key, BIDataValue value)
  {
    Map<String, BIDataValue> m = new LinkedHashMap<>();
    m.put(key, value);
    return new BFacets(m);
  }

  public static BFacets make(String key1, BIDataValue value1, String key2, BIDataValue value2)
  {
    Map<String, BIDataValue> m = new LinkedHashMap<>();
    m.put(key1, value1);
    m.put(key2, value2);
    return new BFacets(m);
  }

  /** The value under the key, or null. */
  public BObject get(String key) { return (BObject)map.get(key); }

  public String toString() { return map.isEmpty() ? "null" : map.toString(); }
}
