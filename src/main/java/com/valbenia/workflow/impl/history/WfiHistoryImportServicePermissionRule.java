/*
 * Enables the service only when the VM reports an internal development environment and disables it
 * everywhere else.
 */
package com.valbenia.workflow.impl.history;

import com.daldador.boot.VM;
import com.valbenia.ui.selection.DatasetEntitySelection;
import com.valbenia.userservice.permission.ServicePermissionRule;
import com.valbenia.userservice.permission.ServicePermissionRuleContext;
import com.valbenia.userservice.permission.UserServicePermission;

public final class WfiHistoryImportServicePermissionRule implements ServicePermissionRule<DatasetEntitySelection>{
  
  public WfiHistoryImportServicePermissionRule() {
    
  }

  @Override
  public UserServicePermission getPermission(ServicePermissionRuleContext<DatasetEntitySelection> aContext) {
    
    // The decision rests on VM state alone; the selection in aContext is not consulted.
    if (VM.dev.isInternalDevelopmentEnvironment()) {
      return UserServicePermission.getEnabled();
    } else {
      return UserServicePermission.getDisabled();
    }

  }
  
}
