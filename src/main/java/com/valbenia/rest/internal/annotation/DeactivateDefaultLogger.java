/*
 * Runtime-visible annotation for packages, types or methods that holds a required array of
 * LogFacade levels, read by reflection.
 */
package com.valbenia.rest.internal.annotation;

import com.daldador.boot.LogFacade;
import com.valbenia.build.EBXInternalAPI;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.PACKAGE, ElementType.TYPE, ElementType.METHOD})
@EBXInternalAPI
public @interface DeactivateDefaultLogger
{
  public LogFacade.Level[]  value();
  
}
