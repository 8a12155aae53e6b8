package com.valbenia.d3.common;

import java.util.Locale;

/**
 * This interface represents a D3 notification adapter like e-mail.
 * 
 */
interface D3nAdapter
{
  /**
   * Send the events.
   * 
   * @param aConfigBuilder
   *          Events to send.
   * @param aLocale
   *          Locale to use for the notification(s).
   */
  void send(D3nConfigBuilder aConfigBuilder, Locale aLocale);

  /**
   * Check if the adapter is configured and has been activated.
   * 
   * @return <code>true</code> if the current processing adapter is configured and has been activated; otherwise return <code>false</code>.
   */
  boolean isConfiguredAndActivated();
}
