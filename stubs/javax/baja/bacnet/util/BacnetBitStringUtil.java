// Part of the station framework stand-in (stubs/): not the framework, only what this module calls.
package javax.baja.bacnet.util;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.baja.data.BIDataValue;
import javax.baja.sys.BString;

/** Named BACnet bit strings and the names of their bits. */
public final class BacnetBitStringUtil
{
  /** The bit names of the status flags, as facets. */
  public static final Map<String, BIDataValue> BACNET_STATUS_FLAGS_MAP;
  private static final Map<String, Integer> lengths = new HashMap<>();

  static
  {
    Map<String, BIDataValue> m = new LinkedHashMap<>();
    String[] bits = { "inAlarm", "fault", "overridden", "outOfService" };
    for (int i = 0; i < bits.length; i++) m.put("bit" + i, BString.make(bits[i]));
    BACNET_STATUS_FLAGS_MAP = Collections.unmodifiableMap(m);
    lengths.put("statusFlags", bits.length);
  }

  private BacnetBitStringUtil() {}

  /** The number of bits of the named bit string, 0 for a name it does not know. */
  public static int getBitStringLength(String name) { return lengths.getOrDefault(name, 0); }
}
