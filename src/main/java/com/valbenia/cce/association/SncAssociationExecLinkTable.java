/*
 * Extends the association contract for links stored in an intermediate table: it looks up that
 * table and its nodes for a given context, and resolves its foreign-key nodes toward the source
 * and target tables.
 */
package com.valbenia.cce.association;

import com.daldador.adaptation.AdaptationTable;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.instance.ValueContextOnDataset;

public interface SncAssociationExecLinkTable extends SncAssociationExec
{
  AdaptationTable getLinkTable(ValueContextOnDataset aValueContext);

  TNode getForeignKeyToSourceTableNode(AdaptationTable aLinkTable);

  TNode getForeignKeyToTargetTableNode(AdaptationTable aLinkTable);

  /**
   * Reports whether the association spans two dataspaces.
   */
  boolean isInterDataspaceRelationship();

  TNode getLinkTableTNode(ValueContextOnDataset aValueContext);

  TNode getFieldToSourceNode(ValueContextOnDataset aValueContext);

  TNode getFieldToTargetNode(ValueContextOnDataset aValueContext);
}
