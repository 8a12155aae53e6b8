/*
 * Declares the dataset-level Team Up display service: its key, its localized label, a toolbar
 * action, and a factory for DisplayTeamUpDatasetService. A permission rule decides availability
 * for each selected dataset. The service is disabled when Team Up is off. When the extension
 * dataset does not exist yet, it is disabled for users who are neither administrators nor owners
 * of the functional dataset. When the extension dataset exists, it is disabled if the user's
 * access to it is hidden.
 */
package com.valbenia.teamup.services;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.SessionImpl;
import com.daldador.base.schema.extensions.DmeExtensionHelper;
import com.valbenia.i18n.teamup.TeamUpMessages;
import com.valbenia.permissions.internal.AcfDatasetPermissions;
import com.valbenia.service.ServiceKey;
import com.valbenia.teamup.configuration.model.TeamUpConfigurationManager;
import com.valbenia.teamup.configuration.model.TeamUpDataModelExtensionDeclaration;
import com.valbenia.ui.selection.DatasetEntitySelection;
import com.valbenia.userservice.UserService;
import com.valbenia.userservice.declaration.ActivationContextOnDataset;
import com.valbenia.userservice.declaration.UserServiceDeclaration;
import com.valbenia.userservice.declaration.UserServicePropertiesDefinitionContext;
import com.valbenia.userservice.declaration.WebComponentDeclarationContext;
import com.valbenia.userservice.permission.UserServicePermission;

public final class DisplayTeamUpDatasetServiceDeclaration
    implements UserServiceDeclaration.OnDataset {

  @Override
  public ServiceKey getServiceKey() {
    return DisplayTeamUpDatasetService.SERVICE_KEY;
  }

  @Override
  public void defineActivation(ActivationContextOnDataset anActivationContext) {
    // Every branch that passes its check falls through to the enabled result at the end, so only
    // the three explicit checks can disable the service.
    anActivationContext.setPermissionRule(aContext -> {
      DatasetEntitySelection entitySelection = aContext.getEntitySelection();
      Adaptation functionalDataset = entitySelection.getDataset();
      boolean isTeamUpEnabled = TeamUpConfigurationManager.isTeamUpEnabled(functionalDataset);
      if (!isTeamUpEnabled) {
        return UserServicePermission.getDisabled();
      } else {
        // Only looks up the extension dataset; a null result is handled as not yet created.
        Adaptation teamUpExtensionDataset = DmeExtensionHelper.getExtensionDataset(functionalDataset, TeamUpDataModelExtensionDeclaration.SINGLETON.getExtensionKey());
        // The cast to SessionImpl gives access to the administrator, owner and permissions-manager
        // queries used below.
        SessionImpl session = (SessionImpl) aContext.getSession();
        
        if (teamUpExtensionDataset == null) {
          // the extension dataset will be created on first use: only admins and owners may do it
          boolean isAdmin = session.isUserAdministrator();
          boolean isOwner = session.isUserOwner(functionalDataset);
          if (!(isAdmin || isOwner)) {
            return UserServicePermission.getDisabled();
          }
        }else {
          // Access is checked on the extension dataset rather than the functional one, because
          // that is the dataset the service opens.
          AcfDatasetPermissions datasetPermissions = session.getPermissionsManager().getDatasetPermissions(teamUpExtensionDataset);
          if (datasetPermissions.access().isHidden()) {
            return UserServicePermission.getDisabled();
          }
        }
      }
      return UserServicePermission.getEnabled();

    });
  }

  @Override
  public void defineProperties(UserServicePropertiesDefinitionContext aPropertiesContext) {
    aPropertiesContext.setLabel(TeamUpMessages.get_Teamup_Service_DisplayTeamUpDataset());
  }

  @Override
  public void declareWebComponent(WebComponentDeclarationContext aDeclarationContext) {
    aDeclarationContext.setAvailableAsToolbarAction(true);
  }

  @Override
  public UserService<DatasetEntitySelection> createUserService() {
    // Each call builds a new service instance.
    return new DisplayTeamUpDatasetService();
  }

}
