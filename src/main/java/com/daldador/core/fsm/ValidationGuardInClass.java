package com.daldador.core.fsm;

import com.daldador.base.repository.OResourceInternalUseFacade;
import com.daldador.base.rule.RuleInClass;
import com.daldador.base.validation.OCompilationError;
import com.valbenia.build.EBXInternalAPI;

/*
 * User-defined Guard, defined by the name of its Java class. Two instances are equal when they are of the same class.
 */
@EBXInternalAPI
public abstract class ValidationGuardInClass extends RuleInClass implements ValidationGuard
{
  @Override
  public void declareResourcesUsed(OResourceInternalUseFacade aResourceInternalUseFacade) throws OCompilationError
  {
    // This Guard does not need any declaration.
  }


  @Override
  public final boolean equals(Object x)
  {
    if (x == this)
    {
      return true;
    }
    if (!(x instanceof ValidationGuardInClass))
    {
      return false;
    }

    // Equality is by exact runtime class, so any two instances of one subclass are equal whatever
    // their fields.
    return x.getClass().equals(this.getClass());
  }


  @Override
  public final int hashCode()
  {
    // Matches equals: every instance of a class shares the class hash.
    return this.getClass().hashCode();
  }
}
