/*
 * Immutable holder that hands a node-monitoring callback the slave description and repository
 * given at construction, returning them unchanged from its getters.
 */
package com.valbenia.d3.slave;

import com.valbenia.d3.D3Slave;
import com.valbenia.d3.NodeMonitoringContext;
import com.valbenia.instance.Repository;

final class NodeMonitoringContextImpl implements NodeMonitoringContext
  {
  private final D3Slave slave;
  private final Repository repository;
  
  NodeMonitoringContextImpl(D3Slave aSlave, Repository aRepository)
    {
    slave = aSlave;
    repository = aRepository;
    }

  @Override
  public D3Slave getSlave()
    {
    return slave;
    }

  @Override
  public Repository getRepository()
    {
    return repository;
    }

  }
