package com.valbenia.d3.slave.bean;

import com.valbenia.build.EBXReflection;
import com.valbenia.d3.D3Repository;
import com.valbenia.d3.communication.SOAPCommunicationLayer;
import com.valbenia.d3.slave.SlaveRepository;

/**
 * The Class MasterCommunicationLayerBean.
 *
 * Management beans definition class for communication layer with the master node.
 */
@EBXReflection
public abstract class MasterCommunicationLayerBean
{

  /**
   * Cached once a lookup returns a non-null layer. A null result is not stored, so later calls
   * retry the lookup.
   */
  private SOAPCommunicationLayer communicationLayer;

  /**
   * Gets the master communication layer for IHM.
   *
   * @return the master communication layer for IHM
   */
  protected final SOAPCommunicationLayer getMasterCommunicationLayer()
  {

    if (this.communicationLayer != null)
    {
      return this.communicationLayer;
    }
    
    // Returns null while the D3 repository or its slave repository is not available yet.
    final D3Repository d3Repository = D3Repository.getD3Repository();
    if (d3Repository == null) {
      return null;
    }
    
    final SlaveRepository slaveRepository = d3Repository.getSlaveRepository();
    if (slaveRepository == null) {
      return null;
    }

    this.communicationLayer = slaveRepository.getMasterCommunicationLayerForIHM();
    return this.communicationLayer;

  }

  /**
   * Gets the user name.
   *
   * @return the user name
   */
  public final String getUserName()
  {
    // Once the first call returns non-null, the layer is cached, so the second call returns that
    // same instance.
    if (getMasterCommunicationLayer() == null)
    {
      return null;
    }
    
    return this.getMasterCommunicationLayer().getUserName();
  }

  /**
   * Sets the user name.
   *
   * @param aUserName
   *          the new user name
   */
  @SuppressWarnings("unused")
  public final void setUserName(final String aUserName)
  {
    return;
  }

}
