// Part of the station framework stand-in (stubs/): not the framework, only what this module calls.
package com.tridium.bacnet.stack.server;

import com.tridium.bacnet.datatypes.BSvoSubordinate;

import javax.baja.bacnet.datatypes.BBacnetArray;
import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.sys.BComponent;
import javax.baja.sys.Property;

/** A folder of the export table shown to clients as a structured view with its subordinates. */
public class BBacnetExportFolder extends BComponent
{
  public static final Property objectId = newProperty(0, BBacnetObjectIdentifier.DEFAULT, null);
  public static final Property subordinates = newProperty(0, new BBacnetArray(BSvoSubordinate.TYPE), null);

  public BBacnetObjectIdentifier getObjectId() { return (BBacnetObjectIdentifier)get(objectId); }

  public void setObjectId(BBacnetObjectIdentifier v) { set(objectId, v, null); }
}
