package com.valbenia.d3.slave;

import com.valbenia.build.EBXPublicAPI;
import com.valbenia.d3.DeliveryMode;
import com.valbenia.instance.BranchKey;
import com.valbenia.instance.Repository;
import com.valbenia.instance.VersionKey;
import com.valbenia.service.Session;

/**
 * Execution context of the {@link D3ReceiveBroadcastTrigger} trigger passed to both {@link D3ReceiveBroadcastTrigger#handleBeforeBroadcast(D3ReceiveBroadcastBeforeContext) handleBeforeBroadcast} and {@link D3ReceiveBroadcastTrigger#handleAfterBroadcast(D3ReceiveBroadcastAfterContext) handleAfterBroadcast} methods.
 * 
 *
 */
@EBXPublicAPI
public interface D3ReceiveBroadcastExecutionContext
  {
  /**
   * Return the <code>Repository</code>.
   * 
   * @return the repository.
   */
  Repository getRepository();
  
  /**
   * Return the <code>Session</code>.
   * 
   * @return the session.
   */
  Session getSession();
  
  /**
   * The delivery branch where the broadcast is going to be imported.
   * 
   * @return the delivery branch.
   */
  BranchKey getDeliveryBranch();
  
  /**
   * The version that corresponds to the broadcast that is about to be imported.
   * 
   * @return the version of the current broadcast.
   */
  VersionKey getCurrentBroadcastVersion();
  
  /**
   * The delivery mode of the broadcast.
   * 
   * @return the delivery mode of the broadcast. 
   */
  DeliveryMode getDeliveryMode();
  
  }
