// Part of the station framework stand-in (stubs/): not the framework, only what this module calls.
package javax.baja.sys;

/** Thrown when a slot name is already in use. */
public class DuplicateSlotException extends RuntimeException
{
  public DuplicateSlotException(String name) { super(name); }
}
