package com.valbenia.cce.association;

import com.daldador.adaptation.Adaptation;
import com.daldador.base.schema.definition.TNode;

/**
 * Adds to SncAssociationExec a per-record lookup of the node that the source node points to.
 */
@SuppressWarnings("deprecation")
public interface SncAssociationExecTableRef extends SncAssociationExec {
  /**
   * Returns the node which is pointed by the source node, or null.
   */
  TNode getFieldToSourceNodeOrNull(Adaptation aSourceRecord);
}
