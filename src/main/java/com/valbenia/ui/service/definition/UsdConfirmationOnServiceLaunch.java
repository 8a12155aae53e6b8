/*
 * Holds a service's launch-confirmation settings: the raw attribute text, a message and a disable
 * flag. Call setRawConfirmation before setupConfirmation, which checks the raw text and derives
 * the flag from it.
 */
package com.valbenia.ui.service.definition;

import com.daldador.base.schema.definition.SchemaConstants;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXInternalAPI;

@EBXInternalAPI
public final class UsdConfirmationOnServiceLaunch {
  
  private String rawConfirmation;
  private UserMessage confirmationMessage;
  private boolean disableConfirmation;
  
  public boolean isConfirmationDisabled()
  {
    return disableConfirmation;
  }
  
  public void setRawConfirmation(final String rawConfirmation) {
    this.rawConfirmation = rawConfirmation;
  }
  
  public UserMessage getConfirmationMessage()
  {
    return confirmationMessage;
  }

  public void setConfirmationMessage(UserMessage aUserMessage)
  {
    confirmationMessage = aUserMessage;
  }
  
  public String getRawConfirmation() {
    return rawConfirmation;
  }

  public void setDisableConfirmation(boolean disableConfirmation) {
    this.disableConfirmation = disableConfirmation;
  }

  /**
   * Returns null on success and an error text on bad input; it does not throw. Only the exact
   * lowercase "true" or "false" pass. "TRUE" returns the error and leaves the flag unchanged. A
   * null raw value sets the flag to false.
   */
  public String setupConfirmation() {
    if (rawConfirmation == null)
    {
      setDisableConfirmation(false);
      return null;
    }

    else if (!rawConfirmation.equals("true") && !rawConfirmation.equals("false"))
    {
      return "On element 'confirmation', the value of the attribute '"
          + SchemaConstants.OSD_ATTR_SERVICE_CONFIRMATION_DISABLE.getName()
          + "' must be \"true\" or \"false\".";
    }
    
    else {
      setDisableConfirmation(Boolean.valueOf(rawConfirmation));
      return null;
    }
    
  }
}
