// Part of the station framework stand-in (stubs/): not the framework, only what this module calls.
package javax.baja.sys;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A value made of named slots. Each instance gets a copy of the default of each frozen property;
 * components may add dynamic ones.
 */
public abstract class BComplex extends BValue
{
  List<Property> props;
  Map<String, BValue> values;
  BComplex parent;
  Property propertyInParent;

  protected static Property newProperty(int flags, BValue def, BFacets facets) { return new Property(null, flags, def, facets); }
  protected static Property newProperty(int flags, boolean def, BFacets facets) { return newProperty(flags, BBoolean.make(def), facets); }
  protected static Property newProperty(int flags, int def, BFacets facets) { return newProperty(flags, BInteger.make(def), facets); }
  protected static Property newProperty(int flags, long def, BFacets facets) { return newProperty(flags, BLong.make(def), facets); }
  protected static Property newProperty(int flags, String def, BFacets facets) { return newProperty(flags, BString.make(def), facets); }
  /**
   * This stub ignores the default and facets arguments, so an action has only its flags, and
   * getSlotFacets gives BFacets.NULL for any action. The framework's newAction keeps the parameter
   * default and the facets on the action, and getSlotFacets returns an action's facets.
   */
  protected static Action newAction(int flags, BValue def, BFacets facets) { return new Action(flags); }

  final void init()
  {
    if (values != null) return;
    values = new HashMap<>();
    props = new ArrayList<>();
    for (Slot s : Sys.loadType(getClass()).getFrozenSlots())
    {
      if (s instanceof Property)
      {
        Property p = (Property)s;
        props.add(p);
        put(p, p.defaultValue.newCopy());
      }
    }
  }

  final void put(Property p, BValue v)
  {
    if (v instanceof BComplex)
    {
      ((BComplex)v).parent = this;
      ((BComplex)v).propertyInParent = p;
    }
    values.put(p.getName(), v);
  }

  public BComplex getParent() { return parent; }

  public Property getPropertyInParent() { return propertyInParent; }

  public String getName() { return propertyInParent == null ? null : propertyInParent.getName(); }

  public Property getProperty(String name)
  {
    init();
    for (Property p : props) if (p.getName().equals(name)) return p;
    return null;
  }

  public Property[] getProperties()
  {
    init();
    return props.toArray(new Property[0]);
  }

  public BValue get(Property p)
  {
    init();
    return values.get(p.getName());
  }

  public BValue get(String name)
  {
    init();
    return values.get(name);
  }

  public void set(Property p, BValue v) { set(p, v, null); }

  public void set(Property p, BValue v, Context cx)
  {
    init();
    Property slot = getProperty(p.getName());
    put(slot, v);
    BComplex c = this;
    Property changed = slot;
    while (!(c instanceof BComponent) && c.parent != null)
    {
      changed = c.propertyInParent;
      c = c.parent;
    }
    if (c instanceof BComponent) ((BComponent)c).fireChanged(changed, v, cx);
  }

  public boolean getBoolean(Property p) { return ((BBoolean)get(p)).getBoolean(); }
  public int getInt(Property p) { return ((BInteger)get(p)).getInt(); }
  public long getLong(Property p) { return ((BLong)get(p)).getLong(); }
  public double getDouble(Property p) { return ((BDouble)get(p)).getDouble(); }
  public String getString(Property p) { return ((BString)get(p)).getString(); }

  public void setBoolean(Property p, boolean v, Context cx) { set(p, BBoolean.make(v), cx); }
  public void setInt(Property p, int v, Context cx) { set(p, BInteger.make(v), cx); }
  public void setLong(Property p, long v, Context cx) { set(p, BLong.make(v), cx); }
  public void setDouble(Property p, double v, Context cx) { set(p, BDouble.make(v), cx); }
  public void setString(Property p, String v, Context cx) { set(p, BString.make(v), cx); }
  public void setString(Property p, String v) { setString(p, v, null); }

  public BFacets getSlotFacets(Slot slot) { return slot instanceof Property ? ((Property)slot).getFacets() : BFacets.NULL; }

  /** A copy made with the no-argument constructor, each slot copied. */
  public BValue newCopy()
  {
    init();
    try
    {
      Constructor<? extends BComplex> c = getClass().getDeclaredConstructor();
      c.setAccessible(true);
      BComplex copy = c.newInstance();
      copy.init();
      for (Property p : props)
      {
        Property slot = copy.getProperty(p.getName());
        if (slot == null)
        {
          slot = new Property(p.getName(), p.flags, p.defaultValue, p.facets);
          copy.props.add(slot);
        }
        copy.put(slot, values.get(p.getName()).newCopy());
      }
      return copy;
    }
    catch (ReflectiveOperationException e)
    {
      throw new IllegalStateException("cannot copy " + getClass().getName(), e);
    }
  }

  public String toString()
  {
    init();
    StringBuilder sb = new StringBuilder("{");
    for (Property p : props) sb.append(sb.length() > 1 ? "," : "").append(p.getName()).append("=").append(values.get(p.getName()));
    return sb.append("}").toString();
  }
}
