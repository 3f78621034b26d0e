// Part of the station framework stand-in (stubs/): not the framework, only what this module calls.
package javax.baja.bacnet.enums;

import javax.baja.sys.BFrozenEnum;

/** The BACnet object types that this station exports. */
public final class BBacnetObjectType extends BFrozenEnum
{
  public static final BBacnetObjectType analogInput = new BBacnetObjectType(0);
  public static final BBacnetObjectType analogOutput = new BBacnetObjectType(1);
  public static final BBacnetObjectType binaryInput = new BBacnetObjectType(3);
  public static final BBacnetObjectType binaryOutput = new BBacnetObjectType(4);
  public static final BBacnetObjectType binaryValue = new BBacnetObjectType(5);
  public static final BBacnetObjectType device = new BBacnetObjectType(8);
  public static final BBacnetObjectType multiStateInput = new BBacnetObjectType(13);
  public static final BBacnetObjectType multiStateOutput = new BBacnetObjectType(14);
  public static final BBacnetObjectType schedule = new BBacnetObjectType(17);
  public static final BBacnetObjectType multiStateValue = new BBacnetObjectType(19);
  public static final BBacnetObjectType eventLog = new BBacnetObjectType(25);
  public static final BBacnetObjectType structuredView = new BBacnetObjectType(29);

  private BBacnetObjectType(int ordinal) { super(ordinal); }

  public static BBacnetObjectType make(int ordinal) { return (BBacnetObjectType)analogInput.getRange().get(ordinal, false); }

  /** The tag of a type, or its number for a type out of the range, such as a proprietary one. */
  public static String tag(int type) { return analogInput.getRange().getTag(type); }

  /** The number of a type given as tag or number. */
  public static int ordinal(String tag)
  {
    return Character.isDigit(tag.charAt(0)) ? Integer.parseInt(tag) : analogInput.getRange().get(tag).getOrdinal();
  }
}
