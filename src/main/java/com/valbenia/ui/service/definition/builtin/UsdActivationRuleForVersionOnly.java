/*
 * Activation rule, shared through SINGLETON, that makes a service available only when the
 * context's dataspace reports itself as a version, the counterpart of the branch-only rule.
 */
package com.valbenia.ui.service.definition.builtin;

import com.valbenia.userservice.permission.ServiceActivationRuleForDataspace;
import com.valbenia.userservice.permission.ServiceActivationRuleForDataspaceContext;

public final class UsdActivationRuleForVersionOnly implements ServiceActivationRuleForDataspace
{
  public static final ServiceActivationRuleForDataspace SINGLETON = new UsdActivationRuleForVersionOnly();

  @Override
  public boolean isAvailableFor(ServiceActivationRuleForDataspaceContext aContext)
  {
    return aContext.getDataspace().isVersion();
  }
}
