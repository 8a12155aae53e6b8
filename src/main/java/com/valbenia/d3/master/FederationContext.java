package com.valbenia.d3.master;

/**
 * A federation context defines a context for a federation broadcast. It gathers a broadcast context, a
 * federation handler, a federation delivery thread as well as the managed action on this pair.
 * 
 *  @see FederationManager
 *  @see FederationDeliveryThread
 *  @see FederationDeliveryHandler
 */
final class FederationContext
{
  /**
   * The handler and the broadcast context are fixed for the life of this object. Only the thread
   * and the action change.
   */
  private final FederationDeliveryHandler federationHandler;
  
  private final BroadcastContext broadcastContext;
  
  /**
   * This stays null until setFederationDeliveryThread is called.
   */
  private FederationDeliveryThread federationDeliveryThread;
  /**
   * The action starts at CREATE_THREAD and handleAck moves it to STOP_THREAD. RUNNING_THREAD is
   * only reached through setManagementAction.
   */
  private Action action;

  
  protected enum Action
  {
    CREATE_THREAD,
    STOP_THREAD,
    RUNNING_THREAD;
  }
  
  
  /**
   * Instanciates a new Federation Context 
   *
   * @param   aBroadcastContext    the corresponding broadcast context
   * @param   aFederationHandler   the corresponding federation handler
   */
  FederationContext(BroadcastContext        aBroadcastContext,
                    FederationDeliveryHandler aFederationHandler)
  {
    broadcastContext = aBroadcastContext;
    federationHandler = aFederationHandler;
    action = Action.CREATE_THREAD;
  }

  
  /**
   * Handles the ack event: the delivery thread is to be stopped.
   */
  protected void handleAck()
  {
    // An ack always requests a stop, whatever the current action is.
    action = Action.STOP_THREAD;
  }


  /**
   * Returns the current action of the manager
   *
   * @return the current action of the manager
   */
  protected Action getManagementAction()
  {
    return action;
  }


  /**
   * Sets the current action description of the manager
   *
   * @param anAction the current action description
   */
  protected void setManagementAction(Action anAction)
  {
    action = anAction;
  }
  
  
  /**
   * Returns the broadcast context of a federation context
   *
   * @return the broadcast context of a federation context
   */
  protected BroadcastContext getBroadcastContext()
  {
    return broadcastContext;
  }


  /**
   * Returns the handler of the federation context
   *
   * @return the handler of the federation context
   */
  protected FederationDeliveryHandler getFederationDeliveryHandler()
  {
    return federationHandler;
  }


  /**
   * Sets the current federation delivery thread of the federation context
   *
   * @param aFederationDeliveryThread the current federation delivery thread of the federation context
   */
  protected void setFederationDeliveryThread(FederationDeliveryThread aFederationDeliveryThread)
  {
    federationDeliveryThread = aFederationDeliveryThread;
  }
  
  
  /**
   * Returns the current federation delivery thread of the federation context
   *
   * @return the current federation delivery thread of the federation context
   */
  protected FederationDeliveryThread getFederationDeliveryThread()
  {
    return federationDeliveryThread;
  }
}
