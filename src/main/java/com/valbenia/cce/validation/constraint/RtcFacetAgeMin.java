/*
 * Min-age facet constraint whose behavior all comes from RtcFacetDuration, built from a
 * FacetAgeMin.
 */
package com.valbenia.cce.validation.constraint;

import com.daldador.base.schema.definition.FacetAgeMin;
import com.daldador.base.schema.definition.TNode;

final class RtcFacetAgeMin extends RtcFacetDuration
{
  public RtcFacetAgeMin(FacetAgeMin aFacet,TNode aTNode) { super(aFacet,aTNode); }
}
