// Part of the station framework stand-in (stubs/): not the framework, only what this module calls.
package javax.baja.bacnet.io;

/** The answer to a ReadRange request: the encoded items, or an error. */
public interface RangeData
{
  ErrorType getError();

  int getItemCount();

  byte[] getItemData();
}
