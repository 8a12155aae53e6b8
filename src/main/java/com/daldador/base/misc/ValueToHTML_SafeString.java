/*
 * An immutable holder whose private constructor makes newSafeString the only way to build one;
 * getSafeString returns exactly the stored string, null included, with no checking or escaping.
 */
package com.daldador.base.misc;

import com.valbenia.build.EBXInternalAPI;

/**
 * Wraps a string that is considered safe for HTML display.
 * 
 */
@EBXInternalAPI
public final class ValueToHTML_SafeString
{

  private final String aSafeString;
  
  private ValueToHTML_SafeString(final String aSafeString)
  {
    this.aSafeString = aSafeString;
  }
  
  public final String getSafeString()
  {
    return this.aSafeString;
  }

  
  public static final ValueToHTML_SafeString newSafeString(final String aSafeString)
  {
    return new ValueToHTML_SafeString(aSafeString);
  }
  

}
