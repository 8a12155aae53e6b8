/*
 * Static helpers that load the node-monitoring implementation named in the slave configuration and
 * build the context passed to it. getNodeMonitoring reads the class name through
 * getMonitoringClass, loads and instantiates it, and returns null if no name is set or loading
 * fails. createNodeStateNotificationContext wraps the slave repository in a D3Slave view whose
 * getters read through to the repository on each call.
 */
package com.valbenia.d3.slave;

import com.daldador.base.misc.JavaClassUtils;
import com.daldador.boot.VM;
import com.daldador.boot._ProductInfo;
import com.valbenia.d3.D3Slave;
import com.valbenia.d3.NodeMonitoring;
import com.valbenia.d3.NodeMonitoringContext;

import java.util.List;

final class NodeMonitoringHelper
  {
  private NodeMonitoringHelper()
    {
    // Make constructor private
    }
  
  static NodeMonitoring getNodeMonitoring(final SlaveRepository aSlaveRepository)
    {
    String value = getMonitoringClass(aSlaveRepository);
    if (value == null)
      {
      return null;
      }

    try
      {
      // A class that loads but does not implement NodeMonitoring fails at the cast and is caught
      // below like any load error, giving null.
      Class<?> aClass = Class.forName(value);
      return (NodeMonitoring) JavaClassUtils.newInstanceUsingDefaultConstructor(aClass);
      }
    catch (Exception anEx)
      {
      VM.log.d3Error("Error when getting the node state notification class", anEx);
      return null;
      }
    }

  static String getMonitoringClass(final SlaveRepository aSlaveRepository)
    {
    return aSlaveRepository.getSlaveAdaptation().getString(SlavePaths._MonitoringClass);
    }

  static NodeMonitoringContext createNodeStateNotificationContext(final SlaveRepository aSlaveRepository)
    {
    D3Slave slave = new D3Slave()
      {
      
      @Override
      public String getBuild()
        {
        return _ProductInfo.getProductFullVersion();
        }
      
      @Override
      public List<String> getDeliveryProfiles()
        {
        return aSlaveRepository.getDeliveryProfilesSubscribed();
        }
      
      @Override
      public String getRepositoryId()
        {
        return aSlaveRepository.getRepositoryId();
        }
      
      @Override
      public String getRepositoryLabel()
        {
        return aSlaveRepository.getRepositoryLabel();
        }
      
      @Override
      public String getSlaveId()
        {
        // The slave id reported is the repository label, not the repository id.
        return getRepositoryLabel();
        }
      
      @Override
      public State getSlaveState()
        {
        return aSlaveRepository.getStatus();
        }
    };

    return new NodeMonitoringContextImpl(slave, aSlaveRepository.getRepository());
    }
  }
