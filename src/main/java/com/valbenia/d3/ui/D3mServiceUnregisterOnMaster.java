/*
 * On the master, deactivates each slave chosen in the table or on the record page and then deletes
 * its slave record. An error line is written for each deactivation that fails. Deletion runs in a
 * finally block, so a slave's record is removed even when its deactivation threw. A deletion
 * failure is only logged and is not shown on the page.
 */
package com.valbenia.d3.ui;

import com.daldador.base.text.Severity;
import com.daldador.boot.VM;
import com.valbenia.d3.D3Repository;
import com.valbenia.d3.master.MdpSlave;
import com.valbenia.i18n.CoreMessages;
import com.valbenia.service.OperationException;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

final class D3mServiceUnregisterOnMaster extends D3mUIService
{
  protected D3mServiceUnregisterOnMaster(HttpServletRequest aRequest)
  {
    super(aRequest);
  }
  
  @Override
  protected void handleResponseBody()
  {
    boolean hasFailure = false;
    List<MdpSlave> mdpSlaves = getSlavesChosen();
    // With no slave chosen the method returns at once, so the form shows an empty body.
    if (mdpSlaves.isEmpty()) return;
    for (MdpSlave slave : mdpSlaves)
    {
      try
      {
        D3Repository.getD3Repository().getMasterRepository().getMasterOutputServices().deactivate(slave);
      }
      catch (Exception ex)
      {
        addLine(CoreMessages.get_D3_Services_Master_Unregister_Failed(slave.getRepositoryLabel(), ex.toString()), Severity.ERROR);
        hasFailure = true;
      }
      finally
      {
        // Only OperationException is caught here, so a failed delete is logged and the loop moves
        // on to the remaining slaves.
        try
        {
          D3Repository.getD3Repository().getMasterRepository().getMasterFactory().getSlaveFactory().delete(slave);
        }
        catch (OperationException ex)
        {
          VM.log.kernelError("Error when deleting slave [" + slave.getRepositoryLabel() + "]", ex);
        }
      }

    }
    // The service closes itself only when no deactivation failed and it was started from a table
    // selection; otherwise the page stays open with its lines.
    if (!hasFailure && getContext().isCalledOnTableSelection()) endService();
  }
}
