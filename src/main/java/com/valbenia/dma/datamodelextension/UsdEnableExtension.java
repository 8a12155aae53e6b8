/*
 * Declares the service that enables a data model extension on a dataset and creates an
 * EnableExtensionUserService to run it. Activation covers all datasets in branch dataspaces,
 * including those excluded by default. The rule first rejects a null dataset, a home that is a
 * version and a home that is not open, then keeps the service only if at least one built-in or
 * custom extension has no dataset yet in that dataspace. Properties put it in the extensions
 * service group, with the same message used as label and description.
 */
package com.valbenia.dma.datamodelextension;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationReference;
import com.daldador.base.schema.extensions.DmeExtensionHelper;
import com.valbenia.dma.DMAServiceKeys;
import com.valbenia.i18n.DMAMessages;
import com.valbenia.modeling.extensions.DataModelExtensionKey;
import com.valbenia.modeling.extensions.DataModelExtensionsManager;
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
 * User service declaration for enabling an extension.
 *
 */
public final class UsdEnableExtension implements UserServiceDeclaration.OnDataset {

  @Override
  public ServiceKey getServiceKey() {
    return DMAServiceKeys.ENABLE_EXTENSION;
  }

  @Override
  public UserService<DatasetEntitySelection> createUserService() {
    // A new user service instance is returned on each call.
    return new EnableExtensionUserService();
  }

  @Override
  public void defineActivation(final ActivationContextOnDataset aContext) {
    aContext.includeAllDataspaces(DataspaceSet.DataspaceType.BRANCH);
    aContext.setIgnoreDataspacesDefaultExcludes(true);
    aContext.includeAllDatasets();
    aContext.setActivationRule(new EnableExtensionActivationRule());
  }

  @Override
  public void defineProperties(final UserServicePropertiesDefinitionContext aContext) {
    aContext.setGroup(DMAServiceKeys.EXTENSIONS_SERVICES_GROUP);
    aContext.setLabel(DMAMessages.get_Dma_Service_EnableExtension_Label());
    aContext.setDescription(DMAMessages.get_Dma_Service_EnableExtension_Label());
  }

  @Override
  public void declareWebComponent(final WebComponentDeclarationContext aContext) {}

  private static final class EnableExtensionActivationRule
      implements ServiceActivationRuleForDataset {

    public EnableExtensionActivationRule() {
      super();
    }

    @Override
    public boolean isAvailableFor(final ServiceActivationRuleForDatasetContext aContext) {
      // The cheap home checks run first; the dataspace lookups in hasExtensionToActivate run only
      // for a dataset that passes them.
      final Adaptation dataset = aContext.getDataset();
      if (this.isServiceForbiddenOnHome(dataset)) {
        return false;
      }
      return this.hasExtensionToActivate(dataset);
    }

    /**
     * Built-in keys are checked first and custom keys only when every built-in one already has its
     * dataset; the result is true as soon as any key is missing its dataset.
     */
    private boolean hasExtensionToActivate(final Adaptation dataset) {
      if (this.hasAvailableExtension(
          dataset, DataModelExtensionsManager.SINGLETON.getBuiltInExtensionsKeys())) {
        return true;
      }
      return this.hasAvailableExtension(
          dataset, DataModelExtensionsManager.SINGLETON.getCustomExtensionsKeys());
    }

    /**
     * Returns true at the first key whose extension dataset is absent from the dataset's home and
     * false after the loop, which includes an empty iterable. Example: with keys A and B where
     * only A's dataset exists, the loop returns true at B; with both present it returns false.
     */
    private boolean hasAvailableExtension(
        final Adaptation dataset, final Iterable<DataModelExtensionKey> extensions) {
      final AdaptationHome dataspace = dataset.getHome();
      for (final DataModelExtensionKey key : extensions) {
        // The extension dataset's name is derived from the selected dataset and the key.
        final AdaptationReference extensionDatasetName =
            DmeExtensionHelper.getExtensionDatasetName(dataset, key);
        if (dataspace.findAdaptationOrNull(extensionDatasetName) == null) {
          return true;
        }
      }
      return false;
    }

    /**
     * Checks run in order and the first true one forbids the service; the null check comes first,
     * so getHome() is only called on a non-null dataset.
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
