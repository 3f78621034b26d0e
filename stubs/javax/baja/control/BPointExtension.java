// Part of the station framework stand-in (stubs/): not the framework, only what this module calls.
package javax.baja.control;

import javax.baja.sys.BComponent;

/** A child of a control point that adds to what the point does. */
public abstract class BPointExtension extends BComponent
{
  public BControlPoint getParentPoint() { return (BControlPoint)getParent(); }

  /** Called after the out of the parent point changed; an extension overrides it to follow the point. */
  protected void pointChanged() {}
}
