package com.valbenia.d3.slave.bean;

import com.valbenia.build.EBXReflection;
import com.valbenia.d3.communication.JMSCommunicationLayer;

/**
 * The Class MasterCommunicationLayerBeanForJMS.
 *
 * Management beans definition class.
 *
 */
@EBXReflection
public final class MasterCommunicationLayerBeanForJMS extends MasterCommunicationLayerBean
{

  /**
   * Gets the communication queue.
   *
   * @return the communication queue
   */
  public final String getCommunicationQueue()
  {
    if (this.getMasterCommunicationLayer() == null)
    {
      return null;
    }

    // Only a JMS layer has a queue name. Any other layer type yields null instead of a failed
    // cast.
    if (this.getMasterCommunicationLayer() instanceof JMSCommunicationLayer)
    {
      final JMSCommunicationLayer layer = (JMSCommunicationLayer) this.getMasterCommunicationLayer();
      return layer.getCommunicationQueueName();
    }

    return null;

  }

  /**
   * Sets the communication queue.
   *
   * @param aQueueName
   *          the new communication queue
   */
  @SuppressWarnings("unused")
  public final void setCommunicationQueue(final String aQueueName)
  {
    return;
  }

}
