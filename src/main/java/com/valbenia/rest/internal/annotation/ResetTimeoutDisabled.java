package com.valbenia.rest.internal.annotation;

import com.valbenia.build.EBXReflection;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * By default, each HTTP request resets the session timeout.
 * <p>
 * This annotation can be added to a <b>Resource</b> method so that it does not reset the session timeout.
 * </p>
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
@EBXReflection
public @interface ResetTimeoutDisabled
{
  // No method
}
