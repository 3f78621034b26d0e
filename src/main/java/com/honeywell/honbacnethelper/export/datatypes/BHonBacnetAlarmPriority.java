/*
 * Holds an alarm priority as three read-only integers (category, low range value and high range
 * value) in a Niagara struct that can be written as BACnet ASN data. Values come from the
 * three-argument constructor or the setters. writeAsn then hands off to encodeAlarmPriority, which
 * writes them as unsigned integers inside context tag 0. Reading is not supported: readAsn always
 * throws, with a message built by the private decode helper.
 */
package com.honeywell.honbacnethelper.export.datatypes;

import javax.baja.bacnet.datatypes.BIBacnetDataType;
import javax.baja.bacnet.io.AsnException;
import javax.baja.bacnet.io.AsnInput;
import javax.baja.bacnet.io.AsnOutput;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BStruct;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

//|bajadoc|off


/**
 * BHonBacnetAlarmPriority.
 */
@NiagaraType
@NiagaraProperties(
{
  // Each property is flagged READONLY for users, but code can still set it through the setters, as
  // the three-argument constructor does.
  @NiagaraProperty(
    name = "category",
    type = "BInteger",
    defaultValue = "BInteger.make(0)",
    flags = Flags.READONLY
  ),
  @NiagaraProperty(
    name = "lowRangeValue",
    type = "BInteger",
    defaultValue = "BInteger.make(0)",
    flags = Flags.READONLY
  ),
  @NiagaraProperty(
    name = "highRangeValue",
    type = "BInteger",
    defaultValue = "BInteger.make(0)",
    flags = Flags.READONLY
  )
})
//<editor-fold defaultstate="collapsed" desc="Niagara generated code">

public final class BHonBacnetAlarmPriority
  extends BStruct
  implements BIBacnetDataType
{
  // The 0 defaults match the annotation, so a struct made with the no-argument constructor encodes
  // three zeros.
  public static final Property category = newProperty(Flags.READONLY, 0,null);
  public static final Property lowRangeValue = newProperty(Flags.READONLY, 0,null);
  public static final Property highRangeValue = newProperty(Flags.READONLY, 0,null);
  public static final Type TYPE = Sys.loadType(BHonBacnetAlarmPriority.class);
  public int getCategory() { return getInt(category); }
  public void setCategory(int v) { setInt(category, v, null); }
  public int getLowRangeValue() { return getInt(lowRangeValue); }
  public void setLowRangeValue(int v) { setInt(lowRangeValue, v, null); }
  public int getHighRangeValue() { return getInt(highRangeValue); }
  public void setHighRangeValue(int v) { setInt(highRangeValue, v, null); }

  @Override
  public Type getType() { return TYPE; }

  //</editor-fold>
  public BHonBacnetAlarmPriority(){}

  // Values are stored as given, with no check that they are non-negative or that the low value is
  // below the high one. writeUnsignedInteger receives them unchanged.
  public BHonBacnetAlarmPriority(int categoryPriority,int lowRangeVal, int highRangeVal)
  {
    setCategory(categoryPriority);
    setLowRangeValue(lowRangeVal);
    setHighRangeValue(highRangeVal);
  }

////////////////////////////////////////////////////////////////////////////////
// asn codec
////////////////////////////////////////////////////////////////////////////////

  public void readAsn(AsnInput in)
          throws AsnException
  {
    // Always throws, so this type can only be encoded, never decoded from ASN input.
    throw new AsnException(decode(""));
  }

  /**
   * Write to ASN.
   */
  public void writeAsn(AsnOutput out)
  {
    encodeAlarmPriority(out);
  }

  /**
   * Encode alarm priority on Asn
   * @param out AsnOutput
   */
  public void encodeAlarmPriority(AsnOutput out)
  {
    // Tag 0 brackets the three values in a fixed order: category, low, then high. The values carry
    // no context tag of their own, so a reader tells them apart only by position, and reordering
    // these calls changes their meaning.
    out.writeOpeningTag(0);
    out.writeUnsignedInteger(getCategory());
    out.writeUnsignedInteger(getLowRangeValue());
    out.writeUnsignedInteger(getHighRangeValue());
    out.writeClosingTag(0);
  }

  /**
   * Decodes a string that is stored XOR-encoded with a repeating five-value key.
   */
  private static String decode(String encoded)
  {
    // The loop XORs each character with one of five keys chosen by its index mod 5. For example,
    // the character at index 7 uses 7 % 5 = 2, which gives key 124. Running the loop twice returns
    // the input, and interning makes equal results share one String instance.
    char[] chars = encoded.toCharArray();
    for (int i = 0; i < chars.length; i++)
    {
      int key;
      switch (i % 5)
      {
        case 0:
          key = 99;
          break;
        case 1:
          key = 94;
          break;
        case 2:
          key = 124;
          break;
        case 3:
          key = 37;
          break;
        default:
          key = 79;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    return new String(chars).intern();
  }
}
