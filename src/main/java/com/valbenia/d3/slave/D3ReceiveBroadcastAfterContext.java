package com.valbenia.d3.slave;

import com.valbenia.build.EBXPublicAPI;
import com.valbenia.d3.D3Broadcast;

/**
 * The context passed to the {@link D3ReceiveBroadcastTrigger#handleAfterBroadcast(D3ReceiveBroadcastAfterContext) handleAfterBroadcast} method.
 * <p>
 * It allows access information about the executing context. 
 * </p>
 * 
 *
 */
@EBXPublicAPI
public interface D3ReceiveBroadcastAfterContext extends D3ReceiveBroadcastExecutionContext
  {
  /**
   * Return the status of the broadcast that has just been imported. 
   * @return the status of the broadcast that has just been imported.
   */
  D3Broadcast.Status getStatus();
  }
