/*
 * For each chosen slave, requires the AVAILABLE state, asks the master output services to
 * deactivate it, then marks it UNAVAILABLE and saves it through the slave factory. A failure on
 * one slave is reported as an error line and does not stop the others. When every slave succeeds
 * and the service was called on a table selection, the service ends.
 */
package com.valbenia.d3.ui;

import com.daldador.base.text.Severity;
import com.valbenia.d3.D3Repository;
import com.valbenia.d3.D3Slave;
import com.valbenia.d3.D3SlaveStateImpl;
import com.valbenia.d3.master.MasterFactory;
import com.valbenia.d3.master.MdpSlave;
import com.valbenia.i18n.CoreMessages;
import com.valbenia.service.OperationException;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

final class D3mServiceDeactivate extends D3mUIService
{

  protected D3mServiceDeactivate(final HttpServletRequest aRequest)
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

    final MasterFactory masterFactory =
        D3Repository.getD3Repository().getMasterRepository().getMasterFactory();

    for (final MdpSlave slave : mdpSlaves)
      try
      {
        // Do not operate on a slave if it is not available
        final D3Slave.State currentState = slave.getSlaveState();
        final D3Slave.State expectedState = D3SlaveStateImpl.AVAILABLE;
        if (!expectedState.equals(currentState))
          throw OperationException
              .createError(CoreMessages.get_D3_Error_Master_UiService_IllegalSlaveState(
                  currentState.getLabel(), expectedState.getLabel()));

        // The state is switched only after deactivate returns, so a slave whose deactivation
        // throws keeps its AVAILABLE state.
        D3Repository.getD3Repository().getMasterRepository().getMasterOutputServices()
            .deactivate(slave);
        // update state
        slave.mdpAdapter().switchToUpdate(getContext().getSession());
        slave.setSlaveState(D3SlaveStateImpl.UNAVAILABLE);
        masterFactory.getSlaveFactory().update(slave);

      }
      catch (final OperationException ex)
      {
        // OperationException gives a message in the user's locale; any other exception is shown
        // through its toString.
        addLine(CoreMessages.get_D3_Services_Master_Deactivation_Failed(
            slave.getRepositoryLabel(), ex.getMessageForLocale(getContext().getLocale())),
            Severity.ERROR);
        hasFailure = true;
      }
      catch (final Exception ex)
      {
        addLine(CoreMessages.get_D3_Services_Master_Deactivation_Failed(
            slave.getRepositoryLabel(), ex.toString()), Severity.ERROR);
        hasFailure = true;
      }

    if (!hasFailure && getContext().isCalledOnTableSelection())
      endService();
  }
}
