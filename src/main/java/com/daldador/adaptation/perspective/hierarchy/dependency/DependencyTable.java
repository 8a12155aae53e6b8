/*
 * Holds one candidate join table for hierarchy links. It keeps the table node, the field that
 * references the target table, the table's other link fields, and optionally the dataset name and
 * dataspace key where the table lives. Collectors build instances, and the container calls isValid
 * before turning each primary-key link field into a join link.
 */
package com.daldador.adaptation.perspective.hierarchy.dependency;

import com.daldador.adaptation.AdaptationReference;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.cce.cache.table.CfTableFunction;
import com.valbenia.cce.validation.constraint.RtcFacetOnTableReferenceUtils;
import com.valbenia.instance.HomeKey;

import java.util.List;

final class DependencyTable {

  /**
   * Fields of the same record other than the target link. When built by TableCollector this list
   * is never empty, and each entry is either hierarchy-enumerable or has a table-reference facet.
   */
  final List<TNode> linkNodes;
  final TNode tableNode;
  final TNode targetLinkNode;
  final AdaptationReference instanceReference;
  final HomeKey homeReference;

  public DependencyTable(TNode tableNode, TNode targetLinkNode, List<TNode> linkNodes, AdaptationReference instanceReference, HomeKey homeReference) {
    this.linkNodes = linkNodes;
    this.tableNode = tableNode;
    this.targetLinkNode = targetLinkNode;
    this.instanceReference = instanceReference;
    this.homeReference = homeReference;
  }

  public TNode getTableNode() {
    return this.tableNode;
  }

  public TNode getTargetLinkNode() {
    return this.targetLinkNode;
  }

  public AdaptationReference getInstanceReference() {
    return instanceReference;
  }

  public HomeKey getHomeReference() {
    return homeReference;
  }

  /**
   * Accepts a table only when the target link is part of the primary key and the table function
   * has at most three paths. For example, a three-path table whose two other links both reference
   * the target table is rejected. Other link counts at length three are not checked further.
   */
  public boolean isValid() {
    if (!targetLinkNode.isPrimaryKey()) return false;
    int length = getLength();
    if (length > 3) return false;
    TNode targetTable = getTargetTable();
    // three-path table with two other links: reject when both point to the target table, or both to the same other table
    if (length == 3 && linkNodes.size() == 2)
    {
      TNode t1 = getTargetTableNodeIfAny(linkNodes.get(0));
      TNode t2 = getTargetTableNodeIfAny(linkNodes.get(1));
      if (targetTable == t1 && targetTable == t2) return false;
      if (targetTable != t1 && t1 == t2) {
        return false;
      }

    }
    return true;
  }

  public TNode getTargetTable() {
    return getTargetTableNodeIfAny(targetLinkNode);
  }

  private int getLength() {
    CfTableFunction tableFunction = this.tableNode.getTableFunction();
    int length = tableFunction.getPaths().length;
    return length;
  }

  /**
   * Returns null for a field that is not a table reference. So in isValid, two non-reference links
   * compare equal and are rejected when the target table is non-null.
   */
  private TNode getTargetTableNodeIfAny(TNode linkNode) {
    if (!RtcFacetOnTableReferenceUtils.isTableRefNode(linkNode)) return null;
    return (TNode) linkNode.getFacetOnTableReference().getTableNode();
  }

}
