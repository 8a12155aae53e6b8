/*
 * Reads an aggregate's raw value, single or as a list, from a cache record; two shared extractors
 * cover references and absent values.
 */
package com.valbenia.cce.lucene.descriptors;

import com.valbenia.cce.cache.table.CfOccurrence;

import java.util.List;

interface LxdRecordValueExtract
{
  public Object extractRawValue(CfOccurrence record);

  public List<?> extractRawValues(CfOccurrence aRecord);

  LxdRecordValueExtract EXTRACT_REFERENCE = new LxdExtractReference();

  LxdRecordValueExtract NO_VALUE = new LxdExtractNoValue();
}
