/*
 * Queries a ternary link table whose primary key combines a context, a source and a target field.
 * The constructor fixes the base request, resolves the table the source field refers to, and
 * records each field's position in the key. Every query clones the base request, pipes an equality
 * predicate onto its specific filter, reads all rows and closes the result in a finally block. It
 * returns either the ICC keys of the link rows or (context, source) pairs, optionally dropping
 * rows whose source record fails the source filter.
 */
package com.valbenia.cce.view.hierarchy.request.bottomup;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationBridge;
import com.daldador.adaptation.AdaptationFilter;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.Request;
import com.daldador.adaptation.RequestBridge;
import com.daldador.adaptation.RequestResult;
import com.daldador.adaptation.xpath.XPathPredicateFactory;
import com.daldador.adaptation.xpath.XPathPredicateFilter;
import com.daldador.adaptation.xpath.filters.PipeFilter;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.cce.cache.table.AdaptationTableBridge;

import java.util.ArrayList;
import java.util.List;

public final class HJoinLinkTernary {

    /**
     * Fields of the link table: queries match on target or source, optionally narrow on context,
     * and read context and source back from the row key.
     */
    private final TNode contextNode;
    private final TNode targetNode;
    private final TNode sourceNode;

    private final AdaptationTable sourceTable;
    /**
     * Serves only as a template: each query works on a clone, so predicates never pile up on this
     * shared request.
     */
    private final Request linkTableRequest;
    /**
     * May be null, in which case no row is dropped because of its source.
     */
    private final AdaptationFilter sourceFilter;
    // Positions of the nodes in the primary key of the link table
    private final int contextIndex;
    private final int sourceIndex;
    private final int targetIndex;

    public HJoinLinkTernary(AdaptationTable linkTable, TNode contextNode, TNode sourceNode, TNode targetNode,
                            Request linkTableRequest, AdaptationFilter sourceFilter) {

        // Without a supplied request, every row of the link table is a candidate.
        this.linkTableRequest = linkTableRequest != null ? linkTableRequest : linkTable.createRequest();
        this.sourceFilter = sourceFilter;
        this.contextNode = contextNode;
        this.targetNode = targetNode;
        this.sourceNode = sourceNode;
        // The source field is a table reference, resolved in the value context of the link table's
        // container adaptation; the resulting table is used for source record lookups.
        this.sourceTable = this.sourceNode.getFacetOnTableReference().getTable(linkTable.getContainerAdaptation().createValueContext());
        // Positions are found by identity, so the same TNode instances as the key nodes must be
        // passed in.
        TNode[] nodes = AdaptationTableBridge.getTableFunction(linkTable).getPrimaryKeyNodes();
        this.contextIndex = getIndex(this.contextNode, nodes);
        this.sourceIndex = getIndex(sourceNode, nodes);
        this.targetIndex = getIndex(targetNode, nodes);
    }

    /**
     * @return the context node
     */
    public TNode getContextNode() {

        return contextNode;
    }

    /**
     * @return the target node
     */
    public TNode getTargetNode() {

        return targetNode;
    }

    /**
     * @return the source node
     */
    public TNode getSourceNode() {

        return sourceNode;
    }

    public Request getLinkTableRequest() {

        return linkTableRequest;
    }

    /**
     * Return the ICC keys of the link records whose target is the source of the passed link record, restricted to the context internal value if
     * any.
     */
    List<Object> getSourceIccRecordKeys(Adaptation linkRecord, Object contextInternalValue) {

        // The link record's source value becomes the target criterion, so the result is the rows
        // one step further up. E.g. a row (c, s, t) leads to rows (*, *, s), or to (c, *, s) when
        // the context is c. A null link record gives a null criterion.
        Object internalCriterionValue = linkRecord == null ? null : linkRecord.get(sourceNode.getPathInAdaptation());
        XPathPredicateFilter predicateFilter = getPredicateFilter(contextInternalValue, internalCriterionValue);
        return getLinkIccRecordKeysForFilter(predicateFilter);
    }

    public int getContextIndex() {
        return contextIndex;
    }

    public int getSourceIndex() {
        return sourceIndex;
    }

    public int getTargetIndex() {
        return targetIndex;
    }

    /**
     * Return the pairs (context, source) for a passed target record and context value, using the filter on the source. If the matches are all
     * filtered out, null is returned.
     */
    List<Object> getSourceTupleKeysForTargetAndContext(Adaptation targetRecord, Object contextInternalValue) {

        // Matches rows whose target equals the target record's ICC key.
        Object internalCriterionValue = targetRecord == null ? null : AdaptationBridge.getIccRecordKey(targetRecord);
        XPathPredicateFilter predicateFilter = getPredicateFilter(contextInternalValue, internalCriterionValue);
        return getSourceTupleKeysForFilter(predicateFilter);
    }

