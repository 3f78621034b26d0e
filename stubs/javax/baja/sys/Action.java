// Part of the station framework stand-in (stubs/): not the framework, only what this module calls.
package javax.baja.sys;

/** A slot that runs the do&lt;Name&gt; method of its component. */
public final class Action extends Slot
{
  Action(int flags)
  {
    super(null, flags);
  }
}
