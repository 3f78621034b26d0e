// Part of the station framework stand-in (stubs/): not the framework, only what this module calls.
package com.tridium.bacnet.stack.server.object;

import javax.baja.sys.BComponent;

/** Deletes exported objects for the DeleteObject service, one object type or more each. */
public abstract class BBacnetObjectDeletor extends BComponent
{
  public abstract boolean isObjectTypeSupported(int objectType);
}
