// Part of the station framework stand-in (stubs/): not the framework, only what this module calls.
package javax.baja.bacnet.enums;

import javax.baja.sys.BFrozenEnum;

/** BACnet property identifiers. */
public final class BBacnetPropertyIdentifier extends BFrozenEnum
{
  public static final int ALL = 8;
  public static final int DESCRIPTION = 28;
  public static final int LIST_OF_OBJECT_PROPERTY_REFERENCES = 54;
  public static final int OBJECT_IDENTIFIER = 75;
  public static final int OBJECT_NAME = 77;
  public static final int OBJECT_TYPE = 79;
  public static final int OPTIONAL = 80;
  public static final int OUT_OF_SERVICE = 81;
  public static final int PRESENT_VALUE = 85;
  public static final int REQUIRED = 105;
  public static final int STATE_TEXT = 110;
  public static final int STATUS_FLAGS = 111;
  public static final int LOG_BUFFER = 131;
  public static final int ENABLE = 133;
  public static final int RECORD_COUNT = 141;
  public static final int TOTAL_RECORD_COUNT = 145;

  /**
   * This stub makes only the description instance; the framework enum has one for each standard
   * property identifier.
   */
  public static final BBacnetPropertyIdentifier description = new BBacnetPropertyIdentifier(DESCRIPTION);

  private BBacnetPropertyIdentifier(int ordinal) { super(ordinal); }
}
