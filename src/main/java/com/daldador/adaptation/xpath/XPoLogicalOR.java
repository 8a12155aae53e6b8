/*
 * Defines the logical OR operator; getLabel formats the localized OR message through the display
 * policy for the given locale.
 */
package com.daldador.adaptation.xpath;

import com.daldador.base.text.DisplayPolicyFactory;
import com.valbenia.i18n.EbxMessages;

import java.util.Locale;

final class XPoLogicalOR extends XPoLogical {
   protected XPoLogicalOR(String diplayToken, String xmlToken) {
      super(diplayToken, xmlToken);
   }

   public String getLabel(Locale locale) {
      return DisplayPolicyFactory.getPolicyForLocale(locale).formatUserMessage(EbxMessages.get_Filter_Operator_Or());
   }
}