    private XPathPredicateFilter getPredicateFilter(Object contextInternalValue, Object internalCriterionValue) {

        // A null context leaves only the target test; otherwise both tests are joined by
        // createAnd.
        XPathPredicateFilter predicateFilter = XPathPredicateFactory.createEqualForInternalValue(targetNode, internalCriterionValue);
        if (contextInternalValue != null) {
            XPathPredicateFilter contextFilter = XPathPredicateFactory.createEqualForInternalValue(contextNode, contextInternalValue);
            predicateFilter = XPathPredicateFactory.createAnd(predicateFilter, contextFilter);
        }
        return predicateFilter;
    }

    /**
     * Return the list of (context value, source value) tuples for a passed source record. If the matches are all filtered out, null is returned.
     */
    List<Object> getSourceTupleKeysForSource(Adaptation record) {

        Object internalCriterionValue = record == null ? null : AdaptationBridge.getIccRecordKey(record);
        // Here the record's key is matched against the source field, not the target, and no
        // context restriction applies.
        XPathPredicateFilter predicateFilter = XPathPredicateFactory.createEqualForInternalValue(sourceNode, internalCriterionValue);
        return getSourceTupleKeysForFilter(predicateFilter);
    }

    private List<Object> getLinkIccRecordKeysForFilter(XPathPredicateFilter predicateFilter) {

        List<Object> keys = new ArrayList<>();
        // Cloning keeps the base request's own filter intact, and PipeFilter combines that
        // existing specific filter with the new predicate.
        Request request = RequestBridge.cloneRequest(linkTableRequest);
        request.setSpecificFilter(PipeFilter.createFilter(request.getSpecificFilter(), predicateFilter));
        RequestResult result = null;
        boolean sourceFiltered = false;
        try {
            result = request.execute();
            Adaptation linkRecord;
            while ((linkRecord = result.nextAdaptation()) != null) {
                keys.add(AdaptationBridge.getIccRecordKey(linkRecord));
            }
        } finally {
            // The result is closed even if iteration throws, and it stays null when execute itself
            // fails.
            if (result != null) {
                result.close();
            }
        }
        if (keys.isEmpty() && sourceFiltered) {
            return null;
        }
        return keys;
    }

    private List<Object> getSourceTupleKeysForFilter(XPathPredicateFilter predicateFilter) {

        List<Object> keys = new ArrayList<>();
        Request request = RequestBridge.cloneRequest(linkTableRequest);
        request.setSpecificFilter(PipeFilter.createFilter(request.getSpecificFilter(), predicateFilter));
        RequestResult result = null;
        // Tracks whether the last row read was rejected and is reset by each accepted row. With an
        // empty list, it is therefore true exactly when rows matched but all were dropped. E.g.
        // three matching rows, all rejected, give null, while no matching rows give an empty list.
        boolean sourceFiltered = false;
        try {
            result = request.execute();
            Adaptation linkRecord;
            while ((linkRecord = result.nextAdaptation()) != null) {
                Object[] sourceTupleKey = getSourceTupleKeyOrNullIfFiltered(linkRecord);
                if (sourceTupleKey == null) {
                    sourceFiltered = true;
                    continue;
                }
                sourceFiltered = false;
                keys.add(sourceTupleKey);
            }
        } finally {
            if (result != null) {
                result.close();
            }
        }
        if (keys.isEmpty() && sourceFiltered) {
            return null;
        }
        return keys;
    }

    /**
     * Return the (context, source) tuple key of the join record, or null if the source record is missing or filtered.
     */
    private Object[] getSourceTupleKeyOrNullIfFiltered(Adaptation joinRecord) {

        // A missing source record counts as filtered out, like one the filter rejects. Without a
        // filter, the source record is never looked up.
        if (sourceFilter != null) {
            Adaptation sourceRecord = getSourceRecord(joinRecord);
            if (sourceRecord == null || !sourceFilter.accept(sourceRecord)) {
                return null;
            }
        }
        Object[] iccRecordKey = getIccRecordKey(joinRecord);
        // E.g. with key nodes (context, source, target) at positions 0, 1 and 2, a row key [c, s,
        // t] gives the pair [c, s].
        return new Object[]{iccRecordKey[contextIndex], iccRecordKey[sourceIndex]};
    }

    private Adaptation getSourceRecord(Adaptation joinRecord) {

        Object[] iccRecordKey = getIccRecordKey(joinRecord);
        Object sourceIccRecordKey = iccRecordKey[sourceIndex];
        return getSourceRecord(sourceIccRecordKey);
    }

    Object[] getIccRecordKey(Adaptation joinRecord) {

        // Cast to an array so that entries can be picked by the stored key positions.
        return (Object[]) AdaptationBridge.getIccRecordKey(joinRecord);
    }

    private Adaptation getSourceRecord(Object sourceIccRecordKey) {

        return AdaptationTableBridge.lookupOccurrenceByIccRecordKey(sourceIccRecordKey, false, sourceTable);
    }

    private static int getIndex(TNode node, TNode[] nodes) {

        // Compares by identity and returns -1 when the node is not among the primary key nodes.
        for (int i = 0; i < nodes.length; i++) {
            if (nodes[i] == node) {
                return i;
            }
        }
        return -1;
    }
}
