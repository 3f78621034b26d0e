// Part of the station framework stand-in (stubs/): not the framework, only what this module calls.
package javax.baja.bacnet.export;

import java.util.LinkedHashSet;
import java.util.Set;

/** Builds Property_List values. */
public final class BacnetPropertyList
{
  private BacnetPropertyList() {}

  /** The ids of the groups, in order, each once; object id, name and type and the list itself are left out. */
  public static int[] makePropertyList(int[][] groups)
  {
    Set<Integer> ids = new LinkedHashSet<>();
    for (int[] group : groups) for (int id : group) if (id != 75 && id != 77 && id != 79 && id != 371) ids.add(id);
    return ids.stream().mapToInt(Integer::intValue).toArray();
  }
}
