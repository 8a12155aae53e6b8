package com.valbenia.rest.annotation;

import com.valbenia.build.EBXPublicAPI;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Documentation annotation allows to document methods, classes or packages that are resources.
 * <p>
 * This annotation applies on methods annotated with <code>{@link Path}</code> or classes containing
 * such methods. It may also apply on packages which map URI root paths with REST resources.
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.PACKAGE, ElementType.TYPE, ElementType.METHOD})
@EBXPublicAPI
public @interface Documentation {
  /**
   * The resource documentation.
   *
   * @return A String with resource documentation.
   */
  String value();
}
