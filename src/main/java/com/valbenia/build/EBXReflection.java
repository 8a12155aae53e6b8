package com.valbenia.build;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Indicate the element is used through java reflection mechanism.
 */
@Target(value = { ElementType.TYPE, ElementType.METHOD, ElementType.FIELD })
@Retention (RetentionPolicy.CLASS)
@EBXInternalAPI
public @interface EBXReflection
{
}
