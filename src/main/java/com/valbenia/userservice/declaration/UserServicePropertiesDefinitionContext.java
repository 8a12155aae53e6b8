package com.valbenia.userservice.declaration;

import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXPublicAPI;
import com.valbenia.service.ServiceGroupKey;

/**
 * Setter for the properties of a user service: label, description, group and confirmation message.
 */
@EBXPublicAPI
public interface UserServicePropertiesDefinitionContext
{
  /**
   * Defines the label of the service
   *
   * @param aLabel The label.
   */
  public void setLabel(String aLabel);

  /**
   * Defines a localized label of the service
   *
   * @param aLabel The localized label.
   */
  public void setLabel(UserMessage aLabel);

  /**
   * Defines the label of the service used for configuration
   *
   * @param aLabel The label.
   */
  public void setLabelForConfiguration(String aLabel);

  /**
   * Defines a localized label of the service used for configuration
   *
   * @param aLabel The localized label.
   */
  public void setLabelForConfiguration(UserMessage aLabel);

  /**
   * Defines the description of the service
   *
   * @param aDescription The description.
   */
  public void setDescription(String aDescription);

  /**
   * Defines a localized description of the service
   *
   * @param aDescription The description.
   */
  public void setDescription(UserMessage aDescription);

  /**
   * Defines a description of the service used for configuration
   *
   * @param aDescription The description.
   */
  public void setDescriptionForConfiguration(String aDescription);

  /**
   * Defines a localized description of the service used for configuration
   *
   * @param aDescription The description.
   */
  public void setDescriptionForConfiguration(UserMessage aDescription);

  /**
   * Sets the group of the service.
   * @param aGroup A group key.
   */
  public void setGroup(ServiceGroupKey aGroup);

  /**
   * Asks the user for confirmation, with the given message, before launching the service.
   *
   * @param aMessage The message to display.
   */
  public void setConfirmationMessageBeforeLaunch(String aMessage);

  /**
   * Asks the user for confirmation, with the given localized message, before launching the service.
   *
   * @param aMessage The message to display.
   */
  public void setConfirmationMessageBeforeLaunch(UserMessage aMessage);

  /**
   * Asks the user for confirmation before launching the service.
   */
  public void setConfirmationMessageBeforeLaunch();

}
