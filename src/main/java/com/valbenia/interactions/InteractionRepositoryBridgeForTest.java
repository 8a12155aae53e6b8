/*
 * Static helpers forward to an InteractionRepository's update, accept, reject and create
 * operations, supplying the extra arguments each one takes. accept and reject each build a fresh
 * WfiQueueExecutionContext from null, and createInteraction passes the key inside a manager
 * component. No state is kept between calls.
 */
package com.valbenia.interactions;

import com.valbenia.service.Session;
import com.valbenia.ui.UIHttpManagerComponent;
import com.valbenia.ui.UIHttpManagerComponentBridge;
import com.valbenia.workflow.WfiQueueExecutionContext;

public final class InteractionRepositoryBridgeForTest
{
  public static void updateInternalParameters(InteractionRepository anInteractionRepository,
      InteractionKey aKey,
      InteractionHelper.ParametersMap internalParameters,
      Interaction.State aState,
      Session aSession) throws InteractionException
  {
    anInteractionRepository.updateInternalParameters(aKey,
        internalParameters,
        aState,
        aSession);
  }

  public static void accept(InteractionRepository anInteractionRepository,
      InteractionKey aKey,
      Session aSession) throws InteractionException
  {
    // The context is built anew on each call, so nothing carries over between invocations.
    anInteractionRepository.accept(aKey,
        aSession,
        new WfiQueueExecutionContext(null));
  }

  public static void reject(InteractionRepository anInteractionRepository,
      InteractionKey aKey,
      Session aSession) throws InteractionException
  {
    anInteractionRepository.reject(aKey,
        aSession,
        new WfiQueueExecutionContext(null));
  }

  static public void createInteraction(@SuppressWarnings("hiding") InteractionKey aKey,
      InteractionRepository anInteractionRepository,
      Session aSession) throws InteractionException
  {
    UIHttpManagerComponent mc = UIHttpManagerComponent.createWithBaseURI("");
    // The key has to be set before the create call, because the component is the only route by
    // which the key reaches the repository.
    UIHttpManagerComponentBridge.setInteractionKey(aKey, mc);
    anInteractionRepository.createInteraction(aSession, mc, false);
  }

}
