/*
 * Dispatches an incoming D3 SOAP action to the master or slave input services of the local D3
 * repository and returns the reply as a DOM Document. handleAction reads the repository mode and,
 * on a master node, tries the master actions first. If none matches and the node is also a slave,
 * it falls back to the slave actions. Each recognised action follows the same path: build a
 * request bean from the SOAP root element, log it, call the matching service, log the response
 * bean and turn it into a Document. Failures along the way are answered with a standard exception
 * document rather than thrown to the caller.
 */
package com.valbenia.dataservices.d3;

import com.daldador.base.misc.SOAPMessageHelper;
import com.valbenia.d3.D3Repository;
import com.valbenia.d3.communication.AckTransferVersionRequest;
import com.valbenia.d3.communication.AckTransferVersionResponse;
import com.valbenia.d3.communication.ActivateRequest;
import com.valbenia.d3.communication.ActivateResponse;
import com.valbenia.d3.communication.D3XmlUtils;
import com.valbenia.d3.communication.DeactivateRequest;
import com.valbenia.d3.communication.DeactivateResponse;
import com.valbenia.d3.communication.DeleteBranchRequest;
import com.valbenia.d3.communication.DeleteBranchResponse;
import com.valbenia.d3.communication.FullResyncRequest;
import com.valbenia.d3.communication.FullResyncResponse;
import com.valbenia.d3.communication.GetCurrentVersionRequest;
import com.valbenia.d3.communication.GetCurrentVersionResponse;
import com.valbenia.d3.communication.GetStatusRequest;
import com.valbenia.d3.communication.GetStatusResponse;
import com.valbenia.d3.communication.InitSubscriptionRequest;
import com.valbenia.d3.communication.InitSubscriptionResponse;
import com.valbenia.d3.communication.InitTransferRequest;
import com.valbenia.d3.communication.InitTransferResponse;
import com.valbenia.d3.communication.NotifyStopRequest;
import com.valbenia.d3.communication.NotifyStopResponse;
import com.valbenia.d3.communication.SubscribeRequest;
import com.valbenia.d3.communication.SubscribeResponse;
import com.valbenia.d3.communication.SwitchVersionCommitRequest;
import com.valbenia.d3.communication.SwitchVersionCommitResponse;
import com.valbenia.d3.communication.SwitchVersionRequest;
import com.valbenia.d3.communication.SwitchVersionResponse;
import com.valbenia.d3.communication.SwitchVersionRollbackRequest;
import com.valbenia.d3.communication.SwitchVersionRollbackResponse;
import com.valbenia.d3.communication.UnregisterRequest;
import com.valbenia.d3.communication.UnregisterResponse;
import com.valbenia.d3.communication.WaitingInitializationRequest;
import com.valbenia.d3.communication.WaitingInitializationResponse;
import com.valbenia.d3.master.MasterInputServices;
import com.valbenia.d3.slave.SlaveInputServices;
import com.valbenia.d3.slave.SlaveRepository;
import com.valbenia.dataservices.DataServicesException;
import com.valbenia.service.Session;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.soap.SOAPElement;

import org.w3c.dom.Document;

/**
 * 
 * D3 Operation Factory.
 * Gives a <code>Document</code> for a given operation
 */

public final class D3OperationFactory
{


  /**
   * The class is never instantiated; it only offers the static handleAction entry point.
   */
  private D3OperationFactory()
  {
  }


  /**
   * @param anAction                Operation name.
   * @param aRootElement            Root Element.
   * @param aProtocol               HTTP or HTTPS; JMS for Java Message Service.
   * @param aSession                A Session. 
   * @return A response <code>Document</code> according to <code>anAction</code>.
   */

  public static Document handleAction(
    String anAction,
    SOAPElement aRootElement,
    SOAPMessageHelper.Protocol aProtocol,
    Session aSession)
  {
    Document doc;
    try
    {

      // The mode is read once per call from the shared D3Repository, so the master and slave
      // checks below see the same value.
      D3Repository.Mode mode = D3Repository.getD3Repository().getMode();
      if(mode.isSingleNode())
      {
        // In single-node mode every action is refused. The catch below turns this into a standard
        // exception document like any other failure.
        throw new DataServicesException("Operation "+anAction+" not supported, mode is neither master nor slave");
      }

      if(mode.isMaster())
      {
        // Master operations are tried first; if none matches, the action is
        // handled as a slave one, provided this node is also a slave.
        doc = handleMasterOperationsOrNull(anAction, aRootElement, aProtocol, aSession);
        if(doc != null)
        {
          return doc;
        }

        // Reached only when the action is not a master action, and a master-only node has nowhere
        // else to send it. For example, "getStatus-request" on a node that is master but not slave
        // ends here.
        if(! mode.isSlave())
        {
          throw new DataServicesException("Slave Operation "+anAction+" not supported");
        }

      }

      // Reached when the node is not a master, or when it is both master and slave and the action
      // was not a master one. An unknown action still fails inside handleSlaveActions.
      doc = handleSlaveActions(anAction, aRootElement, aProtocol, aSession);

    }
    catch(Exception anEx)
    {
      try
      {
        // Every Exception is converted into a response document built from the action name and
        // root element. This covers service failures, runtime exceptions and the
        // DataServicesExceptions thrown above, so callers get a Document as the reply.
        doc = D3XmlUtils.getStandardException(anAction, aRootElement, anEx);
      }
      catch (ParserConfigurationException aParserEx)
      {
        // Only a failure to build that exception document escapes. It is wrapped unchecked because
        // handleAction declares no checked exceptions.
        throw new RuntimeException("Action "+anAction+" aborted.", aParserEx);
      }
    }
    return doc;
  }

