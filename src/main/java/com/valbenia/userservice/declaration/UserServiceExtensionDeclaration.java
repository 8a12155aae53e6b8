package com.valbenia.userservice.declaration;

import com.valbenia.build.EBXPublicAPI;
import com.valbenia.service.ServiceKey;

/**
 * Super interface for any user service extension declaration.
 */
@EBXPublicAPI
public interface UserServiceExtensionDeclaration
{
  /**
   * The key of the user service extension declared by this object.
   *
   * @return The user service key.
   */
  public ServiceKey getServiceKey();

  /**
   * The key of the user service extended by this declaration.
   *
   * @return The user service key.
   */
  public ServiceKey getExtendedServiceKey();

  /**
   * Allows changing the user service properties.
   *
   * @param context The object to change the service properties.
   *
   */
  public void defineProperties(UserServicePropertiesDefinitionContext context);

  /**
   * Changes the web component of the user service.
   *
   * @param context The object to change the web component parameters.
   *
   */
  public void extendWebComponent(WebComponentDeclarationContext context);
}
