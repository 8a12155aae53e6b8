/*
 * Activation rule, shared through SINGLETON, that makes a service available only when the
 * context's dataspace reports itself as a branch, so versions are excluded.
 */
package com.valbenia.ui.service.definition.builtin;

import com.valbenia.userservice.permission.ServiceActivationRuleForDataspace;
import com.valbenia.userservice.permission.ServiceActivationRuleForDataspaceContext;

/**
 * Singleton.
 */
public final class UsdActivationRuleForBranchOnly implements ServiceActivationRuleForDataspace
{
  public static final ServiceActivationRuleForDataspace SINGLETON = new UsdActivationRuleForBranchOnly();

  @Override
  public boolean isAvailableFor(ServiceActivationRuleForDataspaceContext aContext)
  {
    return aContext.getDataspace().isBranch();
  }
}
