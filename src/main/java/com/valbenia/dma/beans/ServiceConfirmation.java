/*
 * Holds a confirmation flag and its message for a service confirmation. The getter hides the
 * message while confirmation is disabled, and equalsToConfirmation compares both fields directly.
 */
package com.valbenia.dma.beans;

import com.valbenia.build.EBXReflection;

/**
 * The Java bean to configure the child part of the "service*Confirm" OSD.
 *
 */
@EBXReflection
public final class ServiceConfirmation
{
  /*
   * Confirmation value
   */
  private boolean            confirmationValue=true ;       // Set confirmation
  /**
   * Confirmation starts enabled, with a new empty message.
   */
  private ValidationMessageBean confirmationMessage = new ValidationMessageBean(); // Confirmation message

  public boolean isConfirmationValue() { return confirmationValue; }
  public void setConfirmationValue(boolean confirmationValue)
   { this.confirmationValue = confirmationValue; }

  /**
   * @return the confirmationMessage, or null when confirmation is disabled.
   */
  public ValidationMessageBean getConfirmationMessage()
   {
    // The message stays stored while confirmation is disabled, so enabling it again brings back
    // the same message.
    if(! confirmationValue)
      return null ;
    return confirmationMessage;
   }

  public void setConfirmationMessage(ValidationMessageBean aMessage)
   {
    this.confirmationMessage = aMessage;
   }
  
  /**
   * This reads the fields, not the getter, so messages are still compared when both flags are
   * false. A null message matches only a null message.
   */
  public boolean equalsToConfirmation(ServiceConfirmation otherConfirmation)
   {
    if(otherConfirmation == null)
      return false ;
    if(confirmationValue != otherConfirmation.confirmationValue)
      return false ;
    if(confirmationMessage == null)
      {
        if(otherConfirmation.confirmationMessage != null)
          return false ;
      }
    else
      {
        if(! confirmationMessage.equalsToMessage(otherConfirmation.confirmationMessage))
          return false ;
      }
    return true ;
   }

}
