/*
 * Base for date pattern pieces; subclasses report whether they are fields or separators.
 */
package com.daldador.base.text;

import com.valbenia.build.EBXInternalAPI;

@EBXInternalAPI
public abstract class OGenericDatePattern
{

  public boolean isField()
  {
    return false;
  }


  public boolean isSeparator()
  {
    return false;
  }
}
