// Part of the station framework stand-in (stubs/): not the framework, only what this module calls.
package javax.baja.bacnet.io;

/** A property, and an array index or -1, named by a request. */
public class PropertyReference
{
  private final int propertyId;
  private final int arrayIndex;

  public PropertyReference(int propertyId, int arrayIndex)
  {
    this.propertyId = propertyId;
    this.arrayIndex = arrayIndex;
  }

  public int getPropertyId() { return propertyId; }

  public int getPropertyArrayIndex() { return arrayIndex; }

  public String toString() { return propertyId + (arrayIndex >= 0 ? "[" + arrayIndex + "]" : ""); }
}
