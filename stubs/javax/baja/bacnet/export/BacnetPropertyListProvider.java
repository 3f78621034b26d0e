// Part of the station framework stand-in (stubs/): not the framework, only what this module calls.
package javax.baja.bacnet.export;

/** An object that makes its Property_List itself, with BacnetPropertyList. */
public interface BacnetPropertyListProvider
{
  /** The ids that Property_List answers. */
  int[] getPropertyList();
}
