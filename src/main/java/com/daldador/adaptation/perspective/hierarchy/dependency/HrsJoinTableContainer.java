/*
 * Turns join tables found by the two collectors into hierarchy dimension links. The intra-schema
 * lookup needs only the target table node. The extra-schema lookup also needs the dataset
 * instance, whose repository and dataspace drive the search. Both paths go through getLinks, which
 * drops tables that fail isValid and builds one join link per primary-key link field of each
 * remaining table.
 */
package com.daldador.adaptation.perspective.hierarchy.dependency;

import com.daldador.adaptation.perspective.hierarchy.HrsDimensionLinkByJoinTable;
import com.daldador.adaptation.perspective.hierarchy.HrsDimensionLinkFactory;
import com.daldador.base.schema.definition.TNode;
import com.daldador.boot.VM;
import com.valbenia.cce.cache.dataset.DstDatasetWithContentType;

import java.util.ArrayList;
import java.util.List;

public final class HrsJoinTableContainer {

  /**
   * The collectors have no fields, so one instance of each serves every call.
   */
  private final TableCollector tableIntraCollector = new DependencyTableCollectorIntra();

  private final TableCollector tableExtraCollector = new DependencyTableCollectorExtra();

  public HrsJoinTableContainer() {
  }

  public final List<HrsDimensionLinkByJoinTable> getIntraSchemaLinks(TNode targetTableNode) {
    List<DependencyTable> tables = tableIntraCollector.collect(targetTableNode);
    return getLinks(tables);
  }

  public final List<HrsDimensionLinkByJoinTable> getExtraSchemaLinks(TNode targetTableNode, DstDatasetWithContentType instance) {
    List<DependencyTable> tables = tableExtraCollector.collect(targetTableNode, instance);
    return getLinks(tables);
  }

  final protected List<HrsDimensionLinkByJoinTable> getLinks(List<DependencyTable> dependencyTables) {
    List<HrsDimensionLinkByJoinTable> links = new ArrayList<HrsDimensionLinkByJoinTable>();
    for (DependencyTable dependencyTable : dependencyTables) {
      if (!dependencyTable.isValid()) continue;
      for (TNode linkNode : dependencyTable.linkNodes) {
        if (!linkNode.isPrimaryKey()) continue;
        HrsDimensionLinkByJoinTable tableLink = HrsDimensionLinkFactory.builJoinLink(dependencyTable.getTableNode(), linkNode, dependencyTable.getTargetLinkNode());
        tableLink.setJoinInstanceReference(dependencyTable.getInstanceReference());
        tableLink.setJoinHomeReference(dependencyTable.getHomeReference());
        // When a link is neither hierarchy-enumerable nor container-referenced and has no
        // referenced table path, only a log entry is written. The link is still added.
        if (!linkNode.isHierarchyEnumerable() && !tableLink.isContainerReferenced()) {
          if((tableLink.getReferencedTablePath() == null)) VM.log.kernelError("null referencedTablePath for :"+linkNode.getPathInSchema().format());
        }
        links.add(tableLink);
      }
    }
    return links;
  }

}
