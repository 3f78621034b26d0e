/*
 * A BasicContext subclass holding one static flag shared across the JVM, initially false.
 */
package com.honeywell.honbacnethelper;

import javax.baja.sys.BasicContext;

public class IgnoreAllChangesContext extends BasicContext {

    public static boolean ignoreAllChanges = false;
}
