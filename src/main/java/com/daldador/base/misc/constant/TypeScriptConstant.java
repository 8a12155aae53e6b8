/*
 * Marks fields, methods and types for translation into TypeScript constants, kept at runtime so
 * reflection can read it, with an optional alias.
 */
package com.daldador.base.misc.constant;

import com.valbenia.build.EBXInternalAPI;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation for translating field/class/method as TypeScript constants
 */
@EBXInternalAPI
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD, ElementType.TYPE})
public @interface TypeScriptConstant
{
    public String typeScriptAlias() default "";
}
