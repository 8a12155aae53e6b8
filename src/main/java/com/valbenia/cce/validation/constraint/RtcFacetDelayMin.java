/*
 * Wraps a FacetDelayMin definition for a schema node; all date-bound checking, display and
 * digesting come from RtcFacetDuration.
 */
package com.valbenia.cce.validation.constraint;

import com.daldador.base.schema.definition.FacetDelayMin;
import com.daldador.base.schema.definition.TNode;

final class RtcFacetDelayMin extends RtcFacetDuration
{
  public RtcFacetDelayMin(FacetDelayMin facet, TNode tnode)
  {
    super(facet, tnode);
  }
}
