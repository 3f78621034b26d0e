// Part of the station framework stand-in (stubs/): not the framework, only what this module calls.
package javax.baja.nre.annotations;

/** Names the types a view or descriptor is an agent on. */
public @interface AgentOn
{
  String[] types() default {};
  String[] requiredPermissions() default {};
}
