package com.valbenia.dsl.bc.annotation;

import com.valbenia.build.EBXReflection;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Tells that associated parameter or return type must be converted to one of the internal types.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.PARAMETER, ElementType.TYPE_USE})
@EBXReflection
public @interface UnitValue
{
  /**
   * Returns the wavelength type in which java type must be converted.
   *
   * @return internal type
   */
  UnitValueType value();
}
