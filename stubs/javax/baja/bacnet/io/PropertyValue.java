// Part of the station framework stand-in (stubs/): not the framework, only what this module calls.
package javax.baja.bacnet.io;

/** A property and its encoded value (or an error), with a write priority when written. */
public class PropertyValue extends PropertyReference
{
  private final byte[] value;
  private final ErrorType error;
  private final int priority;

  public PropertyValue(int propertyId, int arrayIndex, byte[] value, int priority)
  {
    this(propertyId, arrayIndex, value, null, priority);
  }

  protected PropertyValue(int propertyId, int arrayIndex, byte[] value, ErrorType error, int priority)
  {
    super(propertyId, arrayIndex);
    this.value = value;
    this.error = error;
    this.priority = priority;
  }

  public byte[] getPropertyValue() { return value; }

  public boolean isError() { return error != null; }

  public ErrorType getError() { return error; }

  public int getPriority() { return priority; }

  public String toString()
  {
    return super.toString() + (error != null ? " error " + error.getErrorClass() + "/" + error.getErrorCode() : "");
  }
}
