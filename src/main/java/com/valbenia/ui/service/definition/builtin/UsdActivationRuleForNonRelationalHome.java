/*
 * Activation rule, shared through SINGLETON, that accepts every context: isAvailableFor returns
 * true without reading the dataspace, so it never filters a service out.
 */
package com.valbenia.ui.service.definition.builtin;

import com.valbenia.userservice.permission.ServiceActivationRuleForDataspace;
import com.valbenia.userservice.permission.ServiceActivationRuleForDataspaceContext;

/**
 * Singleton.
 */
public final class UsdActivationRuleForNonRelationalHome implements ServiceActivationRuleForDataspace
{
  public static final ServiceActivationRuleForDataspace SINGLETON = new UsdActivationRuleForNonRelationalHome();
  
  @Override
  public boolean isAvailableFor(ServiceActivationRuleForDataspaceContext aContext)
  {
    return true;
  }
}
