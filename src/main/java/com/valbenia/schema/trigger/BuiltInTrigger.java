/*
 * Lets a built-in trigger give a localized label or name, and a description, for each parameter
 * name.
 */
package com.valbenia.schema.trigger;

import java.util.Locale;

public interface BuiltInTrigger 
{
  public abstract String getParameterLabelOrName(String paramName, Locale aLocale);
  public abstract String getParameterDescription(String paramName, Locale aLocale);
}
