/*
 * Base checked exception that carries a localized UserMessage alongside an optional cause.
 */
package com.valbenia.staging.exception;

import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXAddonAPI;

import java.util.Locale;

@EBXAddonAPI
public class StagingLocalizedException extends Exception {
  private final UserMessage userMessage;

  public StagingLocalizedException(UserMessage userMessage, Throwable throwable) {
    super(throwable);
    this.userMessage = userMessage;
  }

  public UserMessage getUserMessage() {
    return userMessage;
  }

  /**
   * Falls back to getMessage when no UserMessage was given; since the constructor passes only the
   * cause to super, that is the cause's toString, or null without a cause.
   */
  public String formatMessage(Locale locale) {
    if (userMessage != null) {
      return userMessage.formatMessage(locale);
    }
    return getMessage();
  }
}
