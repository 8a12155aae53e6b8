/*
 * Resolves which dataset, and which table, a hierarchy dimension level reads from by following a
 * level's link, which is either a plain table-reference facet or a join table that may sit in
 * another dataspace or dataset. getTargetLevelInstance starts from a parent level's instance and
 * follows the link's facet to the target instance. It throws HierarchyException, with a
 * description of the link node, when a referenced dataspace or dataset cannot be found.
 * getTableContainingTheLinkNode works from an already built level and finds the table that holds
 * its link node: the join table when the adjacent level is joined, otherwise the level's own
 * table. All members are static and share no state.
 */
package com.daldador.adaptation.perspective.hierarchy;

import com.daldador.adaptation.AdaptationReference;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.cce.cache.dataset.DstDatasetWithContentType;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.instance.HomeKey;
import com.valbenia.schema.Path;
import com.valbenia.schema.info.SchemaFacetTableRef;

public final class HriDimensionLevelHelper {

    /**
     * Passes a null target link node, so the facet always comes from the link's own node.
     */
    public static DstDatasetWithContentType getTargetLevelInstance(DstDatasetWithContentType parentInstance, HrsDimensionLink link)
            throws HierarchyException {
        return getTargetLevelInstance(parentInstance, link, null);
    }

    // Never null if parentInstance not null
    public static DstDatasetWithContentType getTargetLevelInstance(
            DstDatasetWithContentType parentInstance, HrsDimensionLink link, TNode targetLinkNode)
            throws HierarchyException {
        if (parentInstance == null)
            return null;
        
        // Without a link, the level stays in the parent instance
        if (link == null)
            return parentInstance;
        
        boolean isJoinLink = link.isJoinTableLink();
        // The cast relies on isJoinTableLink() being true only for HrsDimensionLinkByJoinTable;
        // jlink stays null for plain links.
        HrsDimensionLinkByJoinTable jlink = isJoinLink ? (HrsDimensionLinkByJoinTable) link : null;
        
        final TNode facetLinkNode;
        SchemaFacetTableRef facet;
        // A supplied targetLinkNode is used only for join links; for a plain link it is ignored
        // and the link's own node applies.
        if (targetLinkNode != null && jlink != null) {
            // Retrieve reference from join table
            facetLinkNode = targetLinkNode;
            facet = (targetLinkNode.getFacetOnTableReference());
        } else {
            facetLinkNode = link.getLinkNode(); 
            facet = link.getFacetOnTableReference();
        }
        // A link node without a table-reference facet means the target level stays in the parent
        // instance.
        if (facet == null)
            return parentInstance;
        
        AdaptationReference parentInstanceReference = parentInstance.getDataset().getReference();
        AdaptationReference instanceReference = facet.getContainerReference();
        DspDataspace parentHome = parentInstance.getDataspace();
        HomeKey parentHomeReference = parentHome.getKey();
        // The facet's container home is read only when the facet names a container dataset;
        // otherwise the dataspace is chosen from the join link's settings below.
        HomeKey homeReference = instanceReference != null ? 
                facet.getContainerHome() : null;
        DspDataspace home = parentHome;
        // Example: a facet that names a container dataset but no home leaves home as parentHome,
        // so that dataset is looked up in the parent's dataspace and the join home is not
        // consulted.
        if (homeReference != null) {
            home = parentHome.getRepository().lookupHome(homeReference);
            if (home == null)
                throw new HierarchyException("Error occurs during Schema Dimension built, container home [" +
                        homeReference.getName() +
                        "] is inaccessible. "
                        + getLinkNodeInfo(facetLinkNode));
        } else if (isJoinLink) {
            HomeKey joinHomeReference = jlink.getJoinHomeReference();
            // A join home equal to the parent's key means the same dataspace, so no lookup is
            // done.
            if (joinHomeReference != null && !joinHomeReference.equals(parentHomeReference)) {
                // The join table lives in another dataspace
                home = parentHome.getRepository().lookupHome(joinHomeReference);
                if (home == null)
                    throw new HierarchyException("Error occurs during Schema Dimension built, dataspace referenced [" +
                            joinHomeReference.getName() +
                            "] is inaccessible. It may has been purged."
                            + getLinkNodeInfo(facetLinkNode));
            }
        }
        
        DstDatasetWithContentType instance = parentInstance;
        if (instanceReference != null) {
            // At this point instance is still parentInstance, so the resolved dataset is wrapped
            // at Path.ROOT with the parent's content type.
            instance = home
                    .lookupDataset(instanceReference)
                    .getTable(Path.ROOT, instance.getContentType())
                    .getAdaptationTable();
            if (instance == null) {
                throw new HierarchyException("Error occurs during Schema Dimension built, container referenced [" +
                        instanceReference.getStringName() +
                        "] is inaccessible. "
                           + getLinkNodeInfo(facetLinkNode));   
            }
        } else if (isJoinLink) {
            AdaptationReference joinInstanceReference = jlink.getJoinInstanceReference();
            // When the join dataset is the parent's own dataset, the parent instance is returned
            // unchanged.
            if (joinInstanceReference != null && !joinInstanceReference.equals(parentInstanceReference)) {
                // The join table lives in another dataset
                instance = home
                        .lookupDataset(joinInstanceReference)
                        .getTable(Path.ROOT, instance.getContentType())
                        .getAdaptationTable();
                if (instance == null) {
                    throw new HierarchyException("Error occurs during Schema Dimension built, container referenced [" +
                            joinInstanceReference.getStringName() +
                            "] is inaccessible. "
                               + getLinkNodeInfo(facetLinkNode));
                }
            }
        }

        return instance;
    }

