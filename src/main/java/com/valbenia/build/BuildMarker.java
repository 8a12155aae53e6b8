package com.valbenia.build;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a class that the build must keep and locate, such as an entry point declared by a module.
 */
@Retention (RetentionPolicy.CLASS)
@Target( { ElementType.TYPE })
public @interface BuildMarker
{
}