  /**
   * Matches the action against the slave action names and serves it through the slave repository's
   * input services. An unrecognised name throws here instead of returning null, unlike the master
   * lookup.
   */
  private static Document handleSlaveActions(String anAction, SOAPElement aRootElement,
                                                SOAPMessageHelper.Protocol aProtocol, Session aSession)
    throws ParserConfigurationException, DataServicesException
  {
    Document doc;
    SlaveRepository slaveRepository = D3Repository.getD3Repository().getSlaveRepository();
    // Checked before any action is matched, so with no slave repository every slave action, known
    // or not, fails with this message.
    if(slaveRepository == null)
    {
      throw new DataServicesException("Master operation to the slave \""+ anAction +
        "\" cannot be executed since the slave repository is null.");
    }

    final SlaveInputServices slaveInputServices = slaveRepository.getSlaveInputServices();

    if("getCurrentVersion-request".equals(anAction))
    {
      // Slave request beans parse the root element with the slave repository at hand. Each is
      // logged before the service call, so the input is recorded even when the call throws.
      GetCurrentVersionRequest request = new GetCurrentVersionRequest(aRootElement, slaveRepository);
      D3Repository.logInputBean(request, aProtocol);

      final GetCurrentVersionResponse response =
        slaveInputServices.getCurrentVersion(request);

      D3Repository.logOutputBean(response, aProtocol);
      doc = response.toDocument();
    }
    else if("init-transfer-version-request".equals(anAction))
    {
      InitTransferRequest request = new InitTransferRequest(aRootElement, slaveRepository);
      D3Repository.logInputBean(request, aProtocol);

      // This action also needs the caller's Session, which is passed straight through to the slave
      // service.
      InitTransferResponse response = slaveInputServices.initTransfert(request, aSession);
      D3Repository.logOutputBean(response, aProtocol);

      doc = response.toDocument();

    }
    else if("switchVersion-request".equals(anAction))
    {
      SwitchVersionRequest request = new SwitchVersionRequest(aRootElement, slaveRepository);
      D3Repository.logInputBean(request, aProtocol);

      // The three switchVersion actions hand only the request's communication key to the service;
      // the whole parsed request is used for the input log.
      SwitchVersionResponse response =
        slaveInputServices.switchVersion(request.getCommunicationKey());
      D3Repository.logOutputBean(response, aProtocol);

      doc = response.toDocument();

    }
    else if("switchVersion-commit-request".equals(anAction))
    {
      SwitchVersionCommitRequest request = new SwitchVersionCommitRequest(aRootElement, slaveRepository);
      D3Repository.logInputBean(request, aProtocol);

      SwitchVersionCommitResponse response =
        slaveInputServices.switchVersionCommit(request.getCommunicationKey());
      D3Repository.logOutputBean(response, aProtocol);

      doc = response.toDocument();

    }
    else if("switchVersion-rollback-request".equals(anAction))
    {
      SwitchVersionRollbackRequest request = new SwitchVersionRollbackRequest(aRootElement, slaveRepository);
      D3Repository.logInputBean(request, aProtocol);

      SwitchVersionRollbackResponse response =
        slaveInputServices.switchVersionRollback(request.getCommunicationKey());
      D3Repository.logOutputBean(response, aProtocol);

      doc = response.toDocument();

    }
    else if("getStatus-request".equals(anAction))
    {
      // Status, activate, deactivate and initSubscription read nothing from the root element.
      // Their request bean is built from the repository only so the call is logged, and the
      // service method takes no arguments.
      GetStatusRequest request = new GetStatusRequest(slaveRepository);
      D3Repository.logInputBean(request, aProtocol);
      GetStatusResponse response = slaveInputServices.getStatus();
      D3Repository.logOutputBean(response, aProtocol);

      doc = response.toDocument();

    }
    else if("activate-request".equals(anAction))
    {
      ActivateRequest request = new ActivateRequest(slaveRepository);
      D3Repository.logInputBean(request, aProtocol);

      ActivateResponse response = slaveInputServices.activate();
      D3Repository.logOutputBean(response, aProtocol);

      doc = response.toDocument();

    }
    else if("deactivate-request".equals(anAction))
    {
      DeactivateRequest request = new DeactivateRequest(slaveRepository);
      D3Repository.logInputBean(request, aProtocol);

      DeactivateResponse response = slaveInputServices.deactivate();
      D3Repository.logOutputBean(response, aProtocol);

      doc = response.toDocument();

    }
    else if("initSubscription-request".equals(anAction))
    {
      InitSubscriptionRequest request = new InitSubscriptionRequest(slaveRepository);
      D3Repository.logInputBean(request, aProtocol);

      InitSubscriptionResponse response = slaveInputServices.initSubscription();

      D3Repository.logOutputBean(response, aProtocol);

      doc = response.toDocument();

    }
    else if("deleteDeliveryBranch-request".equals(anAction))
    {
      DeleteBranchRequest request = new DeleteBranchRequest(aRootElement, slaveRepository);
      D3Repository.logInputBean(request, aProtocol);
      // Unlike the switchVersion actions, the whole parsed request is handed to the service.
      final DeleteBranchResponse response = slaveInputServices.delete(request);
      D3Repository.logOutputBean(response, aProtocol);

      doc = response.toDocument();
    }
    else
    {
      // Any action name not listed above ends here, and handleAction turns this exception into an
      // exception document.
      throw new DataServicesException("Master operation "+ anAction +" not supported");
    }
    return doc;
  }

