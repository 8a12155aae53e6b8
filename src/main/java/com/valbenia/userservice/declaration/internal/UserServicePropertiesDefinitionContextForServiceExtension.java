/*
 * Acts as the properties context for a service extension, writing label and description straight
 * into a wrapped JBSDeclaration. Plain strings are wrapped as info messages, and null passes
 * through as null. The configuration variants write the same fields as the plain setters. The
 * confirmation-message and group setters have no effect.
 */
package com.valbenia.userservice.declaration.internal;

import com.daldador.base.text.UserMessage;
import com.valbenia.schema.extensions.JBSDeclaration;
import com.valbenia.service.ServiceGroupKey;
import com.valbenia.userservice.declaration.UserServicePropertiesDefinitionContext;

/**
 * For internal use only.
 */
public final class UserServicePropertiesDefinitionContextForServiceExtension
  implements UserServicePropertiesDefinitionContext
{
  /**
   * The declaration every setter mutates; only its reference is held, so changes land in the
   * object the caller passed in.
   */
  private final JBSDeclaration aDeclaration;

  public UserServicePropertiesDefinitionContextForServiceExtension(JBSDeclaration aDeclaration)
  {
    this.aDeclaration = aDeclaration;
  }

  @Override
  public void setLabel(String aLabel)
  {
    // A null string skips createInfo and reaches the declaration as null.
    if (aLabel == null)
    {
      this.aDeclaration.setLabel(null);
    }
    else
    {
      this.aDeclaration.setLabel(UserMessage.createInfo(aLabel));
    }
  }

  @Override
  public void setLabel(UserMessage aLabel)
  {
    this.aDeclaration.setLabel(aLabel);
  }

  @Override
  public void setLabelForConfiguration(String aLabel)
  {
    // Writes the same label as setLabel, so whichever of the two runs last wins.
    setLabel(aLabel);
  }

  @Override
  public void setLabelForConfiguration(UserMessage aLabel)
  {
    setLabel(aLabel);
  }

  @Override
  public void setDescription(String aDescription)
  {
    // Same null handling as the string label setter: null skips createInfo and reaches the
    // declaration as null.
    if (aDescription == null)
    {
      this.aDeclaration.setDescription(null);
    }
    else
    {
      this.aDeclaration.setDescription(UserMessage.createInfo(aDescription));
    }
  }

  @Override
  public void setDescription(UserMessage aDescription)
  {
    this.aDeclaration.setDescription(aDescription);
  }

  @Override
  public void setDescriptionForConfiguration(String aDescription)
  {
    // Writes the same description as setDescription, so the last call wins.
    setDescription(aDescription);
  }

  @Override
  public void setDescriptionForConfiguration(UserMessage aDescription)
  {
    setDescription(aDescription);
  }

  @Override
  public void setConfirmationMessageBeforeLaunch(String aConfirmationMessage)
  {
    // nothing to do
  }

  @Override
  public void setConfirmationMessageBeforeLaunch(UserMessage aConfirmationMessage)
  {
    // nothing to do
  }

  @Override
  public void setConfirmationMessageBeforeLaunch()
  {
    // nothing to do
  }

  /**
   * The group is not recorded; the call is accepted and dropped.
   */
  @Override
  public void setGroup(ServiceGroupKey aServiceGroupKey) {
    // nothing to do
  }
}
