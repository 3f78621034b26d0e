// Part of the station framework stand-in (stubs/): not the framework, only what this module calls.
package javax.baja.sys;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The type of a class. Its frozen slots are the static Property and Action fields of the class
 * and its ancestors, named after the field; a field of a subclass overrides the ancestor field of
 * the same name.
 */
public final class Type
{
  private final Class<?> cls;
  private List<Slot> slots;

  Type(Class<?> cls) { this.cls = cls; }

  public String getTypeName() { return cls.getSimpleName(); }

  /** A new instance made with the no-argument constructor. */
  public BObject getInstance()
  {
    try
    {
      java.lang.reflect.Constructor<?> c = cls.getDeclaredConstructor();
      c.setAccessible(true);
      return (BObject)c.newInstance();
    }
    catch (ReflectiveOperationException e)
    {
      throw new IllegalStateException("cannot make " + cls.getName(), e);
    }
  }

  synchronized List<Slot> getFrozenSlots()
  {
    if (slots != null) return slots;
    List<Class<?>> chain = new ArrayList<>();
    for (Class<?> c = cls; c != null; c = c.getSuperclass()) chain.add(0, c);
    LinkedHashMap<String, Slot> map = new LinkedHashMap<>();
    boolean complete = true;
    for (Class<?> c : chain)
    {
      for (Field f : c.getDeclaredFields())
      {
        if (!Modifier.isStatic(f.getModifiers()) || !Slot.class.isAssignableFrom(f.getType())) continue;
        try
        {
          f.setAccessible(true);
          Slot s = (Slot)f.get(null);
          if (s == null) { complete = false; continue; }
          s.name = f.getName();
          map.put(s.name, s);
        }
        catch (IllegalAccessException e)
        {
          throw new IllegalStateException(e);
        }
      }
    }
    List<Slot> result = new ArrayList<>(map.values());
    // a class still in its static initializer has fields left to set: look again next time
    if (complete) slots = result;
    return result;
  }

  public String toString() { return getTypeName(); }
}
