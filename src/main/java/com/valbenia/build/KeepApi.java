package com.valbenia.build;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a type whose API must be kept as is in the build, because a library reaches it through
 * reflection or generated code.
 */
@Retention (RetentionPolicy.CLASS)
@Target( { ElementType.TYPE })
public @interface KeepApi
{
}
