package com.valbenia.d3.slave;

import com.valbenia.build.EBXPublicAPI;
import com.valbenia.instance.VersionKey;

/**
 * The context passed to the {@link D3ReceiveBroadcastTrigger#handleBeforeBroadcast(D3ReceiveBroadcastBeforeContext)
 * handleBeforeBroadcast} method.
 * <p>
 * It allows access information about the executing context, and information about the incoming broadcast.
 * </p>
 * 
 *
 */
@EBXPublicAPI
public interface D3ReceiveBroadcastBeforeContext extends D3ReceiveBroadcastExecutionContext
  {
  /**
   * Return the version of the last broadcast that was imported before the one that is about to be imported. If returned value is <code>null</code>
   * , then it means no broadcast has been imported yet for the context branch.
   * 
   * @return the last imported broadcast's version
   */
  VersionKey getLastBroadcastVersion();
  
  }
