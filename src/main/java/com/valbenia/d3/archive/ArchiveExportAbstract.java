/*
 * Sending side of archive transfer. getArchiveServices inspects the destination layer and returns
 * a matching sender, and sendArchive pushes one archive with its correlation id, group id and
 * sequence count. HTTP destinations get a server-socket sender that uses the TCP port. JMS
 * destinations get a queue sender that ignores the port.
 */
package com.valbenia.d3.archive;

import com.valbenia.d3.communication.HTTPCommunicationLayer;
import com.valbenia.d3.communication.JMSCommunicationLayer;
import com.valbenia.d3.communication.SOAPCommunicationLayer;
import com.valbenia.dataservices.DataServicesException;
import com.valbenia.service.Archive;

/**
 * Abstract class to send an EBX archive using SOAP or JMS communication.
 */
public abstract class ArchiveExportAbstract
{
  /**
   * Send an EBX archive.
   * The configuration of the destination defines which protocol is used.
   * @param aTCPPort the <i>port</i> of the server socket (depends on the protocol used)
   */
  public abstract void sendArchive(
    int aTCPPort,
    String anArchiveCorrelId,
    String anArchiveGroupId,
    int aSequenceCount,
    Archive anArchive)
    throws DataServicesException;

  /**
   * Factory to build a sender according to the protocol in the destination parameter.
   */
  public static ArchiveExportAbstract getArchiveServices(
    SOAPCommunicationLayer aDestination)
  {
    if (aDestination == null)
    {
      throw new IllegalArgumentException("The destination SOAP communication layer is null.");
    }
    // HTTP is checked before JMS, so a layer reporting both gets the socket sender. The cast
    // requires the layer to be an HTTPCommunicationLayer, or ClassCastException is thrown.
    if (aDestination.isHTTP())
    {
      return new ArchiveExportServerSocket((HTTPCommunicationLayer)aDestination);
    }
    if (aDestination.isJMS())
    {
      return new ArchiveExportJMSQueue((JMSCommunicationLayer)aDestination);
    }
    // A layer that is neither HTTP nor JMS is rejected rather than given a default sender.
    throw new IllegalArgumentException("The communication layer of the destination must use HTTP or JMS protocol");
  }
}
