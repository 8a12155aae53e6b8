/*
 * Enqueues, on the master, an asynchronous full resynchronization of the delivery branch behind
 * the current adaptation, starting from the branch's current version. A branch without a current
 * version gets an error line and nothing is broadcast. A broadcast failure is reported with its
 * cause in the user's locale.
 */
package com.valbenia.d3.ui;

import com.daldador.base.text.Severity;
import com.valbenia.d3.D3Broadcast;
import com.valbenia.d3.D3NodeAsMasterImpl;
import com.valbenia.d3.D3NodeFactory;
import com.valbenia.d3.master.MdpDeliveryBranch;
import com.valbenia.i18n.CoreMessages;
import com.valbenia.instance.VersionKey;
import com.valbenia.service.OperationException;

import javax.servlet.http.HttpServletRequest;

final class D3mServiceFullResyncFromMaster extends D3mUIService
{

  protected D3mServiceFullResyncFromMaster(final HttpServletRequest aRequest)
  {
    super(aRequest);
  }

  @Override
  protected void handleResponseBody()
  {
    final MdpDeliveryBranch branch = MdpDeliveryBranch.getMdpDeliveryBranch(getAdaptation());

    final D3NodeFactory d3NodeFactory =
        D3NodeFactory.getInstance(getAdaptation().getHome().getRepository());
    final D3NodeAsMasterImpl d3NodeAsMaster=(D3NodeAsMasterImpl)d3NodeFactory.createForMasterFromSession(getContext().getSession());
    final VersionKey currentVersion = branch.getCurrentVersionKey();
    if (currentVersion == null)
    {
      addLine(CoreMessages.get_D3_Services_FullResync_CurrentVersionNotExist(branch.getBranchName()),
              Severity.ERROR);
      return;
    }
    // The handler is built from the current version key; nothing is sent until broadcast is
    // called.
    final D3Broadcast broadcastHandler = d3NodeAsMaster.getHandlerForAsynchronousFullResynchronization(currentVersion, null);
    try
    {
      broadcastHandler.broadcast();
      // Success here means only that broadcast returned without an exception.
      addLine(CoreMessages.get_D3_Services_FullResync_Status_Enqueued(), Severity.INFO);
    }
    catch (final OperationException ex)
    {
      final String localizedCause = ex.getMessageForLocale(getContext().getLocale());
      addLine(CoreMessages.get_D3_Services_FullResync_Status_Failed(localizedCause), Severity.ERROR);
    }
  }
}
