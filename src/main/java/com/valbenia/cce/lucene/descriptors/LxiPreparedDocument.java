/*
 * Holds a reusable Lucene document with one field-indexer aggregate and one extracted value slot
 * per model aggregate, in the same order. Callers extract values from a record first and then add
 * the document to a writer, which also clears the object and hands it back for reuse. idToDelete
 * is carried alongside and is not read by this code.
 */
package com.valbenia.cce.lucene.descriptors;

import com.daldador.org.apache.lucene.document.Document;
import com.daldador.org.apache.lucene.index.IndexWriter;
import com.valbenia.cce.cache.table.CfOccurrence;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

/**
 * Represents the definition of a Document (see {@link LxiFieldIndexer})
 *
 */
public final class LxiPreparedDocument
{
  private final LxiFieldIndexerAggregate[] fieldIndexers;
  private final Object[] recordValues;

  private final Document document = new Document();
  private long idToDelete;

  LxiPreparedDocument(LxdFieldAggregate[] aAggregates)
  {
    fieldIndexers = new LxiFieldIndexerAggregate[aAggregates.length];
    recordValues = new Object[aAggregates.length];
        
    for(int i = 0; i<aAggregates.length; i++)
    {
      LxdFieldAggregate aggregate = aAggregates[i];
      LxdRecordValueExtract extract = aggregate.getExtract();
      List<LxdFieldDescriptor<?>> fieldList = aggregate.getFields();
      fieldIndexers[i] = new LxiFieldIndexerAggregate(extract, fieldList);
    }
  }

  public void extractValues(CfOccurrence aRecord)
  {
    for(int i = 0; i< fieldIndexers.length; i++)
    {
      recordValues[i] = fieldIndexers[i].readValueFromRecord(aRecord);
    }
  }

  public void addDocumentToWriter(IndexWriter aWriter, LxdIndexDescriptor_Effective aEffective) throws IOException
  {
    try
    {
      feedDocument(aEffective);
      aWriter.addDocument(document);
    }
    finally
    {
      document.clear();
      Arrays.fill(recordValues, null);
      aEffective.returnPrepared(this);
    }
  }

  private void feedDocument(LxdIndexDescriptor_Effective aEffective)
  {
    for(int i = 0; i< fieldIndexers.length; i++)
    {
      fieldIndexers[i].populateDocument(document, aEffective, recordValues[i]);
    }
  }

  public long getIdToDelete()
  {
    return idToDelete;
  }

  public void setIdToDelete(long aId)
  {
    idToDelete = aId;
  }
}
