/*
 * Declares the clear-all service for table views. Its key is the simple name of
 * ClearAllScriptLogService, each call to createUserService returns a new instance, and it has a
 * label and description and no web component.
 */
package com.valbenia.dsl.log.service;

import com.valbenia.dsl.log.schema.ScriptLogPaths;
import com.valbenia.dsl.log.schema.ScriptLogSpec;
import com.valbenia.i18n.dsl.ScriptLogMessages;
import com.valbenia.schema.types.dataspace.DataspaceSet;
import com.valbenia.service.ServiceKey;
import com.valbenia.ui.selection.TableViewEntitySelection;
import com.valbenia.userservice.UserService;
import com.valbenia.userservice.declaration.ActivationContextOnTableView;
import com.valbenia.userservice.declaration.UserServiceDeclaration;
import com.valbenia.userservice.declaration.UserServicePropertiesDefinitionContext;
import com.valbenia.userservice.declaration.WebComponentDeclarationContext;

/**
 * The declaration of the "ClearAllScriptLogService" service
 */
public final class ClearAllScriptLogServiceDeclaration implements UserServiceDeclaration.OnTableView {

  @Override
  public ServiceKey getServiceKey() {
    return ServiceKey.forName(ClearAllScriptLogService.class.getSimpleName());
  }
  
  @Override
  public UserService<TableViewEntitySelection> createUserService() {
    return new ClearAllScriptLogService();
  }

  /**
   * Restricts the service to the scripting-log branch itself, not its child dataspaces, and
   * ignores the default dataspace exclusions. It also limits the service to the Function table
   * node and hands access decisions to ClearScriptLogServicePermissionRule.
   */
  @Override
  public void defineActivation(ActivationContextOnTableView aContext) {
    // Only activate on Function table
    aContext.includeDataspacesMatching(ScriptLogSpec.BRANCH, DataspaceSet.DataspaceChildrenPolicy.NONE);
    aContext.setIgnoreDataspacesDefaultExcludes(true);
    aContext.includeSchemaNodesMatching(ScriptLogPaths._Log_Function.getPathInSchema());
    aContext.setPermissionRule(new ClearScriptLogServicePermissionRule());
  }

  @Override
  public void defineProperties(UserServicePropertiesDefinitionContext aContext) {
    aContext.setLabel(ScriptLogMessages.get_Script_Log_Clear_All_Label());
    aContext.setDescription(ScriptLogMessages.get_Script_Log_Clear_All_Description());
  }

  @Override
  public void declareWebComponent(WebComponentDeclarationContext aContext) {
    
  }
}
