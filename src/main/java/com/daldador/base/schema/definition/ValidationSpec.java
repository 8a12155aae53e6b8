/*
 * Holds a commit-blocking setting as a raw string, plus a localized validation message. The
 * message object is created by the first setSeverity or setMessage call, so getValidationMessage
 * returns null until then. Later calls update that same object.
 */
package com.daldador.base.schema.definition;

import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageLocalized;

import java.util.Locale;

public final class ValidationSpec 
{
private String blocksCommit;
private UserMessageLocalized validationMessage;

public String getBlocksCommit()
  {
    return blocksCommit;
  }

public void setBlocksCommit(String aBlocksCommit)
  {
    blocksCommit=aBlocksCommit;
  }

public UserMessageLocalized getValidationMessage()
	{
		return validationMessage;
	}
	
public void setSeverity(Severity severity)
{
	if (validationMessage== null) validationMessage=new UserMessageLocalized();
	validationMessage.setSeverity(severity);
}

public void setSeverity(String severityLabel)
{
	if (validationMessage== null) validationMessage=new UserMessageLocalized();
	// The label is converted with Severity.parseLabel before it is stored.
	validationMessage.setSeverity(Severity.parseLabel(severityLabel));
}
	
public void setMessage(String message)
{
	if (validationMessage== null) validationMessage=new UserMessageLocalized();
	// Passes a null locale, so the message is stored without a locale.
	validationMessage.setMessage(null,message);
}

public void setMessage(Locale locale,String message)
{
	if (validationMessage== null) validationMessage=new UserMessageLocalized();
	validationMessage.setMessage(locale,message);
}
}