    /**
     * Builds the diagnostic suffix appended to every exception message; a facet with no container
     * home is reported as dataspace "default".
     */
    private static String getLinkNodeInfo(TNode facetLinkNode) {
        SchemaFacetTableRef facet = facetLinkNode.getFacetOnTableReference();
        if (facet == null)
            return "\nThe linkNode is not a table reference ?!";
        
        HomeKey facetHome = facet.getContainerHome();
        String facetDataspace = (facetHome == null) ? "default" : facetHome.format();
        return "\nThe linkNode is [" + facetLinkNode.getPathInSchema().format() +
                "] in dataspace [" + 
                facetDataspace + "]";
    }
    
    public static AdaptationTable getTableContainingTheLinkNode(HriDimensionLevel targetLevel) {
        // The adjacent level's link tells how the target is reached; for a join link, the link
        // node lives in the join table rather than in the target's own table.
        HriDimensionLevel parentLevel = targetLevel.getNextLevel();
        if (parentLevel != null && parentLevel.getLink().isJoinTableLink()) {
            HrsDimensionLinkByJoinTable joinLink = (HrsDimensionLinkByJoinTable) parentLevel.getLink();
            DstDatasetWithContentType instance = targetLevel.getDataset();
            // With no join instance reference, the join table is looked up in the target level's
            // own dataset.
            if (joinLink.getJoinInstanceReference() != null) {
                DspDataspace targetHome = targetLevel.getDataset().getDataspace();
                HomeKey joinHomeReference = joinLink.getJoinHomeReference();
                if (joinHomeReference != null && !joinHomeReference.equals(targetHome.getKey())) {
                    targetHome = targetHome.getRepository().lookupHome(joinHomeReference);
                    // Unlike getTargetLevelInstance, an inaccessible dataspace here yields null
                    // rather than an exception.
                    if (targetHome == null)
                        return null;
                }
                instance = targetHome
                        .lookupDataset(joinLink.getJoinInstanceReference())
                        .getTable(Path.ROOT, targetLevel.getDataset().getContentType())
                        .getAdaptationTable();
            }
            Path tablePathInSchema = joinLink.getJoinTableSchemaNode().getPathInSchema();
            // Returns null if either the dataset or the join table's schema path is missing.
            if (instance != null && tablePathInSchema != null) {
                return instance.getTableInDataset(tablePathInSchema);
            }
        } else if (targetLevel.getTableSchemaNode() != null) {
            return targetLevel.getTable();
        }
        return null;
    }
}
