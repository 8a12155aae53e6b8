package com.valbenia.rest.annotation;

import com.valbenia.build.EBXPublicAPI;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Application path annotated with this annotation gets standard OpenAPI and Swagger resources
 * published next to its own resources.
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
@EBXPublicAPI
public @interface OpenApiApplicationPath {
  /**
   * Gets the application path that identifies the application.
   *
   * @return the application path that identifies the application.
   */
  String value();
}
