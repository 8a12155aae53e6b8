/*
 * Tracks a federation delivery across a fixed set of broadcast contexts. performDelivery marks the
 * global history as in progress and hands this handler to the federation manager, and each slave
 * ack or abort then updates and persists that context's detailed history. Completion is derived
 * from the detailed statuses. Once every context is OK, KO or aborted, the handler writes the
 * final global status and message through the broadcast handler.
 */
package com.valbenia.d3.master;

import com.daldador.boot.VM;
import com.valbenia.d3.DeliveryMode;
import com.valbenia.d3.DeliveryModeImpl;
import com.valbenia.d3.communication.D3Constants;
import com.valbenia.d3.master.status.DeliveryStatus;
import com.valbenia.d3.master.status.DeliveryStatusGlobalLibrary;

import java.util.Set;

/**
 * Represents a global federation broadcast. It contains several {@link BroadcastContext}.
 */
final class FederationDeliveryHandler extends DeliveryHandlerAbstract
{
  private final Set<BroadcastContext> expectedFederationBroadcastContexts;
  private final BroadcastHandlerAbstract broadcastHandler;
  /**
   * Set only when the delivery completes with at least one KO or aborted context, and it stays
   * false while contexts are still pending.
   */
  private boolean hasFailed = false;
  
  
  FederationDeliveryHandler(Set<BroadcastContext>  federationBroadcastContexts,
                            BroadcastHandlerAbstract broadcastHandler)
  {
    super(DeliveryMode.FEDERATION_MODE);
    
    this.expectedFederationBroadcastContexts = federationBroadcastContexts;
    this.broadcastHandler = broadcastHandler;    
  }


  @Override
  void handleAck(int              status,
                 BroadcastContext broadcastContext,
                 String           slaveMessage,
                 String           slaveStackTrace)
  {
    // Acks for contexts outside this handler's set are ignored without changing any state.
    if(!getBroadcastContexts().contains(broadcastContext))
      return;
    
    ackTransferVersion(status, broadcastContext, slaveMessage, slaveStackTrace);
    
    // Each ack is persisted first, and the global outcome is computed only by the ack that brings
    // the last context to a final status.
    if(!isCompleted())
      return;
    
    // Else: the execution is finished; it has failed if at least one slave failed (status = KO) or was aborted
    if(countKO() > 0 || countAborted() > 0)
      hasFailed = true;

    // On this path a KO or an aborted context marks failure.
    triggerEndPerform();
  }
  
  
  void handleAbort(BroadcastContext aBroadcastContext,
                   String           aMessage)
  {
    MdpHistory detailedHistory = aBroadcastContext.getDetailedHistory();
    
    detailedHistory.setStatus(getStatusDetailedLibrary().getAbortedStatus());
    detailedHistory.setMessage(aMessage);
    
    broadcastHandler.persistDetailedHistory(aBroadcastContext);

    
    // The aborted status set above counts toward completion, so aborting the last pending context
    // finishes the delivery, always as a failure.
    if(!isCompleted())
      return;
    
    // Else: the execution is finished
    hasFailed = true;

    triggerEndPerform();
  }


  private void ackTransferVersion(int              status,
                                  BroadcastContext broadcastContext,
                                  String           slaveMessage,
                                  String           slaveStackTrace)
  {
    FederationManager federationManager = broadcastHandler.getMasterRepository().getFederationManager();
    // The federation manager is told about the ack before the detailed status is changed.
    federationManager.handleAck(broadcastContext, this);
    
    MdpHistory detailedHistory = broadcastContext.getDetailedHistory();
    
    // if everything went well
    if(status == D3Constants.STATUS_OK)
      detailedHistory.setStatus(getStatusDetailedLibrary().getSuccessStatus(true));
    // else it failed
    else
    {
      detailedHistory.setStatus(getStatusDetailedLibrary().getFailureStatus(true));
      if (slaveStackTrace != null)
        detailedHistory.setStackTrace(slaveStackTrace);
    }
    // The slave message is stored for both outcomes and may be null, while the stack trace
    // replaces the stored one only on failure and only when it is present.
    detailedHistory.setMessage(slaveMessage);
      
    broadcastHandler.persistDetailedHistory(broadcastContext);
  }


