/*
 * Contract for rules: each reports the resources it uses to a declarator, possibly failing
 * compilation, and exposes its RuleName.
 */
package com.daldador.base.rule;

import com.daldador.base.repository.OResourceInternalUseFacade;
import com.daldador.base.validation.OCompilationError;
import com.valbenia.build.EBXInternalAPI;

@EBXInternalAPI
public interface Rule
{
  public void declareResourcesUsed(OResourceInternalUseFacade declarator) throws OCompilationError;
  public RuleName getRuleName();
}
