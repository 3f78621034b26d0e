// Part of the station framework stand-in (stubs/): not the framework, only what this module calls.
package javax.baja.bacnet.io;

/** The error of an AddListElement or RemoveListElement request. */
public interface ChangeListError
{
  ErrorType getErrorType();
}
