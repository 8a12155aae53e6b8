/*
 * Extracts nothing from any record: null for the single value and an empty list for multiple
 * values.
 */
package com.valbenia.cce.lucene.descriptors;

import com.valbenia.cce.cache.table.CfOccurrence;

import java.util.Collections;
import java.util.List;

final class LxdExtractNoValue implements LxdRecordValueExtract {

  @Override
  public Object extractRawValue(final CfOccurrence aRecord) {
    return null;
  }

  @Override
  public final List<?> extractRawValues(final CfOccurrence aRecord) {
    return Collections.emptyList();
  }
}
