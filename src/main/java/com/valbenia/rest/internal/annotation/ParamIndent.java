/*
 * Runtime-visible annotation for parameters and fields that carries a parameter's name, default
 * value, type name and description key. Every element has a default, so a bare use applies all
 * four defaults.
 */
package com.valbenia.rest.internal.annotation;

import com.valbenia.build.EBXInternalAPI;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.PARAMETER, ElementType.FIELD})
@EBXInternalAPI
public @interface ParamIndent
{
  public String      value()         default "ebx-indent";
  public String defaultValue()     default "false";
  public String      type()          default "Boolean";
  public String descriptionKey()     default "openApi.data.parameter.query.ebxIndent";
}
