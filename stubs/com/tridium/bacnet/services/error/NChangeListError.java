// Part of the station framework stand-in (stubs/): not the framework, only what this module calls.
package com.tridium.bacnet.services.error;

import javax.baja.bacnet.io.ChangeListError;
import javax.baja.bacnet.io.ErrorType;

/** The error of an AddListElement (service 8) or RemoveListElement (service 9) request. */
public class NChangeListError implements ChangeListError
{
  private final int service;
  private final ErrorType error;
  private final long firstFailedElement;

  public NChangeListError(int service, ErrorType error, long firstFailedElement)
  {
    this.service = service;
    this.error = error;
    this.firstFailedElement = firstFailedElement;
  }


  public ErrorType getErrorType() { return error; }

  public String toString() { return "service " + service + ": " + error + " at element " + firstFailedElement; }
}
