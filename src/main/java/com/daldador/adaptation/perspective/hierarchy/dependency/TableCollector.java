/*
 * Base class for the intra- and extra-dataset collectors. collect delegates to the subclass's
 * getTables, and the shared getDependencyTable turns a field that references the target table into
 * a DependencyTable candidate.
 */
package com.daldador.adaptation.perspective.hierarchy.dependency;

import com.daldador.adaptation.AdaptationReference;
import com.daldador.adaptation.perspective.hierarchy.HierarchyUtils;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.TNodeRootForOccurrence;
import com.valbenia.cce.cache.dataset.DstDatasetWithContentType;
import com.valbenia.instance.HomeKey;

import java.util.ArrayList;
import java.util.List;

abstract class TableCollector {

  public final List<DependencyTable> collect(TNode targetTableNode, DstDatasetWithContentType instance) {
    return getTables(targetTableNode, instance);
  }

  /**
   * Passes a null instance, which the intra collector never reads.
   */
  public final List<DependencyTable> collect(TNode targetTableNode) {
    return collect(targetTableNode, null);
  }

  abstract protected List<DependencyTable> getTables(TNode targetTableNode, DstDatasetWithContentType targetTableInstance);

  /**
   * Accepts a field only when its parent is a record root. Sibling fields that are
   * hierarchy-enumerable or have a table-reference facet become the other links. Returns null when
   * there are none, for example a record whose only reference is the target link itself.
   */
  final protected DependencyTable getDependencyTable(TNode targetLinkNode, AdaptationReference instanceReference, HomeKey homeReference) {
    if (!(targetLinkNode.getParent() instanceof TNodeRootForOccurrence)) return null;
    TNodeRootForOccurrence rootNode = (TNodeRootForOccurrence) targetLinkNode.getParent();
    List<TNode> fieldTNodes = HierarchyUtils.getFieldSchemaNodes(rootNode);
    List<TNode> linkNodes = new ArrayList<TNode>();
    for (TNode linkNode : fieldTNodes) {
      if (!linkNode.isHierarchyEnumerable() && linkNode.getFacetOnTableReference() == null) continue;
      if (linkNode == targetLinkNode) continue;
      linkNodes.add(linkNode);
    }
    if (linkNodes.size() == 0) return null;
    return new DependencyTable(rootNode.getTableNode(), targetLinkNode, linkNodes, instanceReference, homeReference);

  }

}
