// Part of the station framework stand-in (stubs/): not the framework, only what this module calls.
package javax.baja.bacnet.enums;

import javax.baja.sys.BFrozenEnum;

/** BACnet character sets; this station writes UTF-8. */
public final class BCharacterSetEncoding extends BFrozenEnum
{
  public static final BCharacterSetEncoding utf8 = new BCharacterSetEncoding(0);
  public static final BCharacterSetEncoding DEFAULT = utf8;

  private BCharacterSetEncoding(int ordinal) { super(ordinal); }
}
