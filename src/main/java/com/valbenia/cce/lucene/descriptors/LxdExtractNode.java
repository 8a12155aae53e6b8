/*
 * Reads one table node's value from a record. If the node or an ancestor is multi-occurrenced, it
 * flattens the record's nested value into a list; otherwise it returns the terminal-node value.
 */
package com.valbenia.cce.lucene.descriptors;

import com.daldador.base.misc.CollectionUtils;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.cce.cache.table.CfOccurrence;

import java.util.List;

final class LxdExtractNode implements LxdRecordValueExtract {

  private final TNode node;

  LxdExtractNode(final TNode aNode) {
    this.node = aNode;
  }

  @Override
  public Object extractRawValue(final CfOccurrence aRecord) {
    if (this.node.isAncestorOrSelfMultiOccurrenced()) {
      return this.extractRawValues(aRecord);
    } else {
      return aRecord.getValueForTerminalNode(this.node);
    }
  }

  @Override
  public final List<?> extractRawValues(final CfOccurrence aRecord) {
    // Reads through get on the record rather than getValueForTerminalNode, so nested occurrences
    // can be flattened.
    final Object nestedObject = aRecord.get(this.node);
    return CollectionUtils.toFlatList(nestedObject);
  }
}
