package com.valbenia.build;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a class whose name must be kept as is in the build, because it is found by its name (for
 * example a class named in a data model or a serialized object).
 */
@Retention (RetentionPolicy.CLASS)
@Target( { ElementType.TYPE })
public @interface KeepClassName
{
}
