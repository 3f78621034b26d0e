// Part of the station framework stand-in (stubs/): not the framework, only what this module calls.
package javax.baja.bacnet.datatypes;

import javax.baja.bacnet.io.AsnException;
import javax.baja.bacnet.io.AsnInput;
import javax.baja.bacnet.io.AsnOutput;
import javax.baja.sys.BComponent;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Type;

/** A BACnet list of elements of one type, held as dynamic slots. */
public class BBacnetListOf extends BComponent implements BIBacnetDataType
{
  private Type elementType;
  private int next;

  public BBacnetListOf() {}

  public BBacnetListOf(Type elementType) { this.elementType = elementType; }

  public void addListElement(BValue element, Context cx) { add("element" + (++next), element); }

  public void removeAll()
  {
    for (Property p : getProperties()) remove(p);
  }

  public BValue[] getList()
  {
    Property[] props = getProperties();
    BValue[] list = new BValue[props.length];
    for (int i = 0; i < list.length; i++) list[i] = get(props[i]);
    return list;
  }

  public void writeAsn(AsnOutput out)
  {
    for (BValue e : getList()) ((BIBacnetDataType)e).writeAsn(out);
  }

  public void readAsn(AsnInput in) throws AsnException
  {
    while (in.peekTag() >= 0 && !in.isClosingTag())
    {
      BIBacnetDataType e = (BIBacnetDataType)elementType.getInstance();
      e.readAsn(in);
      addListElement((BValue)e, noWrite);
    }
  }

  public BValue newCopy()
  {
    BBacnetListOf copy = (BBacnetListOf)super.newCopy();
    copy.elementType = elementType;
    copy.next = next;
    return copy;
  }
}
