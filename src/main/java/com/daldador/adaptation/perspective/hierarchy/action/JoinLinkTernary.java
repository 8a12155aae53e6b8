/*
 * Holds the context, source and target nodes of a ternary join and resolves records of the source
 * table. That table is found once at construction by following the source node's table reference.
 * getIccRecordKey exposes a join record's key as an array, and getSourceRecord looks up a
 * source-table record from one key value.
 */
package com.daldador.adaptation.perspective.hierarchy.action;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationBridge;
import com.daldador.adaptation.AdaptationFilter;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.Request;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.cce.cache.table.AdaptationTableBridge;

public final class JoinLinkTernary {
    private final AdaptationTable sourceTable;
    private final TNode contextNode;
    private final TNode sourceNode;
    private final TNode targetNode;

    public JoinLinkTernary(AdaptationTable joinTable, TNode contextNode, TNode sourceNode, TNode targetNode, Request joinRequest,
                           AdaptationFilter sourceFilter, AdaptationFilter targetFilter) {
        this.contextNode = contextNode;
        this.sourceNode = sourceNode;
        this.targetNode = targetNode;
        // The reference is evaluated in a value context created from the join table's container
        // dataset, so the source table belongs to that dataset's context.
        this.sourceTable = this.sourceNode.getFacetOnTableReference().getTable(joinTable.getContainerAdaptation().createValueContext());
    }

    public TNode getContextNode() {
        return this.contextNode;
    }

    public TNode getSourceNode() {
        return this.sourceNode;
    }

    public TNode getTargetNode() {
        return this.targetNode;
    }

    public Object[] getIccRecordKey(Adaptation joinRecord) {
        return (Object[]) AdaptationBridge.getIccRecordKey(joinRecord);
    }

    public Adaptation getSourceRecord(Object sourceIccRecordKey) {
        // Looks up the record in the source table resolved at construction, passing false as the
        // lookup flag.
        return AdaptationTableBridge.lookupOccurrenceByIccRecordKey(sourceIccRecordKey, false, this.sourceTable);
    }
}