  /**
   * Matches the action against the master action names and returns null, rather than throwing, to
   * signal "not a master action" so handleAction can try the slave actions next. Master request
   * beans are built from the root element alone, with no repository argument.
   */
  private static Document handleMasterOperationsOrNull(String anAction, SOAPElement aRootElement,
                                                       SOAPMessageHelper.Protocol aProtocol, Session aSession)
    throws ParserConfigurationException, DataServicesException
  {
    Document doc;
    // The master services are looked up before matching, so this lookup runs for every action on a
    // master node, including those later handled as slave actions.
    final MasterInputServices masterInputServices =
      D3Repository.getD3Repository().getMasterRepository().getMasterInputServices();

    if("subscribe-request".equals(anAction))
    {
      SubscribeRequest request = new SubscribeRequest(aRootElement);
      D3Repository.logInputBean(request, aProtocol);

      final SubscribeResponse response = masterInputServices.subscribe(request);

      D3Repository.logOutputBean(response, aProtocol);

      doc = response.toDocument();

    }
    else if("waiting-initialization-request".equals(anAction))
    {
      WaitingInitializationRequest request = new WaitingInitializationRequest(aRootElement);
      D3Repository.logInputBean(request, aProtocol);
      final WaitingInitializationResponse response =
        masterInputServices.waitingInitialization(request);
      D3Repository.logOutputBean(response, aProtocol);

      doc = response.toDocument();

    }
    else if("ack-transfer-version-request".equals(anAction))
    {
      AckTransferVersionRequest request = new AckTransferVersionRequest(aRootElement);
      D3Repository.logInputBean(request, aProtocol);

      final AckTransferVersionResponse response =
        masterInputServices.ackTransferVersion(request);
      D3Repository.logOutputBean(response, aProtocol);
      doc = response.toDocument();
    }
    else if("unregister-request".equals(anAction))
    {
      UnregisterRequest request = new UnregisterRequest(aRootElement);
      D3Repository.logInputBean(request, aProtocol);
      final UnregisterResponse response = masterInputServices.unregister(request);
      D3Repository.logOutputBean(response, aProtocol);
      doc = response.toDocument();
    }
    else if("notifyStop-request".equals(anAction))
    {
      NotifyStopRequest request = new NotifyStopRequest(aRootElement);
      D3Repository.logInputBean(request, aProtocol);
      final NotifyStopResponse response = masterInputServices.notifyStop(request);
      D3Repository.logOutputBean(response, aProtocol);
      doc = response.toDocument();
    }
    else if("fullResync-request".equals(anAction))
    {
      FullResyncRequest request = new FullResyncRequest(aRootElement);
      D3Repository.logInputBean(request, aProtocol);
      // Full resync is the only master action that receives the caller's Session.
      final FullResyncResponse response = masterInputServices.fullResync(request, aSession);
      D3Repository.logOutputBean(response, aProtocol);
      doc = response.toDocument();
    }
    else
    {
      // No match: null is the signal handleAction checks for, not an error.
      doc = null;
    }
    return doc;
  }

}
