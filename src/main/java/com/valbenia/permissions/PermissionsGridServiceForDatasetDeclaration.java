/*
 * Declares the dataset permissions grid as a table-view user service; each use creates a new
 * PermissionsGridGridServiceForDataset. Activation covers every dataspace type and every dataset,
 * but only the access-rights table node. Whether the service is enabled is then left to
 * PermissionsGridServiceRule.
 */
package com.valbenia.permissions;

import com.daldador.base.schema.definition.AccessRightsSchemaDefinition;
import com.valbenia.i18n.manager.UiMessages;
import com.valbenia.schema.types.dataspace.DataspaceSet;
import com.valbenia.service.ServiceKey;
import com.valbenia.ui.selection.TableViewEntitySelection;
import com.valbenia.userservice.UserService;
import com.valbenia.userservice.declaration.ActivationContextOnTableView;
import com.valbenia.userservice.declaration.UserServiceDeclaration;
import com.valbenia.userservice.declaration.UserServicePropertiesDefinitionContext;
import com.valbenia.userservice.declaration.WebComponentDeclarationContext;

public class PermissionsGridServiceForDatasetDeclaration implements UserServiceDeclaration.OnTableView
{
  @Override
  public ServiceKey getServiceKey()
  {
    return PermissionsGridGridServiceForDataset.SERVICE_KEY;
  }

  @Override
  public UserService<TableViewEntitySelection> createUserService()
  {
    return new PermissionsGridGridServiceForDataset();
  }

  @Override
  public void defineActivation(ActivationContextOnTableView aContext)
  {
    // Default dataspace excludes are ignored, so the ALL inclusion on the next line is not
    // narrowed by them.
    aContext.setIgnoreDataspacesDefaultExcludes(true);
    aContext.includeAllDataspaces(DataspaceSet.DataspaceType.ALL);
    aContext.includeAllDatasets();
    aContext.includeSchemaNodesMatching(AccessRightsSchemaDefinition._accessRightTablePath);
    aContext.setPermissionRule(new PermissionsGridServiceRule());
  }

  @Override
  public void defineProperties(UserServicePropertiesDefinitionContext aContext)
  {
    aContext.setLabel(UiMessages.get_Permission_Grid_View_Title());
  }

  @Override
  public void declareWebComponent(WebComponentDeclarationContext aContext) {}
}
