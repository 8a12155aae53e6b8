/*
 * Finds join tables in other datasets that reference the target table node, using the repository's
 * dependencies registry of inter-dataset links. For each table-reference link, it searches the
 * link's source datasets for one that getDependencyTable accepts. It tries the instance's own
 * dataspace first, then any open dataspace the repository can look up. At most one DependencyTable
 * is kept per link, tagged with the dataset name and dataspace key so later join links know where
 * the table sits.
 */
package com.daldador.adaptation.perspective.hierarchy.dependency;

import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationReference;
import com.daldador.adaptation.CfCacheDependenciesRegistry;
import com.daldador.adaptation.CfDatasetKey;
import com.daldador.adaptation.CfRepository;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.relationships.DatasetInterInstanceRelationships;
import com.daldador.base.schema.relationships.RshReverseInterDataset;
import com.valbenia.cce.cache.dataset.DstDatasetWithContentType;
import com.valbenia.instance.HomeKey;
import com.valbenia.instance.Repository;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

final class DependencyTableCollectorExtra extends TableCollector {

  public List<DependencyTable> getTables(TNode targetTableNode, DstDatasetWithContentType instance) {
    CfRepository repository = instance.getDataset().getCache().getRepository();
    final CfCacheDependenciesRegistry dregistry = repository.getDependenciesRegistry();
    final CfDatasetKey dstKey = CfDatasetKey.forDataset(instance.getDataset());
    final DatasetInterInstanceRelationships interInstanceLinks = dregistry.getInterInstanceLinks(dstKey);
    final List<RshReverseInterDataset> links = interInstanceLinks.getLinksOnNode(targetTableNode);
    // When no links are registered on the node, the result is an empty mutable list.
    if (links == null) return new ArrayList<DependencyTable>();
    final List<DependencyTable> dependencyTables = new ArrayList<DependencyTable>();
    for (RshReverseInterDataset link : links) {
        // Links that are not table references are skipped, so other relationship kinds never
        // produce a join table.
        if (!link.isTableRef()) continue;
        TNode targetLinkNode = link.getSourceTNode();
        AdaptationHome currentHome = instance.getDataspace();
        DependencyTable dependencyTable=null;
        // The first pass only considers source datasets in the instance's own dataspace. Dataspace
        // keys are compared by value.
        for (CfDatasetKey dataset : link.getSourceDatasets(dregistry)) 
          {
          HomeKey dataspace = dataset.getDataspaceKey();
          if(!Objects.equals(currentHome.getKey(), dataspace)) continue;
          AdaptationReference datasetName = dataset.getDatasetName();
          dependencyTable = getDependencyTable( targetLinkNode,  datasetName,  dataspace);
          if(dependencyTable != null) break;
          }
        // Reached when no source sat in the current dataspace or none was accepted. This pass
        // skips dataspaces the repository does not know or that are not open, and the first
        // accepted source wins.
        if(dependencyTable ==null)
        {
          Repository rep = currentHome.getRepository();
          for (CfDatasetKey dataset : link.getSourceDatasets(dregistry)) 
          {
          HomeKey dataspace = dataset.getDataspaceKey();
          AdaptationHome home = rep.lookupHome(dataspace);
          if(home==null || !home.isOpen()) continue;
          AdaptationReference datasetName = dataset.getDatasetName();
          dependencyTable = getDependencyTable( targetLinkNode,  datasetName,  dataspace);
          if(dependencyTable != null) break;
          }
        }
        if(dependencyTable!=null) dependencyTables.add(dependencyTable);
    }
    return dependencyTables;
  }
}
