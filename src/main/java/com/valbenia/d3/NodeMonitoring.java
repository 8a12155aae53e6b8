package com.valbenia.d3;

import com.valbenia.build.EBXPublicAPI;

/**
 * The interface to manage the communication with the monitoring of the node.
 */
@EBXPublicAPI
public interface NodeMonitoring
{
  /**
   * Notify a node is up.
   */
  void handleWhenUp(
    NodeMonitoringContext aContext);
  
  /**
   * Notify a node is down.
   */
  void handleWhenDown(
    NodeMonitoringContext aContext);

}
