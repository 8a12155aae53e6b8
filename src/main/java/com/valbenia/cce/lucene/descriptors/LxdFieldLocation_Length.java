/*
 * Indexes the length of a node's value, as the node's type measures it, under the node's local
 * path plus "@length".
 */
package com.valbenia.cce.lucene.descriptors;

import com.daldador.base.schema.definition.TNode;

/**
 * Indexes the length of some TNode
 */
final class LxdFieldLocation_Length extends LxdFieldLocation_Computed
{
  LxdFieldLocation_Length(TNode aNode, LxdRecordValueExtract aRecordValueExtractor)
  {
    super(aNode, extractName(aNode).concat("@length"), aRecordValueExtractor); // $NON-NLS-1$
  }

  @SuppressWarnings("boxing")
  @Override
  Object toIndexableValue(Object aValue)
  {
    if (aValue == null)
    {
      return null;
    }
    TNode node = getTNode();
    // Null values have already returned, so the type only measures a present value.
    int length = node.getType().getValueLength(aValue);
    return length;
  }
}
