// Part of the station framework stand-in (stubs/): not the framework, only what this module calls.
package javax.baja.nre.annotations;

/** Marks a class or interface as a framework type. */
public @interface NiagaraType
{
  AgentOn[] agent() default {};
}
