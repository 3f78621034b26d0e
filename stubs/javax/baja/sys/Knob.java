// Part of the station framework stand-in (stubs/): not the framework, only what this module calls.
package javax.baja.sys;

/** One link seen from its source: the slot of the component it drives. */
public final class Knob
{
  final BComponent target;
  final Property sourceSlot;
  final Property targetSlot;

  Knob(BComponent target, Property sourceSlot, Property targetSlot)
  {
    this.target = target;
    this.sourceSlot = sourceSlot;
    this.targetSlot = targetSlot;
  }

  public BComponent getTargetComponent() { return target; }
}
