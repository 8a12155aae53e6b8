/*
 * Indexes one aggregate: its extractor reads a single raw value per record, and every field
 * indexer that the effective descriptor marks active writes that same value into the document.
 */
package com.valbenia.cce.lucene.descriptors;

import com.daldador.org.apache.lucene.document.Document;
import com.valbenia.cce.cache.table.CfOccurrence;

import java.util.List;

final class LxiFieldIndexerAggregate
{
  private final LxdRecordValueExtract extractor;

  private final LxiFieldIndexer<?>[] fields;

  LxiFieldIndexerAggregate(LxdRecordValueExtract aExtract, List<LxdFieldDescriptor<?>> aFields)
  {
    extractor = aExtract;
    int size = aFields.size();
    fields = new LxiFieldIndexer<?>[size];

    int i = 0;
    for(LxdFieldDescriptor<?> fd : aFields)
    {
      fields[i++] = fd.getFieldIndexer();
    }
  }

  Object readValueFromRecord(CfOccurrence aRecord)
  {
    return extractor.extractRawValue(aRecord);
  }

  void populateDocument(Document aDocument, LxdIndexDescriptor_Effective aEffective, Object aRecordValue)
  {
    for(int j = 0; j< fields.length; j++)
    {
      LxiFieldIndexer<?> fi = fields[j];
      int ordinal = fi.ordinal();
      // Activity is checked by ordinal, so fields disabled in a WithDisabled view are skipped.
      if (aEffective.isActive(ordinal))
      {
        fi.addToDocument(aDocument, aRecordValue, fi.getDecriptor());
      }
    }
  }
}
