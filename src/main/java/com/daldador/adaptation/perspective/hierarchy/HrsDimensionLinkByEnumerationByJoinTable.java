/*
 * A join-table link whose parent-side node is an enumeration by value. It keeps the join-table
 * lookups but reports itself as a by-value link and never as recursive, and it prints only the
 * link node's schema path.
 */
package com.daldador.adaptation.perspective.hierarchy;

import com.daldador.base.schema.definition.TNode;
import com.valbenia.schema.SchemaNode;

final class HrsDimensionLinkByEnumerationByJoinTable extends HrsDimensionLinkByJoinTable
{

  HrsDimensionLinkByEnumerationByJoinTable(SchemaNode joinTableRecordSchemaNode,
                                           TNode joinTableParentNode,
                                           TNode joinTableTargetNode
                                          )
  {
    super(joinTableRecordSchemaNode, joinTableParentNode, joinTableTargetNode);
  }

  @Override
  public boolean isEnumerationByValueLink()
  {
    return true;
  }

  @Override
  public boolean isJoinRecursive()
  {
    return false;
  }

 @Override
  public final String toString()
  {
  return linkNode.getPathInSchema().format();
  }

}
