/*
 * Declares the service that edits an extension's content type and creates an
 * EditExtensionContentTypeUserService to run it. Activation covers all datasets in branch
 * dataspaces, including those excluded by default, and the rule hides the service when the dataset
 * is null or its home is not open. It sets a literal label and declares no group or web component.
 */
package com.valbenia.dma.datamodelextension;

import com.daldador.adaptation.Adaptation;
import com.valbenia.dma.DMAServiceKeys;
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

public final class UsdEditExtensionContentType implements UserServiceDeclaration.OnDataset {

  @Override
  public ServiceKey getServiceKey() {
    return DMAServiceKeys.EDIT_EXTENSION_CONTENT_TYPE;
  }

  @Override
  public UserService<DatasetEntitySelection> createUserService() {
    // A new user service instance is returned on each call.
    return new EditExtensionContentTypeUserService();
  }

  @Override
  public void defineActivation(final ActivationContextOnDataset aContext) {
    aContext.includeAllDataspaces(DataspaceSet.DataspaceType.BRANCH);
    // Dataspaces excluded by default are still offered here; the rule below is what narrows
    // availability.
    aContext.setIgnoreDataspacesDefaultExcludes(true);
    aContext.includeAllDatasets();
    aContext.setActivationRule(new EditExtensionContentTypeActivationRule());
  }

  @Override
  public void defineProperties(final UserServicePropertiesDefinitionContext aContext) {
    aContext.setLabel("Edit extension content type.");
  }

  @Override
  public void declareWebComponent(final WebComponentDeclarationContext aContext) {}

  private static final class EditExtensionContentTypeActivationRule
      implements ServiceActivationRuleForDataset {

    public EditExtensionContentTypeActivationRule() {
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
     * is a version but still open passes these checks.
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
