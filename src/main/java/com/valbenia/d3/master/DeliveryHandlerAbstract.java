package com.valbenia.d3.master;

import com.valbenia.d3.DeliveryMode;
import com.valbenia.d3.master.status.DeliveryStatusDetailedLibrary;

import java.util.Set;

/**
 * Describes a delivery handler, which handles the delivery of a broadcast to the contributing
 * slave(s), through a cluster or a federation.
 */
abstract class DeliveryHandlerAbstract
{
  /**
   * The library is derived once from the mode, so status lookups always match this delivery mode.
   */
  private final DeliveryMode                  deliveryMode;
  private final DeliveryStatusDetailedLibrary statusDetailedLibrary;

  
  /**
   * The status library is resolved from the mode here, so subclasses only pass the mode.
   */
  DeliveryHandlerAbstract(DeliveryMode aDeliveryMode)
  {
    deliveryMode         = aDeliveryMode;
    statusDetailedLibrary = DeliveryStatusDetailedLibrary.getStatus(aDeliveryMode);
  }
  
  
  /**
   * Callback implementation when an ack comes from a slave.
   * 
   * @param   aStatus            the slave ack status
   * @param   aBroadcastContext  the broadcast context for which the ack applies
   * @param   aSlaveMessage      the message sent by the slave
   * @param   aSlaveStackTrace   the stacktrace sent by the slave when an error occurred
   */
  abstract void handleAck(int              aStatus,
                          BroadcastContext aBroadcastContext,
                          String           aSlaveMessage,
                          String           aSlaveStackTrace);
  
  
  /**
   * Return true when the delivery has been completed ie. all broadcast contexts have been treated.
   * 
   * @return  true when the delivery has been completed ie. all broadcast contexts have been treated
   */
  abstract boolean isCompleted();


  /**
   * Returns true when the delivery has failed.
   * 
   * @return  true when the delivery has failed
   */
  abstract boolean hasFailed();

  
  /**
   * Count the number of broadcast contexts for which slave ack is 'OK'.
   * 
   * @return the number of broadcast contexts for which slave ack is 'OK'
   */
  abstract int countOK();
  
  
  /**
   * Count the number of broadcast contexts for which slave ack is 'KO'.
   * 
   * @return the number of broadcast contexts for which slave ack is 'KO'
   */
  abstract int countKO();
  

  /**
   * Start the data delivery which depends upon the business case.
   */
  abstract void performDelivery();
  
  
  /**
   * Returns the managed broadcast contexts.
   * 
   * @return the managed broadcast contexts
   */
  abstract Set<BroadcastContext> getBroadcastContexts();
  
  
  /**
   * Returns the handler that has originated from this delivery handler
   * 
   * @return the handler that has originated from this delivery handler
   */
  abstract BroadcastHandlerAbstract getBroadcastHandler();
  
  
  /**
   * Returns the delivery mode.
   * 
   * @return the delivery mode
   */
  final DeliveryMode getDeliveryMode()
  {
    return deliveryMode;
  }
  
  
  /**
   * Return the delivery status tuned for the strategy.
   * 
   * @return the delivery status library pertaining to the strategy
   */
  final DeliveryStatusDetailedLibrary getStatusDetailedLibrary()
  {
    return statusDetailedLibrary;
  }
  
  
  /**
   * Marks every managed context as aborted, then persists all histories in one call. All statuses
   * must be set before that call, so that none is written with its old status.
   */
  final void processAbortForAllContexts()
  {
    // The loop covers the same set that is passed to persistDetailedHistories, so both act on
    // exactly the contexts from getBroadcastContexts.
    for(BroadcastContext context : getBroadcastContexts())
    {
      // Every managed context is expected to carry a detailed history.
      MdpHistory history = context.getDetailedHistory();
      
      // Persistence of the status
      history.setStatus(statusDetailedLibrary.getAbortedStatus());
    }
    
    // Persistence of the history
    getBroadcastHandler().persistDetailedHistories(getBroadcastContexts());
  }
}
