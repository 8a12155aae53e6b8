/*
 * Marker annotation with no members, allowed on packages, types, constructors, methods and fields.
 */
package com.daldador.base.misc.maintenance;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target({ElementType.PACKAGE, ElementType.TYPE, ElementType.CONSTRUCTOR, ElementType.METHOD, ElementType.FIELD})
public @interface UsesSafeVarargs {

}
