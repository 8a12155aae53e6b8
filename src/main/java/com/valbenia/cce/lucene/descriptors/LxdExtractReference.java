/*
 * Extracts a record's reference in single-value form only; asking for multiple values always
 * throws UnsupportedOperationException.
 */
package com.valbenia.cce.lucene.descriptors;

import com.daldador.adaptation.OcRDefined;
import com.valbenia.cce.cache.table.CfOccurrence;

import java.util.List;

final class LxdExtractReference implements LxdRecordValueExtract {

  @Override
  public OcRDefined extractRawValue(final CfOccurrence aRecord) {
    return aRecord.getOcRReference();
  }

  @Override
  public List<?> extractRawValues(final CfOccurrence aRecord) {
    throw new UnsupportedOperationException("Reference is never multivalued.");
  }
}
