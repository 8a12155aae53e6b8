/*
 * Describes a join table whose primary key combines a source field, a target field and optionally
 * a context field, and builds XPath filters that select the matching join records. Values come
 * either from a join record's Icc record key, read at positions found by matching the configured
 * nodes against the join table's primary key nodes, or from the Icc record keys of the source and
 * target records. In ternary mode the values shift: the source record key becomes the context
 * value, the target key becomes the source value, and the target value is left null. isComplete
 * checks that every required part is present.
 */
package com.daldador.adaptation.perspective.hierarchy.action;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationBridge;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.xpath.XPathAtomicPredicate;
import com.daldador.adaptation.xpath.XPathPredicateFactory;
import com.daldador.adaptation.xpath.XPathPredicateFilter;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.cce.cache.table.AdaptationTableBridge;

import java.util.ArrayList;
import java.util.List;

public final class JoinLinkContext {

    public static boolean exitLoop;

    private final AdaptationTable joinTable;
    private final TNode contextNode;
    private final TNode sourceNode;
    private final TNode targetNode;
    private final boolean isRecursive;
    private final boolean isJoinOrdered;
    private final JoinLinkTernary ternary;
    private final boolean isTernaryContext;

    public JoinLinkContext(AdaptationTable sourceTable, AdaptationTable joinTable, TNode contextNode, TNode sourceNode, TNode targetNode,
                           JoinLinkTernary ternary, boolean isTernaryContext, boolean isTernaryIncomplete, boolean isRecursive, boolean isJoinOrdered) {
        this.ternary = ternary;
        this.isTernaryContext = isTernaryContext;
        this.joinTable = joinTable;
        this.contextNode = contextNode;
        this.sourceNode = sourceNode;
        this.targetNode = targetNode;
        this.isRecursive = isRecursive;
        this.isJoinOrdered = isJoinOrdered;
    }

    public AdaptationTable getJoinTable() {
        return this.joinTable;
    }

    public TNode getSourceNode() {
        return this.sourceNode;
    }

    public TNode getTargetNode() {
        return this.targetNode;
    }

    public TNode getContextNode() {
        return this.contextNode;
    }

    public boolean isTernaryContext() {
        // Both a ternary object and the ternary flag are needed; either one alone gives false.
        return ternary != null && isTernaryContext;
    }

    public boolean isRecursive() {
        return this.isRecursive;
    }

    public boolean isJoinOrderable() {
        return this.isJoinOrdered;
    }

    public XPathPredicateFilter getPredicate(Adaptation sourceJoinRecord) {
        // All three values are read from the join record's own key.
        JoinLinkInternalValues joinLinkInternalValues = getJoinLinkInternalValues(sourceJoinRecord);
        Object sourceValue = joinLinkInternalValues.getSourceValue();
        Object targetValue = joinLinkInternalValues.getTargetValue();
        Object contextValue = joinLinkInternalValues.getContextValue();
        return getPredicate(sourceValue, targetValue, contextValue);
    }

    public XPathPredicateFilter getPredicate(Adaptation sourceRecord, Adaptation sourceJoinRecord, Adaptation targetRecord) {
        // A null record gives a null value; otherwise its Icc record key is used as the value.
        Object sourceValue = sourceRecord == null ? null : AdaptationBridge.getIccRecordKey(sourceRecord);
        Object targetValue = targetRecord == null ? null : AdaptationBridge.getIccRecordKey(targetRecord);
        // The context value is read from the join record only when both the join record and a
        // context node exist.
        Object contextValue = sourceJoinRecord == null || getContextNode() == null ? null
                : getJoinLinkInternalValues(sourceJoinRecord).getContextValue();
        // Reads the raw flag rather than isTernaryContext(). For example, with source key S and
        // target key T the filter compares sourceNode with T, targetNode with null and contextNode
        // with S.
        if (this.isTernaryContext) {
            contextValue = sourceValue;
            sourceValue = targetValue;
            targetValue = null;
        }
        return getPredicate(sourceValue, targetValue, contextValue);
    }

