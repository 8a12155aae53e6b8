/*
 * Forces a message's severity to ERROR in place and returns that same instance.
 */
package com.daldador.base.text;

public final class UserMessageHelper {
   private UserMessageHelper() {
   }

   public static UserMessage updateSeverityToError(UserMessage aUserMessage) {
      aUserMessage.setSeverity(Severity.ERROR);
      return aUserMessage;
   }
}
