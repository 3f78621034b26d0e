// Part of the station framework stand-in (stubs/): not the framework, only what this module calls.
package javax.baja.bacnet.io;

/** The property read by a ReadRange request; all its items are read. */
public class RangeReference extends PropertyReference
{
  public RangeReference(int propertyId, int arrayIndex) { super(propertyId, arrayIndex); }
}
