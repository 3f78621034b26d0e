// Part of the station framework stand-in (stubs/): not the framework, only what this module calls.
package javax.baja.bacnet.datatypes;

import java.io.IOException;

import javax.baja.bacnet.enums.BBacnetObjectType;
import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Context;

/** A BACnet object identifier: 10 bits of object type, 22 bits of instance number. */
public final class BBacnetObjectIdentifier extends BSimple
{
  public static final int UNCONFIGURED = 0x3FFFFF;
  public static final BBacnetObjectIdentifier DEFAULT = new BBacnetObjectIdentifier(-1);

  private final int id;

  private BBacnetObjectIdentifier(int id) { this.id = id; }

  public static BBacnetObjectIdentifier make(int objectType, int instance) { return new BBacnetObjectIdentifier((objectType << 22) | (instance & UNCONFIGURED)); }

  public static BBacnetObjectIdentifier make(int id) { return new BBacnetObjectIdentifier(id); }

  public int getId() { return id; }

  public int getObjectType() { return id >>> 22; }

  public int getInstanceNumber() { return id & UNCONFIGURED; }

  /** False for the unconfigured instance number. */
  public boolean isValid() { return getInstanceNumber() != UNCONFIGURED; }

  public String toString(Context cx) { return toString(); }

  public String toString() { return BBacnetObjectType.tag(getObjectType()) + "_" + getInstanceNumber(); }

  /** Parses "type_instance", the type as a tag or a number. */
  public BObject decodeFromString(String s) throws IOException
  {
    int at = s.lastIndexOf('_');
    try
    {
      return make(BBacnetObjectType.ordinal(s.substring(0, at)), Integer.parseInt(s.substring(at + 1)));
    }
    catch (RuntimeException e)
    {
      throw new IOException("not an object identifier: " + s, e);
    }
  }

  public boolean equals(Object o) { return o instanceof BBacnetObjectIdentifier && ((BBacnetObjectIdentifier)o).id == id; }

  public int hashCode() { return id; }
}
