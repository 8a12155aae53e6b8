/*
 * Gives the custom module services entry of the service key wizard its label, taken from
 * BuiltInMessages.
 */
package com.valbenia.ui.toolbar.internal;

import com.daldador.base.text.UserMessage;
import com.valbenia.i18n.module.BuiltInMessages;

public final class CtbServiceKeyInputTextWizardCustomModuleServices extends CtbServiceKeyWizardAbstractInputText
{
	@Override
  public UserMessage getLabel()
  {
	  return BuiltInMessages.get_ServiceGroup_AllCustomServices_Module_Label();
  }	
}
