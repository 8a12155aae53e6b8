/*
 * A user message whose per-locale texts are rendered once, at creation, by XPath message
 * renderers. createMessage evaluates the renderers for every defined locale with that locale's
 * display policy and stores the results in a LocalizedText. Lookups then read the stored text, and
 * copies share it.
 */
package com.daldador.base.text;

import com.daldador.base.schema.definition.TNode;
import com.valbenia.instance.ValueContext;
import com.valbenia.ui.UIXPathMessageRenderers;

import java.util.Iterator;
import java.util.Locale;

public final class UserMessageExpression extends UserMessage {
   private final LocalizedText localizedText;
   private final MessageId messageId;

   private UserMessageExpression(LocalizedText localizedText, MessageId messageId, Severity severity, Object[] params) {
      super(severity, params);
      this.localizedText = localizedText;
      this.messageId = messageId;
   }

   public String getInternalId() {
      if (this.messageId == null) {
         return null;
      } else {
         return this.messageId.getName();
      }
   }

   protected String lookupRawString(Locale aLocale) {
      return this.localizedText.getMessage(aLocale);
   }

   protected String getRawStringOrNull(Locale aLocale) {
      // Unlike lookupRawString, this answers null for a locale without its own stored text.
      if (this.localizedText.isDefined(aLocale)) {
         return this.lookupRawString(aLocale);
      } else {
         return null;
      }
   }

   public static UserMessage createMessage(UIXPathMessageRenderers labels, MessageId aMessageId, TNode contextNode, ValueContext aValueContext, Severity severity) {
      LocalizedText aLocalizedText = new LocalizedText();
      Iterator<Locale> it = labels.getDefinedLocales();

      while(it.hasNext()) {
         Locale locale = it.next();
         DisplayPolicyImpl displayPolicyToUse = DisplayPolicyFactory.getPolicyForLocale(locale);
         // The node and value context are read now, so later changes to the values do not alter
         // the stored text.
         String message = labels.getMessage(contextNode, aValueContext, displayPolicyToUse);
         aLocalizedText.addLocaleText(locale, message);
      }

      // Null parameters mean the message starts with the shared empty array.
      return new UserMessageExpression(aLocalizedText, aMessageId, severity, null);
   }

   protected UserMessage copy(Object[] newObjects) {
      return new UserMessageExpression(this.localizedText, this.messageId, this.getSeverity(), newObjects);
   }
}
