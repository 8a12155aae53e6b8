/*
 * JMS sender returned by the factory for JMS destinations. It passes each archive, with its
 * correlation id, group id and sequence count, to the shared JMSConnector along with the
 * destination fixed at construction.
 */
package com.valbenia.d3.archive;

import com.valbenia.d3.communication.JMSCommunicationLayer;
import com.valbenia.dataservices.DataServicesException;
import com.valbenia.jms.JMSConnector;
import com.valbenia.service.Archive;

/**
 * Sends an archive through the JMS connector.
 */
final class ArchiveExportJMSQueue extends ArchiveExportAbstract
{
  private final JMSCommunicationLayer destination;

  protected ArchiveExportJMSQueue(
    JMSCommunicationLayer aDestination)
  {
    destination = aDestination;
  }

  @Override
  public void sendArchive(
    int aTCPPort,
    String anArchiveCorrelId,
    String anArchiveGroupId,
    int aSequenceCount,
    Archive anArchive) throws DataServicesException
  {
    // aTCPPort is unused; the queue destination alone routes the archive.
    JMSConnector.getConnector().sendArchive(destination, anArchiveCorrelId, anArchiveGroupId, aSequenceCount, anArchive);
  }
}
