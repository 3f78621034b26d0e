// Part of the station framework stand-in (stubs/): not the framework, only what this module calls.
package javax.baja.security;

/** Thrown when the user may not do what was asked. */
public class PermissionException extends SecurityException
{
}
