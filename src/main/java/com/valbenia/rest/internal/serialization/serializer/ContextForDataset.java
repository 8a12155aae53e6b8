/*
 * Node context for a whole dataset. It wraps the dataset as CfContent at construction, and
 * createNodeContext later builds a session-bound NodeContext rooted at the dataset schema's root
 * node. It fails with IllegalStateException when no root node exists. For the HISTORY category, it
 * fails with a 404 when no historized node lies under the root for the dataset's home.
 */
package com.valbenia.rest.internal.serialization.serializer;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationBridge;
import com.daldador.adaptation.CfContent;
import com.daldador.adaptation.SessionImpl;
import com.daldador.base.schema.definition.TNodeRootForInstance;
import com.valbenia.dataservices.rest.DrcCategory;
import com.valbenia.i18n.RestExecutionMessages;
import com.valbenia.rest.LocalizedException;
import com.valbenia.rest.internal.serialization.utils.NodeContext;
import com.valbenia.rest.internal.serialization.utils.NodeContextWithSession;
import com.valbenia.rest.internal.util.OperationScope;
import com.valbenia.schema.Path;

/**
 * Node context made of a data set.
 */
final class ContextForDataset extends ContextForNode
{
    private final CfContent dataset;
    private final OperationScope operationScope;

    ContextForDataset(Adaptation aDataset,
            OperationScope anOperationScope,
            ContextCommon aContextCommon) {
        super(aContextCommon);
        // Converted once here and reused by createNodeContext and getDataset.
        this.dataset = AdaptationBridge.toCfContent(aDataset);
        this.operationScope = anOperationScope;
    }

    @Override
    NodeContext createNodeContext() {
        TNodeRootForInstance instanceNode = this.dataset.getDataset().getRootNode();
        if (instanceNode == null)
        {
            throw new IllegalStateException("Schema has errors or no root type is available.");
        }
        
        // Runs after the null check because the history test needs the root node. The 404 message
        // carries the root's schema path and the operation scope label.
        if (getCategory() == DrcCategory.HISTORY &&
        	!NodeContext.hasHistoryNodeUnder(instanceNode, this.dataset.getHome()))
        {
        	Path currentPath = instanceNode.getPathInSchema();
            throw new LocalizedException(404, RestExecutionMessages
                .get_Error_NotFound_Data_Export_NoHistorizedData(currentPath.format(), this.operationScope.getLabel()));
        }
        
        
        // The session is cast to SessionImpl, so another Session implementation fails here with
        // ClassCastException.
        return NodeContextWithSession.createNode(
                instanceNode,
                this.dataset, (SessionImpl) this.getSession(), this.operationScope);
    }

    /**
     * Returns the CfContent wrapper, which is itself an Adaptation.
     */
    Adaptation getDataset() {
        return this.dataset;
    }
}
