/*
 * Finds join tables inside the target table's own dataset. Each field that references the target
 * table node through an intra-dataset table reference is offered to getDependencyTable. Accepted
 * candidates are returned with no dataset or dataspace reference.
 */
package com.daldador.adaptation.perspective.hierarchy.dependency;

import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.relationships.RshType;
import com.valbenia.cce.cache.dataset.DstDatasetWithContentType;

import java.util.ArrayList;
import java.util.List;

final class DependencyTableCollectorIntra extends TableCollector {

  public List<DependencyTable> getTables(TNode targetTableNode, DstDatasetWithContentType instance) {
    final Iterable<TNode> dependentFieldNodes = targetTableNode.getRelationships().getTNodeReverseLinks().getIntraDatasetReferringNodes(RshType.TABLE_REF);
    List<DependencyTable> dependencyTables = new ArrayList<DependencyTable>();
    for (TNode targetLinkNode : dependentFieldNodes) {
        DependencyTable dependencyTable = getDependencyTable( targetLinkNode, null, null);
        if(dependencyTable==null) continue;
      dependencyTables.add( dependencyTable);
    }
    return dependencyTables;
  }
}
