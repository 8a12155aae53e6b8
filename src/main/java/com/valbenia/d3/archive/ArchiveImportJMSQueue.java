/*
 * JMS receiver: at construction it creates one identifier from the current timestamp and the
 * repository id. That identifier becomes the correlation id, or the group id when useJMSXGroupID
 * is set, and the factory returns it to the sender. waitForArchive asks the shared JMSConnector to
 * receive the archive matching that identifier, along with the expected group sequence count.
 */
package com.valbenia.d3.archive;

import com.daldador.base.misc.SOAPMessageHelper;
import com.daldador.base.misc.UUID;
import com.valbenia.d3.D3Repository;
import com.valbenia.instance.RepositoryId;
import com.valbenia.jms.JMSConnector;
import com.valbenia.service.Archive;

/**
 * Import an archive using the JMS Queue.
 */
final class ArchiveImportJMSQueue extends ArchiveImportAbstract
{
  private final boolean useJMSXGroupID;
  private final String jmsCorrelationID;
  private final String jmsXGroupID;
  private final int jmsXGroupSeqCount;

  protected ArchiveImportJMSQueue(ArchiveImportListener archiveImportListener, boolean useJMSXGroupID, int aJMSXGroupSeqCount)
  {
    super(archiveImportListener, SOAPMessageHelper.Protocol.JMS);
    // Every receiver gets a new timestamp-based id scoped to this repository, so concurrent
    // imports do not receive each other's archives.
    RepositoryId currentRepositoryId = D3Repository.getD3Repository().getRepository().getDeclaration().getRepositoryId();
    String id = UUID.createFromCurrentTimeStamp(currentRepositoryId).format();
    this.useJMSXGroupID = useJMSXGroupID;
    // Exactly one of the two ids is non-null, and the connector receives the flag to know which
    // one applies.
    if (this.useJMSXGroupID)
    {
      this.jmsXGroupID = id;
      this.jmsCorrelationID = null;
    }
    else
    {
      this.jmsCorrelationID = id;
      this.jmsXGroupID = null;
    }
    this.jmsXGroupSeqCount = aJMSXGroupSeqCount;
  }

  protected final String getJMSCorrelationID()
  {
    return this.jmsCorrelationID;
  }

  protected final String getJMSXGroupID()
  {
    return this.jmsXGroupID;
  }

  @Override
  protected final Archive waitForArchive() throws Exception
  {
    return JMSConnector.getConnector().receiveArchive(useJMSXGroupID, jmsCorrelationID, jmsXGroupID, jmsXGroupSeqCount);
  }
}
