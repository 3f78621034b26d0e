// Part of the station framework stand-in (stubs/): not the framework, only what this module calls.
package com.tridium.bacnet.stack.server.object;

import javax.baja.sys.BComponent;

/** Creates exported objects for the CreateObject service, one object type or more each. */
public abstract class BBacnetObjectCreator extends BComponent
{
  public abstract boolean isObjectTypeSupported(int objectType);
}
