/*
 * Exception for a rule that cannot be found or has the wrong type where it is requested.
 */
package com.daldador.base.rule;

import com.daldador.base.misc.InvalidModelException;
import com.valbenia.build.EBXInternalAPI;

@EBXInternalAPI
public final class UndefinedRuleException extends InvalidModelException
{
  public UndefinedRuleException(String msg)
  {
    super(msg);
  }
}
