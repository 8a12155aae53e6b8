/*
 * A user message whose raw text comes from a message id formatted for the requested locale; the
 * id's name serves as the internal id.
 */
package com.daldador.base.text;

import java.util.Locale;

public final class UserMessageInI18n extends UserMessage {
   private final MessageId messageId;

   public UserMessageInI18n(Severity severity, MessageId id, Object[] params) {
      super(severity, params);
      this.messageId = id;
   }

   protected String lookupRawString(Locale aLocale) {
      return this.messageId.formatMessage(aLocale);
   }

   protected String getRawStringOrNull(Locale aLocale) {
      // This forwards to lookupRawString, so it never checks whether the locale has its own text.
      return this.lookupRawString(aLocale);
   }

   public String getInternalId() {
      return this.messageId.getName();
   }

   protected UserMessage copy(Object[] newObjects) {
      return new UserMessageInI18n(this.getSeverity(), this.messageId, newObjects);
   }
}
