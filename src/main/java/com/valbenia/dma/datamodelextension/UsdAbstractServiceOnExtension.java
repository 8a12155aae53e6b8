/*
 * Shared base for dataset service declarations that run on extensions; subclasses supply the
 * service key, the user service and the properties. defineActivation includes every branch
 * dataspace, ignores the default dataspace excludes, includes all datasets, and installs a rule
 * that hides the service when the dataset is null or its home is not open. Both methods here are
 * final, so no subclass can change this scope or declare a web component.
 */
package com.valbenia.dma.datamodelextension;

import com.daldador.adaptation.Adaptation;
import com.valbenia.schema.types.dataspace.DataspaceSet;
import com.valbenia.userservice.declaration.ActivationContextOnDataset;
import com.valbenia.userservice.declaration.UserServiceDeclaration;
import com.valbenia.userservice.declaration.WebComponentDeclarationContext;
import com.valbenia.userservice.permission.ServiceActivationRuleForDataset;
import com.valbenia.userservice.permission.ServiceActivationRuleForDatasetContext;

/**
 * Abstract service user service declaration for extension.
 *
 */
abstract class UsdAbstractServiceOnExtension implements UserServiceDeclaration.OnDataset {

  @Override
  public final void defineActivation(final ActivationContextOnDataset aContext) {

    aContext.includeAllDataspaces(DataspaceSet.DataspaceType.BRANCH);
    aContext.setIgnoreDataspacesDefaultExcludes(true);
    aContext.includeAllDatasets();
    aContext.setActivationRule(new UsdAbstractServiceOnExtensionActivationRule());
  }

  /**
   * Declares no web component.
   */
  @Override
  public final void declareWebComponent(final WebComponentDeclarationContext aContext) {}

  private static final class UsdAbstractServiceOnExtensionActivationRule
      implements ServiceActivationRuleForDataset {

    public UsdAbstractServiceOnExtensionActivationRule() {
      super();
    }

    @Override
    public boolean isAvailableFor(final ServiceActivationRuleForDatasetContext aContext) {
      final Adaptation dataset = aContext.getDataset();
      if (this.isServiceForbiddenOnHome(dataset)) {
        return false;
      }
      return true;
    }

    /**
     * The null check comes first, so getHome() is only called on a non-null dataset; a home that
     * is not open forbids the service.
     */
    private final boolean isServiceForbiddenOnHome(final Adaptation adaptation) {
      if (adaptation == null) {
        return true;
      } else if (!adaptation.getHome().isOpen()) {
        return true;
      } else {
        return false;
      }
    }
  }
}
