/*
 * Reads the external value that a table reference accessor derives from a record's primary key
 * field node. It returns a flat list when the reference node or one of its ancestors is
 * multi-occurrenced, and the single value otherwise.
 */
package com.valbenia.cce.lucene.descriptors;

import com.daldador.adaptation.xpath.XPpTableReferenceAccessor;
import com.daldador.base.misc.CollectionUtils;
import com.valbenia.cce.cache.table.CfOccurrence;

import java.util.List;

final class LxdExtractForeignKey implements LxdRecordValueExtract {

  private final XPpTableReferenceAccessor accessor;

  LxdExtractForeignKey(final XPpTableReferenceAccessor aAccessor) {
    this.accessor = aAccessor;
  }

  @Override
  public Object extractRawValue(final CfOccurrence aRecord) {
    // Both branches read the same raw value through rawValueFromRecord and differ only in whether
    // it is flattened.
    if (this.accessor.getTableRefNode().isAncestorOrSelfMultiOccurrenced()) {
      return this.extractRawValues(aRecord);
    } else {
      return this.rawValueFromRecord(aRecord);
    }
  }

  @Override
  public final List<?> extractRawValues(final CfOccurrence aRecord) {
    final Object nestedObject = this.rawValueFromRecord(aRecord);
    return CollectionUtils.toFlatList(nestedObject);
  }

  private Object rawValueFromRecord(final CfOccurrence aRecord) {
    return this.accessor.getExternalValueFromPrimaryKeyFieldNodeForValueContext(aRecord);
  }
}
