/*
 * Declares the service that disables a data model extension on a dataset and creates a
 * DisableExtensionUserService to run it. Activation covers all datasets in branch dataspaces,
 * including those excluded by default, and the rule then hides the service when the dataset is
 * null, its home is a version, or its home is not open. Properties put it in the extensions
 * service group, with the same message used as both label and description.
 */
package com.valbenia.dma.datamodelextension;

import com.daldador.adaptation.Adaptation;
import com.valbenia.dma.DMAServiceKeys;
import com.valbenia.i18n.DMAMessages;
import com.valbenia.schema.types.dataspace.DataspaceSet;
import com.valbenia.service.ServiceKey;
import com.valbenia.ui.selection.DatasetEntitySelection;
import com.valbenia.userservice.UserService;
import com.valbenia.userservice.declaration.ActivationContextOnDataset;
import com.valbenia.userservice.declaration.UserServiceDeclaration;
import com.valbenia.userservice.declaration.UserServicePropertiesDefinitionContext;
import com.valbenia.userservice.declaration.WebComponentDeclarationContext;
import com.valbenia.userservice.permission.ServiceActivationRuleForDataset;
import com.valbenia.userservice.permission.ServiceActivationRuleForDatasetContext;

/**
 * User service declaration for disabling an extension.
 *
 */
public final class UsdDisableExtension implements UserServiceDeclaration.OnDataset {

  @Override
  public ServiceKey getServiceKey() {
    return DMAServiceKeys.DISABLE_EXTENSION;
  }

  @Override
  public UserService<DatasetEntitySelection> createUserService() {
    // A new user service instance is returned on each call.
    return new DisableExtensionUserService();
  }

  @Override
  public void defineActivation(final ActivationContextOnDataset aContext) {
    aContext.includeAllDataspaces(DataspaceSet.DataspaceType.BRANCH);
    // Dataspaces excluded by default are still offered here; the rule below is what narrows
    // availability.
    aContext.setIgnoreDataspacesDefaultExcludes(true);
    aContext.includeAllDatasets();
    aContext.setActivationRule(new DisableExtensionActivationRule());
  }

  @Override
  public void defineProperties(final UserServicePropertiesDefinitionContext aContext) {
    aContext.setGroup(DMAServiceKeys.EXTENSIONS_SERVICES_GROUP);
    aContext.setLabel(DMAMessages.get_Dma_Service_DisableExtension_Label());
    aContext.setDescription(DMAMessages.get_Dma_Service_DisableExtension_Label());
  }

  @Override
  public void declareWebComponent(final WebComponentDeclarationContext aContext) {}

  private static final class DisableExtensionActivationRule
      implements ServiceActivationRuleForDataset {

    public DisableExtensionActivationRule() {
      super();
    }

    /**
     * Available unless isServiceForbiddenOnHome rejects the dataset.
     */
    @Override
    public boolean isAvailableFor(final ServiceActivationRuleForDatasetContext aContext) {
      final Adaptation dataset = aContext.getDataset();
      if (this.isServiceForbiddenOnHome(dataset)) {
        return false;
      }
      return true;
    }

    /**
     * Checks run in order and the first true one forbids the service; the null check comes first,
     * so getHome() is only called on a non-null dataset. Example: an open home that is a version
     * is rejected by the second check before openness is looked at.
     */
    private final boolean isServiceForbiddenOnHome(final Adaptation adaptation) {
      if (adaptation == null) {
        return true;
      } else if (adaptation.getHome().isVersion()) {
        return true;
      } else if (!adaptation.getHome().isOpen()) {
        return true;
      } else {
        return false;
      }
    }
  }
}
