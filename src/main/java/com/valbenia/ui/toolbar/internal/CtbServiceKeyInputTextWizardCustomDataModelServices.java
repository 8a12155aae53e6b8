/*
 * Gives the custom data-model services entry of the service key wizard its label, taken from
 * BuiltInMessages.
 */
package com.valbenia.ui.toolbar.internal;

import com.daldador.base.text.UserMessage;
import com.valbenia.i18n.module.BuiltInMessages;

public final class CtbServiceKeyInputTextWizardCustomDataModelServices extends CtbServiceKeyWizardAbstractInputText
{
	@Override
  public UserMessage getLabel()
  {
	  return BuiltInMessages.get_ServiceGroup_AllCustomServices_Datamodel_Label();
  }	
}
