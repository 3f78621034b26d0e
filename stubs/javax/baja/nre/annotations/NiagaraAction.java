// Part of the station framework stand-in (stubs/): not the framework, only what this module calls.
package javax.baja.nre.annotations;

/** Declares a frozen action; the slot itself is the static Action field of the class. */
public @interface NiagaraAction
{
  String name();
  String parameterType() default "";
  String defaultValue() default "";
}
