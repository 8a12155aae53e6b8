/*
 * Asks, from a slave, for an asynchronous full resynchronization of the delivery branch behind the
 * current adaptation and shows the outcome. On success the response's own message is shown as
 * information. Otherwise the message is logged in the log locale, with the remote exception when
 * there is one, and shown to the user as an error.
 */
package com.valbenia.d3.ui;

import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.daldador.boot.VM;
import com.valbenia.d3.D3NodeAsSlaveImpl;
import com.valbenia.d3.D3NodeFactory;
import com.valbenia.d3.common.D3RemoteException;
import com.valbenia.d3.common.SynchronizationMode;
import com.valbenia.d3.communication.D3Constants;
import com.valbenia.d3.communication.FullResyncResponse;
import com.valbenia.d3.slave.MdpSlaveDeliveryBranch;

import javax.servlet.http.HttpServletRequest;

final class D3mServiceFullResyncFromSlave extends D3mUIService
{

  protected D3mServiceFullResyncFromSlave(final HttpServletRequest aRequest)
  {
    super(aRequest);
  }

  @Override
  protected void handleResponseBody()
  {
    // The branch is opened for read only; just its branch key is used.
    final MdpSlaveDeliveryBranch branch = MdpSlaveDeliveryBranch.initForRead(getAdaptation());

    final D3NodeFactory d3NodeFactory =
        D3NodeFactory.getInstance(getAdaptation().getHome().getRepository());
    final D3NodeAsSlaveImpl d3NodeAsSlave = (D3NodeAsSlaveImpl) d3NodeFactory.createForSlaveFromSession(getContext().getSession());
    final FullResyncResponse response =
        d3NodeAsSlave.fullResynchronization(branch.getBranchKey(), SynchronizationMode.ASYNCHRONOUS,
            0L);
    // status 0 means the request succeeded
    if (response.getStatus() == D3Constants.STATUS_OK)
    {
      addLine(response.getUserMessage(), Severity.INFO);
    }
    else
    {
      final D3RemoteException ex = response.getException();
      final UserMessage userMessage = response.getUserMessage();
      // The log line is formatted in the log locale, while the user sees the same message in the
      // UI.
      final String logMessage =
          "Error on request for full resynchronization for reason: "
              + userMessage.formatMessage(VM.getLocalization().getLocaleForLog());
      if (ex != null)
      {
        VM.log.d3Error(logMessage, ex);
      }
      else
      {
        VM.log.d3Error(logMessage);
      }
      addLine(userMessage, Severity.ERROR);
    }
  }
}