  @Override
  protected boolean hasFailed()
  {
    return hasFailed;
  }


  private void triggerEndPerform()
  {
    // Retrieves the correct library for the federation
    DeliveryStatusGlobalLibrary statusLibForFederation = DeliveryStatusGlobalLibrary.getStatus(getDeliveryMode());
    
    // Retrieves the final status of the delivery
    // Information are stored in the global history
    if(hasFailed())
    {
      // For example, with 5 contexts, 1 KO and 1 aborted, the message reads 1 slave(s) failed and
      // 1 slave(s) aborted; it is logged, stored and persisted with the federation failure status.
      String message = "The federation delivery failed ("+countKO()+" slave(s) failed and "+countAborted()+" slave(s) aborted)";
      VM.log.d3Error(message);

      // Persists the global history to perform the job
      broadcastHandler.setMessage(message);
      broadcastHandler.setDeliveryStatus(statusLibForFederation.getFailureStatus());
      broadcastHandler.persistGlobalHistory();
      return;
    }

    //else
    broadcastHandler.setDeliveryStatus(statusLibForFederation.getSuccessStatus());
    // On success the global history is persisted twice: first with the success status alone, then
    // again with the success message set.
    broadcastHandler.persistGlobalHistory();

    // Constructs the success message (for the whole federation)
    String globalMessage = "The federation delivery succeeded";
    
    broadcastHandler.setMessage(globalMessage);

    // Persists the globalHistory to perform success-end job
    broadcastHandler.setDeliveryStatus(statusLibForFederation.getSuccessStatus());
    broadcastHandler.persistGlobalHistory();
  }
  
  
  @Override
  void performDelivery()
  {
    FederationManager federationManager = broadcastHandler.getMasterRepository().getFederationManager();
    
    // Without a context set, nothing is persisted and the manager is never given this handler.
    if(expectedFederationBroadcastContexts == null)
      return;
    
    DeliveryStatusGlobalLibrary statusLibForFederation = DeliveryStatusGlobalLibrary.getStatus(DeliveryModeImpl.FEDERATION_MODE);
    broadcastHandler.setDeliveryStatus(statusLibForFederation.getInProgressStatus());
    broadcastHandler.persistGlobalHistory();
    
    federationManager.addFederationContexts(this);
  }


  @Override
  Set<BroadcastContext> getBroadcastContexts()
  {
    return expectedFederationBroadcastContexts;
  }


  @Override
  BroadcastHandlerAbstract getBroadcastHandler()
  {
    return broadcastHandler;
  }
  
  
  int countAborted()
  {
    return countHistoriesMatch(getStatusDetailedLibrary().getAbortedStatus());
  }
  
  
  @Override
  int countKO()
  {
    return countHistoriesMatch(getStatusDetailedLibrary().getFailureStatus(true));
  }
  
  
  @Override
  int countOK()
  {
    return countHistoriesMatch(getStatusDetailedLibrary().getSuccessStatus(true));
  }
  
  
  private int countHistoriesMatch(DeliveryStatus aStatus)
  {
    int count = 0;
    for (BroadcastContext context : expectedFederationBroadcastContexts)
    {
      MdpHistory history = context.getDetailedHistory();
      // Statuses are compared by identity, so a history counts only when it holds the very
      // instance returned by the status library.
      if (aStatus == history.getDetailedStatus())
        count++;
    }
    return count;
  }

  
  @Override
  boolean isCompleted()
  {
    // For example, 4 contexts with 2 OK, 1 KO and 1 still pending give 4 != 3, so the delivery is
    // not complete yet.
    return expectedFederationBroadcastContexts.size() == countOK() + countKO() + countAborted();
  }
}
