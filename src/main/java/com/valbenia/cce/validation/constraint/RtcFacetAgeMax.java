/*
 * Max-age facet constraint whose behavior all comes from RtcFacetDuration, built from a
 * FacetAgeMax.
 */
package com.valbenia.cce.validation.constraint;

import com.daldador.base.schema.definition.FacetAgeMax;
import com.daldador.base.schema.definition.TNode;

final class RtcFacetAgeMax extends RtcFacetDuration
{
  public RtcFacetAgeMax(FacetAgeMax aFacet,TNode aTNode) { super(aFacet,aTNode); }
}
