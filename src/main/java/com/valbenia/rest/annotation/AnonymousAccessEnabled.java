package com.valbenia.rest.annotation;

import com.valbenia.build.EBXPublicAPI;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Indicated that anonymous (Unauthenticated user) access is enabled on the webservices method.
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
@EBXPublicAPI
public @interface AnonymousAccessEnabled {
}
