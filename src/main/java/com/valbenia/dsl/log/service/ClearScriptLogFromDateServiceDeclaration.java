/*
 * Declares the clear-from-date service for table views. Its key is the simple name of
 * ClearScriptLogFromDateService, and createUserService returns a new instance per call. Its label
 * and description come from the date messages, and it declares no web component.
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
 * The declaration of the "ClearScriptLogFromDateService"
 */
public final class ClearScriptLogFromDateServiceDeclaration implements UserServiceDeclaration.OnTableView {

  @Override
  public ServiceKey getServiceKey() {
    return ServiceKey.forName(ClearScriptLogFromDateService.class.getSimpleName());
  }
  
  @Override
  public UserService<TableViewEntitySelection> createUserService() {
    return new ClearScriptLogFromDateService();
  }

  /**
   * Same activation as the clear-all declaration: only the scripting-log branch, without child
   * dataspaces and with default dataspace exclusions ignored, and only the Function table.
   * Permission is left to ClearScriptLogServicePermissionRule.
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
    aContext.setLabel(ScriptLogMessages.get_Script_Log_Clear_Date_Label());
    // The description reuses the message that setupInitialContext also puts at the top of the
    // select pane.
    aContext.setDescription(ScriptLogMessages.get_Script_Log_Clear_Date_Description());
  }

  @Override
  public void declareWebComponent(WebComponentDeclarationContext aContext) {
    
  }
}
