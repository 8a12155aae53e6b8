package com.valbenia.userservice.declaration;

import com.valbenia.build.EBXPublicAPI;
import com.valbenia.schema.types.dataspace.DataspaceSet;
import com.valbenia.ui.selection.DataspaceEntitySelection;
import com.valbenia.userservice.permission.ServiceActivationRuleForDataspace;

/**
 * Defines the conditions for activating a user service on a dataspace.
 *
 * @see #setActivationRule(ServiceActivationRuleForDataspace)
 */
@EBXPublicAPI
public interface ActivationContextOnDataspace extends ActivationContext<DataspaceEntitySelection>, DataspaceSet
{
  /**
  * Restricts the activation of this user service to dataspaces verifying some conditions.
  *
  * @param     aServiceActivationRuleOnDataspace The callback implementing the conditions on dataspaces.
  *
  */
  public void setActivationRule(ServiceActivationRuleForDataspace aServiceActivationRuleOnDataspace);
}
