package com.daldador.base.misc.maintenance;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * <p>
 * The VarargsIsSafe annotation allows documentation of the varargs constructors or methods that has been analyzed and believed to be safe
 */
@Target({ElementType.PACKAGE, ElementType.TYPE, ElementType.CONSTRUCTOR, ElementType.METHOD, ElementType.FIELD})
public @interface VarargsIsSafe {
}
