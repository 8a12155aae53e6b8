/*
 * Indexes how many fraction digits a node's value has, under the node's local path plus
 * "@fractionDigits".
 */
package com.valbenia.cce.lucene.descriptors;

import com.daldador.adaptation.validation.PvrComputationFunctions;
import com.daldador.base.schema.definition.TNode;

final class LxdFieldLocation_FractionDigits extends LxdFieldLocation_Computed
{
  LxdFieldLocation_FractionDigits(TNode aNode, LxdRecordValueExtract aRecordValueExtractor)
  {
    super(aNode, extractName(aNode).concat("@fractionDigits"), aRecordValueExtractor); // $NON-NLS-1$
  }

  @SuppressWarnings("boxing")
  @Override
  Object toIndexableValue(Object aVal)
  {
    // A missing value yields no indexed count instead of being passed to the computation.
    if(aVal==null) {
      return null;
    }
    return PvrComputationFunctions.getFractionDigits(aVal);
  }
}
