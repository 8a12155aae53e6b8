package com.valbenia.rest.internal.annotation;

import com.valbenia.build.EBXReflection;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Indicates that the field cannot be {@code null}.
 *
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
@EBXReflection
public @interface NotNullable
{
  // No method
}
