package com.valbenia.module;

import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXPublicAPI;
import com.valbenia.service.ServiceGroupKey;
import com.valbenia.ui.selection.EntitySelection;
import com.valbenia.userservice.declaration.ActivationContext;
import com.valbenia.userservice.declaration.UserServiceDeclaration;
import com.valbenia.userservice.declaration.UserServiceExtensionDeclaration;

/**
 * Interface for registering services associated with the current module.
 *
 * @see ModuleRegistration
 */
@EBXPublicAPI
public interface ModuleServiceRegistrationContext
{
  /**
   * @return the internal technical name of the current module.
   */
  public String getModuleName();

  /**
   * Registers a service group.
   * 
   * @param aServiceGroupKey
   *          identifier for the group. The group name should match the current module name.
   * @param aLabel
   *          short label for the group displayed in the service navigation.
   * @param aDescription
   *          short description of the group displayed in the service list.
   */
  void registerServiceGroup(ServiceGroupKey aServiceGroupKey, UserMessage aLabel, UserMessage aDescription);

  /**
   * Used to provide the services declared in the current module.
   * 
   * @param aUserServiceDeclaration the new service declaration 
   */
  <S extends EntitySelection, T extends ActivationContext<S>> void registerUserService(UserServiceDeclaration<S, T> aUserServiceDeclaration);

  /**
   * Registers a user service extension.
   * @param aUserServiceExtensionDeclaration the new service extension
   */
  void registerUserServiceExtension(UserServiceExtensionDeclaration aUserServiceExtensionDeclaration);

}
