/*
 * Holds a data model's navigation tree and rebuilds it when the underlying metamodel tables
 * change. A change is detected by comparing the current view counts of the node-reference, node
 * and included-schema tables with the stored counts. Nothing rebuilds through getRoot; edits are
 * picked up only when refreshIfNeeded is called with a session.
 */
package com.valbenia.dma.navigation;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.table.AdaptationTableBridge;
import com.valbenia.dma.paths.MetaModel_All;
import com.valbenia.dma.persistence.DmpModel;
import com.valbenia.service.Session;

@EBXInternalAPI
public final class DataModelNavigationTree {

	private DntRoot root;
	
	private int elementsViewCount;
	
	private int typesViewCount;
	
	private final int includedSchemasViewCount;
	
	/**
	 * Takes the baseline view counts from the root's own data model, so a freshly built tree is
	 * not rebuilt on the first refresh check.
	 */
	public DataModelNavigationTree (DntRoot root) {
        this.root = root;
		final Adaptation adaptation = root.getDataModel().getAdaptation();
        final AdaptationTable nodeReftable = adaptation.getTable(MetaModel_All._Root_NodeRef.getPathInSchema());
        elementsViewCount = AdaptationTableBridge.getViewCount(nodeReftable);
        final AdaptationTable nodetable = adaptation.getTable(MetaModel_All._Root_Node.getPathInSchema());
    	typesViewCount = AdaptationTableBridge.getViewCount(nodetable);
        final AdaptationTable includedSchemasTable = adaptation.getTable(MetaModel_All._Root_SchemasIncluded.getPathInSchema());
        this.includedSchemasViewCount = AdaptationTableBridge.getViewCount(includedSchemasTable);
	}
	
	public final   DntRoot getRoot() {
        return root;
    }
	
	public   DmpModel getDataModel() {
        return root.getDataModel();
    }

    public void refreshIfNeeded(final  Session aSession){
        final Adaptation adaptation = getDataModel().getAdaptation();
        final AdaptationTable nodeReftable = adaptation.getTable(MetaModel_All._Root_NodeRef.getPathInSchema());
        int nodeRefViewCount = AdaptationTableBridge.getViewCount(nodeReftable);
        final AdaptationTable nodetable = adaptation.getTable(MetaModel_All._Root_Node.getPathInSchema());
    	int nodeViewCount = AdaptationTableBridge.getViewCount(nodetable);
        final AdaptationTable includedSchemasTable = adaptation.getTable(MetaModel_All._Root_SchemasIncluded.getPathInSchema());
        int includedSchemasViewCount = AdaptationTableBridge.getViewCount(includedSchemasTable);
    	// A difference in any single count triggers a full rebuild; for example, a node count
    	// moving from 4 to 5 with the other counts unchanged rebuilds the tree.
    	if(elementsViewCount == nodeRefViewCount && typesViewCount == nodeViewCount && this.includedSchemasViewCount == includedSchemasViewCount) {
    		return;
    	} 	

		DataModelNavigationTreeBuilder dmaBuilder = new DataModelNavigationTreeBuilder (getDataModel());
		root = (DntRoot)dmaBuilder.createDataModelNavigationTree(getDataModel(),aSession);
		// Stores the new node-reference and node counts as the baseline for the next comparison.
		elementsViewCount=nodeRefViewCount;
		typesViewCount=nodeViewCount;
    }
}
