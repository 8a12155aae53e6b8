/*
 * Declares the edit-extension service, creating an EditExtensionUserService and labelling it
 * "Edit", while activation scope and rule come from UsdAbstractServiceOnExtension.
 */
package com.valbenia.dma.datamodelextension;

import com.valbenia.dma.DMAServiceKeys;
import com.valbenia.service.ServiceKey;
import com.valbenia.ui.selection.DatasetEntitySelection;
import com.valbenia.userservice.UserService;
import com.valbenia.userservice.declaration.UserServicePropertiesDefinitionContext;

public final class UsdEditExtension extends UsdAbstractServiceOnExtension {

  @Override
  public ServiceKey getServiceKey() {
    return DMAServiceKeys.EDIT_EXTENSION;
  }

  @Override
  public UserService<DatasetEntitySelection> createUserService() {
    return new EditExtensionUserService();
  }

  @Override
  public void defineProperties(final UserServicePropertiesDefinitionContext aContext) {
    // A literal label, not a localized message.
    aContext.setLabel("Edit");
  }
}
