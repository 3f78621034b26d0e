/*
 * Pairs an integer index, which defaults to 1, with a state text in a Niagara struct that can be
 * written as BACnet ASN data. writeAsn calls encodeStateText, which puts the index and the text
 * inside context tag 0. The text goes through writeCharacterString, which is protected so a
 * subclass can replace it. readAsn always throws, so the type is encode-only. Both the default
 * text and the exception message come from the private decode helper.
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

/**
 *
 * BHonBacnetScheduleStateText.java
 */
@NiagaraType
@NiagaraProperties(
{
  @NiagaraProperty(
    name = "index",
    type = "BInteger",
    defaultValue = "BInteger.make(1)",
    flags = Flags.READONLY
  ),
  @NiagaraProperty(
    name = "stateText",
    type = "BString",
    defaultValue = "BString.make(\"unknown\")",
    flags = Flags.READONLY
  )
})

//<editor-fold defaultstate="collapsed" desc="Niagara generated code">
public class BHonBacnetScheduleStateText
  extends BStruct
  implements BIBacnetDataType
{
  public static final Property index = newProperty(Flags.READONLY, 1,null);
  // The default text is computed by the static decode helper while the class initializes.
  public static final Property stateText = newProperty(Flags.READONLY, decode(""),null);
  public static final Type TYPE = Sys.loadType(BHonBacnetScheduleStateText.class);
  
  public int getIndex() { return getInt(index); }
  public void setIndex(int v) { setInt(index, v, null); }
  public String getStateText() { return getString(stateText); }
  public void setStateText(String v) { setString(stateText, v, null); }

  @Override
  public Type getType() { return TYPE; }

  //</editor-fold>

  //-------------------------------------------------------------------------
  // Basic constructor
  //-------------------------------------------------------------------------
  public BHonBacnetScheduleStateText()
  {
  }
  // Index is set before text. There is no range check on the index and no null check on the text,
  // which reaches writeCharacterString as given.
  public BHonBacnetScheduleStateText(int index, String stateText)
  {
    this.setIndex(index);
    this.setStateText(stateText);
  }
  
////////////////////////////////////////////////////////////////////////////////
// asn codec
////////////////////////////////////////////////////////////////////////////////
  
  public void readAsn(AsnInput in)
          throws AsnException
  {
    // Always throws, so this struct cannot be rebuilt from ASN input.
    throw new AsnException(decode(""));
  }

  /**
   * Write to ASN.
   */
  public void writeAsn(AsnOutput out)
  {
    encodeStateText(out);
  }

  /**
   * Encode state text on Asn
   * @param out AsnOutput
   */
  private void encodeStateText(AsnOutput out)
  {
    // The index is written first as an unsigned integer and the text second, both inside tag 0.
    // Because the text goes through the overridable method, a subclass can change how the string
    // is encoded without changing this tag layout.
    out.writeOpeningTag(0);
    out.writeUnsignedInteger(this.getIndex());
    this.writeCharacterString(out, this.getStateText());
    out.writeClosingTag(0);
  }
  
  /**
   * Writes the value as a BACnet character string.
   */
  protected void writeCharacterString(AsnOutput out, String val)
  {
      // The default form passes the string straight to AsnOutput.
      out.writeCharacterString(val);
  }

  /**
   * Decodes a string that is stored XOR-encoded with a repeating five-value key.
   */
  private static String decode(String encoded)
  {
    // Uses the same XOR scheme as the alarm priority type, but with its own five keys. For
    // example, the character at index 3 uses 3 % 5 = 3, which gives key 35.
    char[] chars = encoded.toCharArray();
    for (int i = 0; i < chars.length; i++)
    {
      int key;
      switch (i % 5)
      {
        case 0:
          key = 89;
          break;
        case 1:
          key = 45;
          break;
        case 2:
          key = 112;
          break;
        case 3:
          key = 35;
          break;
        default:
          key = 71;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    return new String(chars).intern();
  }
}
