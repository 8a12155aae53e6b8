/*
 * Maximum-delay facet that adds no behaviour of its own; all duration handling comes from
 * RtcFacetDuration.
 */
package com.valbenia.cce.validation.constraint;

import com.daldador.base.schema.definition.FacetDelayMax;
import com.daldador.base.schema.definition.TNode;

final class RtcFacetDelayMax
extends RtcFacetDuration
{

  public RtcFacetDelayMax(FacetDelayMax facet, TNode tnode)
  {
    super(facet, tnode);
  }

}
