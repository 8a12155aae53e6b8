/*
 * Forces a notification to the federation threads and ends the service at once, writing no output.
 */
package com.valbenia.d3.ui;

import com.valbenia.d3.master.FederationThreadsNotificator;

import javax.servlet.http.HttpServletRequest;

final class D3mServiceRelaunchReplays extends D3mUIService
{

  protected D3mServiceRelaunchReplays(final HttpServletRequest aRequest)
  {
    super(aRequest);
  }

  @Override
  protected void handleResponseBody()
  {
    FederationThreadsNotificator.getInstance().forceNotification();
    endService();
  }
}
