/*
 * For each chosen slave that is in the UNAVAILABLE state, calls initSubscription on the master
 * output services; the slave's stored state is not written here. A slave in any other state, or
 * whose call throws, gets an error line while the remaining slaves are still processed. When no
 * slave fails and the service was called on a table selection, the service ends.
 */
package com.valbenia.d3.ui;

import com.daldador.base.text.Severity;
import com.valbenia.d3.D3Repository;
import com.valbenia.d3.D3Slave;
import com.valbenia.d3.D3SlaveStateImpl;
import com.valbenia.d3.master.MdpSlave;
import com.valbenia.i18n.CoreMessages;
import com.valbenia.service.OperationException;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

/**
 * Service that initializes the subscription of the chosen slaves that are unavailable.
 */
final class D3mServiceInitSubscription extends D3mUIService
{

  protected D3mServiceInitSubscription(final HttpServletRequest aRequest)
  {
    super(aRequest);
  }

  @Override
  protected void handleResponseBody()
  {
    boolean hasFailure = false;

    final List<MdpSlave> mdpSlaves = getSlavesChosen();
    // Nothing chosen: returns without writing any message.
    if (mdpSlaves.isEmpty())
      return;

    for (final MdpSlave slave : mdpSlaves)
      try
      {
        // Only operate on a slave that is unavailable
        final D3Slave.State currentState = slave.getSlaveState();
        final D3Slave.State expectedState = D3SlaveStateImpl.UNAVAILABLE;
        if (!expectedState.equals(currentState))
          throw OperationException
              .createError(CoreMessages.get_D3_Error_Master_UiService_IllegalSlaveState(
                  currentState.getLabel(), expectedState.getLabel()));

        D3Repository.getD3Repository().getMasterRepository().getMasterOutputServices()
            .initSubscription(slave);
      }
      catch (final OperationException ex)
      {
        // OperationException gives a message in the user's locale; any other exception is shown
        // through its toString.
        final String localizedCause = ex.getMessageForLocale(getContext().getLocale());
        addLine(CoreMessages.get_D3_Services_Master_InitSubscription_Failed(
            slave.getRepositoryLabel(), localizedCause), Severity.ERROR);
        hasFailure = true;
      }
      catch (final Exception ex)
      {
        addLine(CoreMessages.get_D3_Services_Master_InitSubscription_Failed(
            slave.getRepositoryLabel(), ex.toString()), Severity.ERROR);
        hasFailure = true;
      }

    if (!hasFailure && getContext().isCalledOnTableSelection())
      endService();

  }
}
