/*
 * Marks a field at runtime with an array of Include values; value() has no default, so every use
 * must supply the array.
 */
package com.valbenia.rest.annotation;

import com.valbenia.build.EBXPublicAPI;
import com.valbenia.rest.serialization.Include;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
@EBXPublicAPI
public @interface ExtendedOutput {
  Include[] value();
}
