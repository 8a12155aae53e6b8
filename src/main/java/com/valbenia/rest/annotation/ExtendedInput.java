/*
 * Marks a field through a runtime-retained annotation with no members, so only its presence
 * carries meaning.
 */
package com.valbenia.rest.annotation;

import com.valbenia.build.EBXPublicAPI;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
@EBXPublicAPI
public @interface ExtendedInput {
}
