// Part of the station framework stand-in (stubs/): not the framework, only what this module calls.
package javax.baja.sys;

import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.baja.naming.BOrd;
import javax.baja.spy.SpyWriter;

/**
 * A complex with dynamic slots, links, actions and a lifecycle in the running station.
 */
public class BComponent extends BComplex
{
  private static final AtomicInteger handles = new AtomicInteger();

  private final int handle = handles.incrementAndGet();
  private final List<Knob> knobs = new ArrayList<>();
  boolean running;

  // lifecycle callbacks of the station: each does nothing unless a subclass overrides it
  public void started() throws Exception {}
  public void descendantsStarted() throws Exception {}
  public void stationStarted() throws Exception {}
  public void atSteadyState() throws Exception {}
  public void stopped() throws Exception {}
  public void changed(Property property, Context context) {}

  public boolean isRunning() { return running; }

  final void fireChanged(Property p, BValue v, Context cx)
  {
    for (Knob k : knobs)
    {
      if (k.sourceSlot.getName().equals(p.getName())) k.target.set(k.targetSlot, v.newCopy(), cx);
    }
    if (running) changed(p, cx);
  }

  /** Adds a dynamic slot; a slot added without a name gets a unique one. */
  public Property add(String name, BValue value)
  {
    init();
    if (name == null || name.isEmpty()) name = "slot" + handles.incrementAndGet();
    if (get(name) != null) throw new DuplicateSlotException(name);
    Property p = new Property(name, 0, value, null);
    props.add(p);
    put(p, value);
    if (running && value instanceof BComponent) Sys.start((BComponent)value);
    return p;
  }

  public void remove(String name)
  {
    Property p = getProperty(name);
    if (p == null) return;
    BValue v = values.remove(name);
    props.remove(p);
    if (v instanceof BComplex) ((BComplex)v).parent = null;
    if (v instanceof BComponent && ((BComponent)v).running) Sys.stop((BComponent)v);
  }

  public void remove(Property p) { remove(p.getName()); }

  public void rename(Property p, String newName)
  {
    if (getProperty(newName) != null) throw new DuplicateSlotException(newName);
    BValue v = values.remove(p.getName());
    Property renamed = new Property(newName, p.flags, p.defaultValue, p.facets);
    props.set(props.indexOf(p), renamed);
    put(renamed, v);
  }

  @SuppressWarnings("unchecked")
  public <T> T[] getChildren(Class<T> cls)
  {
    init();
    List<T> list = new ArrayList<>();
    for (Property p : props)
    {
      BValue v = values.get(p.getName());
      if (v instanceof BComponent && cls.isInstance(v)) list.add((T)v);
    }
    return list.toArray((T[])Array.newInstance(cls, list.size()));
  }

  /** Links the source slot of a component to a slot of this one. */
  public void linkTo(BComponent source, Property sourceSlot, Property targetSlot)
  {
    // Only a knob on the source is recorded here, so no link slot appears on this component,
    // unlike the framework, whose linkTo adds the link to the target component as a dynamic slot.
    source.knobs.add(new Knob(this, sourceSlot, targetSlot));
  }

  public Knob[] getKnobs(Property p)
  {
    List<Knob> list = new ArrayList<>();
    for (Knob k : knobs) if (k.sourceSlot.getName().equals(p.getName())) list.add(k);
    return list.toArray(new Knob[0]);
  }

  /** Runs the do&lt;Name&gt; method of the action. */
  public BValue invoke(Action action, BValue arg, Context cx)
  {
    Sys.loadType(getClass()).getFrozenSlots();
    String name = "do" + Character.toUpperCase(action.getName().charAt(0)) + action.getName().substring(1);
    for (Class<?> c = getClass(); c != null; c = c.getSuperclass())
    {
      for (Method m : c.getDeclaredMethods())
      {
        if (!m.getName().equals(name)) continue;
        try
        {
          m.setAccessible(true);
          Object r = m.getParameterCount() == 0 ? m.invoke(this) : m.invoke(this, arg);
          return (BValue)r;
        }
        catch (ReflectiveOperationException e)
        {
          throw new IllegalStateException(name + " failed", e.getCause() != null ? e.getCause() : e);
        }
      }
    }
    throw new IllegalArgumentException("no method " + name);
  }

  public int getHandle() { return handle; }

  public BOrd getHandleOrd() { return BOrd.make("h:" + Integer.toHexString(handle)); }

  /** The slot path of this component in the station. */
  public BOrd getOrdInSession()
  {
    StringBuilder path = new StringBuilder();
    for (BComplex c = this; c.parent != null; c = c.parent) path.insert(0, "/" + c.getName());
    return BOrd.make("slot:" + (path.length() == 0 ? "/" : path.toString()));
  }

  public BIcon getIcon() { return BIcon.std("object.png"); }

  public void spy(SpyWriter out) throws Exception
  {
    out.startProps();
    out.trTitle(getType().getTypeName(), 2);
    for (Property p : getProperties()) out.prop(p.getName(), get(p));
    out.endProps();
  }
}
