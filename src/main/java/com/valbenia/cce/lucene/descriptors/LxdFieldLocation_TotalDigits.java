/*
 * Indexes the total digit count of a node's value under the node's local path plus "@totalDigits".
 */
package com.valbenia.cce.lucene.descriptors;

import com.daldador.adaptation.validation.PvrComputationFunctions;
import com.daldador.base.schema.definition.TNode;

final class LxdFieldLocation_TotalDigits extends LxdFieldLocation_Computed
{
  LxdFieldLocation_TotalDigits(TNode aNode, LxdRecordValueExtract aRecordValueExtractor)
  {
    super(aNode, extractName(aNode).concat("@totalDigits"), aRecordValueExtractor); // $NON-NLS-1$
  }

  @Override
  Object toIndexableValue(Object aValue)
  {
    // Null values are indexed as null instead of being counted.
    if (aValue == null)
    {
      return null;
    }
    return PvrComputationFunctions.getTotalDigits(aValue);
  }

}
