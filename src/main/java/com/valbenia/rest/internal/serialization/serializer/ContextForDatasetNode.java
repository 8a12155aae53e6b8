/*
 * Node context for a single node of a dataset. The factory picks the nested Compact subclass when
 * the shared category is compact and the base class otherwise. Both build the same session-bound
 * NodeContext from the stored node, dataset and operation scope; Compact adds no behavior and only
 * gives compact categories a distinct type. hasNoFieldsToSerialize reports whether neither
 * metadata nor content is requested.
 */
package com.valbenia.rest.internal.serialization.serializer;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationBridge;
import com.daldador.adaptation.CfContent;
import com.daldador.adaptation.SessionImpl;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.rest.internal.serialization.response.ResponseNodeContext;
import com.valbenia.rest.internal.serialization.utils.NodeContext;
import com.valbenia.rest.internal.serialization.utils.NodeContextWithSession;
import com.valbenia.rest.internal.util.OperationScope;

/**
 * Node context made of a data set and direct child node.
 */
class ContextForDatasetNode extends ContextForNode
{
    private final CfContent dataset;
    private final OperationScope operationScope;
    private final TNode node;

    static ResponseNodeContext create(
            Adaptation aDataset,
            TNode aNode,
            OperationScope anOperationScope,
            ContextCommon aContextCommon) {
        // Assumes the category is non-null.
        if (aContextCommon.getCategory().isCompact()) {
            return new Compact(aDataset, aNode, anOperationScope, aContextCommon);
        }
        return new ContextForDatasetNode(aDataset, aNode, anOperationScope, aContextCommon);
    }

    /**
     * Private, so only create and the Compact subclass produce instances.
     */
    private ContextForDatasetNode(
            Adaptation aDataset,
            TNode aNode,
            OperationScope anOperationScope,
            ContextCommon aContextCommon) {
        super(aContextCommon);
        this.dataset = AdaptationBridge.toCfContent(aDataset);
        this.operationScope = anOperationScope;
        this.node = aNode;
    }

    @Override
    NodeContext createNodeContext() {
        // The session is cast to SessionImpl, so it must be that implementation.
        return NodeContextWithSession.createNode(
                this.node,
                this.dataset, (SessionImpl) this.getSession(), this.operationScope);
    }

    /**
     * Node context made of a data set and direct child node in a compact category
     */
    static final class Compact extends ContextForDatasetNode
    {

        private Compact(Adaptation aDataset,
                TNode aNode, 
                OperationScope anOperationScope,
                ContextCommon aContextCommon) {
            super(aDataset, aNode, anOperationScope, aContextCommon);
        }

    }

    /**
     * Final so Compact shares the same rule. For example, with acceptMeta false and includeContent
     * false the result is true; with either one true it is false.
     */
    @Override
    public final boolean hasNoFieldsToSerialize() {
        return !this.isAcceptMeta() && !this.isIncludeContent();
    }
}
