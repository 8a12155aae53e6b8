package com.valbenia.d3;

import com.valbenia.build.EBXPublicAPI;
import com.valbenia.instance.Repository;

/**
 * The context used by the {@link NodeMonitoring}.
 */
@EBXPublicAPI
public interface NodeMonitoringContext
{
  /**
   * Retrieve the slave node.
   */
  D3Slave getSlave();
  
  /**
   * Retrieve the repository.
   */
  Repository getRepository();
}