    private XPathPredicateFilter getPredicate(Object sourceValue, Object targetValue, Object contextValue) {
        XPathAtomicPredicate sourcePredicate = XPathPredicateFactory.createEqualForInternalValue(this.sourceNode, sourceValue);
        // The source and target equality tests are always both included, even when a value is
        // null.
        XPathAtomicPredicate targetPredicate = XPathPredicateFactory.createEqualForInternalValue(this.targetNode, targetValue);
        XPathPredicateFilter predicate = XPathPredicateFactory.createAnd(sourcePredicate, targetPredicate);
        if (this.contextNode != null) {
            // A missing context value falls back to the context node's default, so a context test
            // is present whenever a context node is configured.
            if (contextValue == null) {
                contextValue = this.contextNode.getDefaultValue();
            }
            XPathAtomicPredicate contextPredicate = XPathPredicateFactory.createEqualForInternalValue(this.contextNode, contextValue);
            predicate = XPathPredicateFactory.createAnd(contextPredicate, predicate);
        }
        return predicate;
    }

    @Override
    public String toString() {
        // Builds "context->source->target" from the last path step of each node, leaving a segment
        // empty when its node is null; with no context node and steps a and b this gives "->a->b".
        String s = this.contextNode == null ? "" : this.contextNode.getPathInAdaptation().getLastStep().format();
        s += "->" + (this.sourceNode == null ? "" : this.sourceNode.getPathInAdaptation().getLastStep().format());
        s += "->" + (this.targetNode == null ? "" : this.targetNode.getPathInAdaptation().getLastStep().format());
        return s;
    }

    public List<JoinLinkInternalValues> getJoinLinkInternalValues(List<Adaptation> joinRecords) {
        List<JoinLinkInternalValues> joinLinkInternalValues = new ArrayList<JoinLinkInternalValues>();
        // Produces one values object per join record, in the input order.
        for (Adaptation joinRecord : joinRecords) {
            JoinLinkInternalValues values = getJoinLinkInternalValues(joinRecord);
            joinLinkInternalValues.add(values);
        }
        return joinLinkInternalValues;
    }

    public JoinLinkInternalValues getJoinLinkInternalValues(Adaptation joinRecord) {
        // The join record key is treated as an Object array ordered like the join table's primary
        // key nodes.
        Object[] iccRecordKey = (Object[]) AdaptationBridge.getIccRecordKey(joinRecord);
        // Each part is null when its node is not configured.
        Object contextValue = this.contextNode == null ? null : iccRecordKey[getContextIndex()];
        Object sourceValue = this.sourceNode == null ? null : iccRecordKey[getSourceIndex()];
        Object targetValue = this.targetNode == null ? null : iccRecordKey[getTargetIndex()];
        return new JoinLinkInternalValues(contextValue, sourceValue, targetValue);
    }

    public boolean isComplete(JoinLinkInternalValues values) {
        if (values == null) {
            return false;
        }
        // A context value is required only when a context node is configured, while the source and
        // target values are always required.
        if (this.contextNode != null && values.getContextValue() == null) {
            return false;
        }
        if (values.getSourceValue() == null || values.getTargetValue() == null) {
            return false;
        }
        return true;
    }

    private int getTargetIndex() {
        return getIndex(this.targetNode);
    }

    private int getSourceIndex() {
        return getIndex(this.sourceNode);
    }

    private int getContextIndex() {
        return getIndex(this.contextNode);
    }

    private int getIndex(TNode node) {
        // Compares nodes by identity, not equality, against the primary key nodes and returns the
        // first matching position, or -1 if none matches; with a primary key (context, source,
        // target), the source index is 1.
        final TNode[] primaryKeyNodes = AdaptationTableBridge.getTableFunction(this.joinTable).getPrimaryKeyNodes();
        for (int i = 0; i < primaryKeyNodes.length; i++) {
            if (primaryKeyNodes[i] == node) {
                return i;
            }
        }
        return -1;
    }
}
