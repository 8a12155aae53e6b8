package com.valbenia.dsl.bc.annotation;

import com.valbenia.build.EBXReflection;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Tells that associated class/interface is a library unit, i.e. a set of wavelength-static
 * functions.
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
@EBXReflection
public @interface Unit
{
  /**
   * Returns the unit name, as referenced from BCOL parser.
   *
   * @return unit name
   */
  String value();
}
