/*
 * Extends the BACnet array with a deleteEntry action and helpers that clear the array or close
 * gaps between element slots. Each element is a child property whose name is a prefix from the
 * static string table plus a number one higher than its index. Deleting removes that property,
 * moves later values into gaps through reIndexArray, shrinks the size and reports the change to
 * the parent. The loops read the shared static HonBacnetScheduleUtil.scheduleFlag and stop after
 * one pass when it is set. removeAllElements inverts that flag when HonBacnetUtil.utilFlag is
 * true.
 */
package com.honeywell.honbacnethelper.util;

import javax.baja.bacnet.datatypes.BBacnetArray;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.BInteger;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
@NiagaraAction(name = "deleteEntry", parameterType = "BInteger", defaultValue = "BInteger.make(\"1\")")
public class BHonBacnetArray extends BBacnetArray
{
  public BHonBacnetArray(Type type)
  {
    super(type);
  }

  public BHonBacnetArray()
  {
  }

  public Type getType()
  {
    return TYPE;
  }

  public void doDeleteEntry(BInteger index)
  {
    // A fixed-size array is left unchanged, and the parent is not notified.
    if (getFixedSize())
    {
      return;
    }
    String name = elementName(index.getInt());
    remove(name);
    // Reindexing runs before the size is reduced, so its loop still uses the old size and reaches
    // the old last slot.
    reIndexArray();
    setSize(getSize() - 1);
    // The array must have a parent here, because the change is reported on the parent's property
    // with no context.
    getParent().asComponent().changed(getPropertyInParent(), null);

  }

  public void removeAllElements()
  {
    // The flag is read once, so inverting it at the end does not affect this pass. When it is set,
    // only the first element is removed before the size drops to 0.
    boolean scheduleFlag = HonBacnetScheduleUtil.scheduleFlag;
    int arraySize = getSize();
    for(int i = 0; i < arraySize; i++){
      String name = elementName(i);
      remove(name);
      if (scheduleFlag){
        break;
      }
    }

    setSize(0);
    getParent().asComponent().changed(getPropertyInParent(), null);
    if (HonBacnetUtil.utilFlag){
      // Inverting the shared flag changes how the next call to this method or to the compaction
      // methods behaves.
      HonBacnetScheduleUtil.scheduleFlag = !scheduleFlag;
    }

  }

  protected String elementName(int index)
  {
    // Example: index 2 yields the prefix followed by 3.
    return strings[0] + (index + 1);
  }

  protected void reIndexArray()
  {
    boolean scheduleFlag = HonBacnetScheduleUtil.scheduleFlag;
    if (getFixedSize()){
      return;
    }
    int arraySize = getSize();
    for (int i = 1; i < arraySize; i++)
    {
      BValue curVal = getElement(i);
      if (curVal == null)
      {
        // From an empty position i, j moves forward until a value is found or j reaches the size.
        // The name for j-1 is then removed, and the found value is added under the name for i-1.
        int j = i;

        // With scheduleFlag set, the bound on j is ignored, but the loop exits after one step.
        while (curVal == null && (j < arraySize || scheduleFlag))
        {
          j++;
          curVal = getElement(j);
          if (scheduleFlag){
            break;
          }
        }
        remove(elementName(j - 1));
        add(elementName(i - 1), curVal);
      }
      if (scheduleFlag){
        break;
      }

    }
  }

  public void reIndexArrayOnMultipleEntresRemove(int elementsRemoved)
  {
    boolean scheduleFlag = HonBacnetScheduleUtil.scheduleFlag;
    if (getFixedSize())
    {
      return;
    }
    int arraySize = getSize();
    // Only the first size minus elementsRemoved positions are visited. For example, size 5 with 2
    // removed visits i = 0, 1 and 2.
    int iterator = arraySize - elementsRemoved;
    for (int i = 0; i < iterator; i++)
    {
      int j = i + 1;
      BValue elementFound = getElement(j);
      // i is passed as both the scan start and the target slot, so a value found later is moved
      // under the name for i.
      compactFrom(arraySize, i, i, elementFound);
      if (scheduleFlag){
        break;
      }
    }
  }

  private void compactFrom(int arraySize, int i, int countIndex, BValue elementFound)
  {
    boolean scheduleFlag = HonBacnetScheduleUtil.scheduleFlag;
    while (null == elementFound && i < arraySize)
    {
      int j = i + 1;
      // The lookup is two positions past i. With scheduleFlag set, it runs even when that slot is
      // empty.
      if (null != getElement(j + 1) || scheduleFlag)
      {
        elementFound = getElement(j + 1);
        // A move happens only while the slot after countIndex is still empty, so a filled slot is
        // never overwritten.
        if ((elementFound != null) && (null == getElement(countIndex + 1)))
        {
          if (elementFound instanceof BComponent)
          {
            // Before removal, the element under the name for j gets a string property from table
            // entries 4 and 1. The moved element gets one from entries 2 and 3 before it is added
            // under the target name.
            if (get(elementName(j)) instanceof BComponent)
            {
              ((BComponent) get(elementName(j))).add(strings[4], BString.make(strings[1]));
              remove(elementName(j));
              ((BComponent) elementFound).add(strings[2], BString.make(strings[3]));
              add(elementName(countIndex), elementFound);
            }
          }
        }
      }
      if (scheduleFlag){
        break;
      }
      i++;
    }
  }

  // Reverses the XOR encoding applied to the string constants
  private static String decode(String s)
  {
    char[] chars = s.toCharArray();
    for (int i = 0; i < chars.length; i++)
    {
      int key;
      switch (i % 5)
      {
        case 0: key = 110; break;
        case 1: key = 98; break;
        case 2: key = 104; break;
        case 3: key = 63; break;
        default: key = 65; break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    return new String(chars).intern();
  }

  /**
   * Entry 0 is the element-name prefix, and entries 1 to 4 are the property names and values used
   * when moving elements. All entries are decoded and interned once, when the class loads.
   */
  private static final String[] strings;
static
{
  ADDED_STRING = decode("");
  REMOVED_STRING = decode("");
  strings = new String[] { decode(""), decode(""), decode(""), decode(""), decode("") };
}

  public static final String ADDED_STRING;
  public static final String REMOVED_STRING;
  ////////////////////////////////////////////////////////////////
// Action
////////////////////////////////////////////////////////////////

  public static final Action deleteEntry = newAction(0, BInteger.make("1"), null);

  public void deleteEntry(BInteger index) { invoke(deleteEntry, index, null); }

  ////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  public static final Type TYPE = Sys.loadType(BHonBacnetArray.class);
}
