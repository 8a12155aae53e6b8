/*
 * Subscribes this slave node to its master for the delivery profiles it has subscribed, then asks
 * the master for initialization, writing one result line per step into the page body that
 * D3mUIService wraps in a form. Each step's status decides whether the service stops with an error
 * line or goes on to the next step. Every error except the unknown-profiles case is also written
 * to the D3 log. Any exception thrown along the way ends in the catch block and is reported as a
 * subscribe failure.
 */
package com.valbenia.d3.ui;

import com.daldador.base.text.Severity;
import com.daldador.boot.VM;
import com.valbenia.d3.D3Repository;
import com.valbenia.d3.communication.D3Constants;
import com.valbenia.d3.communication.SubscribeResponse;
import com.valbenia.d3.communication.WaitingInitializationResponse;
import com.valbenia.d3.slave.SlaveRepository;
import com.valbenia.i18n.CoreMessages;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

final class D3mServiceSubscribe extends D3mUIService
{
  protected D3mServiceSubscribe(HttpServletRequest aRequest)
  {
    super(aRequest);
  }
  
  @Override
  protected void handleResponseBody()
  {
    try
    {
      D3Repository d3Repository = D3Repository.getD3Repository();
      SlaveRepository slaveRepository = d3Repository.getSlaveRepository();
      // A null slave repository means the node is not running in slave mode, so the master is
      // never contacted and the page shows only this error.
      if (slaveRepository == null)
      {
        String reason = "The D3 mode must be 'slave'.";
        addLine(CoreMessages.get_D3_Services_Slave_Subscribe_Failed(reason), Severity.ERROR);
        VM.log.d3Error("Unable to subscribe slave: " + reason);
        return;
      }
      List<String> deliveryProfilesSubcribed = slaveRepository.getDeliveryProfilesSubscribed();
      SubscribeResponse subscribe = slaveRepository.getSlaveOutputServices().subscribe(deliveryProfilesSubcribed);
      // The subtitle is written only after the subscribe call returns, so an exception thrown by
      // that call shows the error line without the subtitle.
      writer.addSubtitle(CoreMessages.get_D3_Services_Slave_Subscribe_Result_Title());
      // An exception status ends the service here, so initialization is never attempted.
      if (subscribe.getStatus() == D3Constants.STATUS_EXCEPTION)
      {
        addLine(CoreMessages.get_D3_Services_Slave_Subscribe_Failed(subscribe.getMessage()), Severity.ERROR);
        VM.log.d3Error("Unable to subscribe slave: " + subscribe.getMessage());
        return;
      }
      // Unknown profiles are shown as an error but do not return, so initialization below still
      // runs with whatever profiles the master reported as known.
      if (subscribe.getStatus() == D3Constants.STATUS_UNKNOWN_PROFILES)
      {
        addLine(CoreMessages.get_D3_Services_Slave_Subscribe_Failed(subscribe.getMessage()), Severity.ERROR);

      }
      else
      {
        addLine(CoreMessages.get_D3_Services_Slave_Subscribe_Result(), Severity.INFO);
      }
      
      // Initialization uses the profiles the master knows and a fresh id from createUniqUUID.
      // Any nonzero status stops before the success line.
      WaitingInitializationResponse waitingResponse = slaveRepository.getSlaveOutputServices().waitingInitialization(slaveRepository.createUniqUUID(), subscribe.getKnownDeliveryProfiles());
      if (waitingResponse.getStatus() != D3Constants.STATUS_OK)
      {
        addLine(CoreMessages.get_D3_Services_Slave_Initialization_Failed(waitingResponse.getMessage()), Severity.ERROR);
        VM.log.d3Error("Unable to initialize slave: " + waitingResponse.getMessage());
        return;
      }
      addLine(CoreMessages.get_D3_Services_Slave_Initialization_Result(), Severity.INFO);
    }
    catch (Exception ex)
    {
      // This covers exceptions from the repository lookup and from both remote calls;
      // ex.toString() shows the exception class followed by its message.
      addLine(CoreMessages.get_D3_Services_Slave_Subscribe_Failed(ex.toString()), Severity.ERROR);
      VM.log.d3Error("Unable to subscribe slave.", ex);
    }
  }
}
