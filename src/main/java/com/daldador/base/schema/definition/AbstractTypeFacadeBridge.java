/*
 * Exposes AbstractTypeFacade.setLabel as a public static call for setting a facade's label in a
 * given locale.
 */
package com.daldador.base.schema.definition;

import java.util.Locale;

public final class AbstractTypeFacadeBridge 
  { 
  
  public static void setLabel(AbstractTypeFacade facade,String label,Locale aLocale)
    { 
    // protected {@link AbstractTypeFacade#setLabel(String, Locale)}
    facade.setLabel(label,aLocale);
    } 
    
  }
