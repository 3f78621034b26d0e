// Part of the station framework stand-in (stubs/): not the framework, only what this module calls.
package javax.baja.nre.annotations;

/** Several frozen properties of a class. */
public @interface NiagaraProperties
{
  NiagaraProperty[] value();
}
