package com.valbenia.dsl.bc.annotation;

import com.valbenia.build.EBXReflection;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Tells that associated method must be accessible to wavelength users.
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
@EBXReflection
public @interface UnitMethod
{
  /**
   * Does this method have not side effect, that is does it cause no modification to data or the
   * state of the program ?.
   *
   * @return true if the method has no side effect.
   */
  boolean isPure() default false;

  /**
   * If true, automatic method type computation is disabled for the method.
   *
   * @return true to ignore method type.
   */
  boolean ignoreMethodType() default false;

  /**
   * If true, do not show this function in the documentation
   *
   * @return true to hide this function from documentation.
   */

  boolean isNoDoc() default false;
}
