// Part of the station framework stand-in (stubs/): not the framework, only what this module calls.
package javax.baja.nre.annotations;

/** Declares the range of a frozen enum. */
public @interface NiagaraEnum
{
  Range[] range();
}
