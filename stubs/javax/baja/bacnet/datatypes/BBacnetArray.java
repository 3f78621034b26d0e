// Part of the station framework stand-in (stubs/): not the framework, only what this module calls.
package javax.baja.bacnet.datatypes;

import javax.baja.bacnet.io.AsnException;
import javax.baja.bacnet.io.AsnInput;
import javax.baja.bacnet.io.AsnOutput;
import javax.baja.sys.BComponent;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.Type;

/**
 * A BACnet array. Element i (from 1) is the dynamic slot elementName(i - 1); a fixed-size array
 * keeps its size.
 */
public class BBacnetArray extends BComponent implements BIBacnetDataType
{
  private Type elementType;
  private int size;
  private boolean fixedSize;

  public BBacnetArray() {}

  public BBacnetArray(Type elementType) { this.elementType = elementType; }

  public BBacnetArray(Type elementType, int fixedSize)
  {
    this.elementType = elementType;
    this.size = fixedSize;
    this.fixedSize = true;
  }

  public int getSize() { return size; }

  public void setSize(int size) { this.size = size; }

  public boolean getFixedSize() { return fixedSize; }

  protected String elementName(int index) { return "element" + (index + 1); }

  /** Element index, from 1; null where there is none. */
  public BValue getElement(int index) { return index < 1 ? null : get(elementName(index - 1)); }

  public void setElement(int index, BValue value)
  {
    String name = elementName(index - 1);
    if (getProperty(name) != null) set(getProperty(name), value);
    else add(name, value);
    if (!fixedSize && index > size) size = index;
  }

  public void addElement(BValue value) { setElement(size + 1, value); }

  public void writeAsn(AsnOutput out)
  {
    for (int i = 1; i <= size; i++)
    {
      BValue e = getElement(i);
      if (e instanceof BIBacnetDataType) ((BIBacnetDataType)e).writeAsn(out);
      else if (e instanceof BString) out.writeCharacterString(((BString)e).getString());
    }
  }

  /** Reads elements of the element type up to the end or a closing tag. */
  public void readAsn(AsnInput in) throws AsnException
  {
    while (in.peekTag() >= 0 && !in.isClosingTag())
    {
      BIBacnetDataType e = (BIBacnetDataType)elementType.getInstance();
      e.readAsn(in);
      addElement((BValue)e);
    }
  }

  public BValue newCopy()
  {
    BBacnetArray copy = (BBacnetArray)super.newCopy();
    copy.elementType = elementType;
    copy.size = size;
    copy.fixedSize = fixedSize;
    return copy;
  }
}
