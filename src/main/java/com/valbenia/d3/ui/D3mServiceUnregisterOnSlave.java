/*
 * On a slave node, asks the master to unregister this slave through the slave output services and
 * writes one info or error line with the outcome. Exceptions from the unregister call are not
 * caught here and leave this method.
 */
package com.valbenia.d3.ui;

import com.daldador.base.text.Severity;
import com.daldador.boot.VM;
import com.valbenia.d3.D3Repository;
import com.valbenia.d3.communication.D3Constants;
import com.valbenia.d3.communication.UnregisterResponse;
import com.valbenia.d3.slave.SlaveRepository;
import com.valbenia.i18n.CoreMessages;

import javax.servlet.http.HttpServletRequest;

final class D3mServiceUnregisterOnSlave extends D3mUIService
{
  protected D3mServiceUnregisterOnSlave(HttpServletRequest aRequest)
  {
    super(aRequest);
  }
  
  @Override
  protected void handleResponseBody()
  {
    D3Repository d3Repository = D3Repository.getD3Repository();
    SlaveRepository slaveRepository = d3Repository.getSlaveRepository();
    // A null slave repository means the node is not in slave mode; this case is written to the D3
    // log as well as shown.
    if (slaveRepository == null)
    {
      String reason = "The D3 mode must be 'slave'.";
      addLine(CoreMessages.get_D3_Services_Slave_Unregister_Failed(reason), Severity.ERROR);
      VM.log.d3Error("Unable to unregister slave: " + reason);
    }
    else
    {
      UnregisterResponse unregisterReponse = slaveRepository.getSlaveOutputServices().unregister();
      // Only STATUS_OK counts as success; any other status shows the master's message on the page
      // without logging it.
      if (unregisterReponse.getStatus() == D3Constants.STATUS_OK)
      {
        addLine(CoreMessages.get_D3_Services_Slave_Unregister_Result(), Severity.INFO);
      }
      else
      {
        addLine(CoreMessages.get_D3_Services_Slave_Unregister_Failed(unregisterReponse.getMessage()), Severity.ERROR);
      }
    }
  }
}
