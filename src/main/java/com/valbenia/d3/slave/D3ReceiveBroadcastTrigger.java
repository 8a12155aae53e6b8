package com.valbenia.d3.slave;

import com.valbenia.build.EBXPublicAPI;
import com.valbenia.service.OperationException;

/**
 * Trigger to execute specific treatments before and after importing a broadcast.
 * <p>
 * Before importing a broadcast, {@link #handleBeforeBroadcast(D3ReceiveBroadcastBeforeContext) handleBeforeBroadcast}
 * is called. <br>
 * After importing a broadcast, {@link #handleAfterBroadcast(D3ReceiveBroadcastAfterContext) handleAfterBroadcast}
 * is called.
 * </p>
 * 
 *
 */
@EBXPublicAPI
public abstract class D3ReceiveBroadcastTrigger
  {
  /**
   * This method is a trigger method called before a broadcast is imported.
   * 
   * <p>
   * This method can be overridden to implement a specific treatment before a broadcast is imported.
   * </p>
   * <p> 
   * The default implementation does nothing.
   * </p>
   * 
   * @param aContext the execution context.
   * 
   * @throws OperationException to report an error in the treatment.
   * 
   */
  public void handleBeforeBroadcast(D3ReceiveBroadcastBeforeContext aContext) throws OperationException
    {
    }
  
  /**
   * This method is a trigger method called after a broadcast is imported.
   * 
   * <p>
   * This method can be overridden to implement a specific treatment after a broadcast is imported.
   * </p>
   * <p> 
   * The default implementation does nothing.
   * </p>
   * 
   * @param aContext the execution context.
   * 
   * @throws OperationException to report an error in the treatment.
   * 
   */
  public void handleAfterBroadcast(D3ReceiveBroadcastAfterContext aContext) throws OperationException
    {
    }
  
  }
