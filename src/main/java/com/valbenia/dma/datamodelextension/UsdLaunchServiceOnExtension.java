/*
 * Declares the service that launches another user service on an extension, creating a
 * LaunchServiceOnExtensionUserService and labelling it with a fixed English string; activation
 * scope and rule are inherited from UsdAbstractServiceOnExtension.
 */
package com.valbenia.dma.datamodelextension;

import com.valbenia.dma.DMAServiceKeys;
import com.valbenia.service.ServiceKey;
import com.valbenia.ui.selection.DatasetEntitySelection;
import com.valbenia.userservice.UserService;
import com.valbenia.userservice.declaration.UserServicePropertiesDefinitionContext;

public final class UsdLaunchServiceOnExtension extends UsdAbstractServiceOnExtension {

  @Override
  public ServiceKey getServiceKey() {
    return DMAServiceKeys.LAUNCH_SERVICE_ON_EXTENSION;
  }

  @Override
  public UserService<DatasetEntitySelection> createUserService() {
    return new LaunchServiceOnExtensionUserService();
  }

  @Override
  public void defineProperties(final UserServicePropertiesDefinitionContext aContext) {
    // A literal label, not a localized message; no group is set.
    aContext.setLabel("Launch user service on extension");
  }
}
