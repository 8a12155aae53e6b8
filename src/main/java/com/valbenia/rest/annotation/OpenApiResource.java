package com.valbenia.rest.annotation;

import com.valbenia.build.EBXPublicAPI;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Publish the class as a resource in the OpenAPI descriptor. If you want a resource to appear in
 * the API descriptor, you need to annotate its root class with {@link OpenApiResource}. Resources
 * which are not defined in any OpenAPI annotated class will be skipped.
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
@EBXPublicAPI
public @interface OpenApiResource {}
