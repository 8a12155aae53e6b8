/*
 * Updates a node of a dataset from a JSON object. It fails with an IllegalStateException when the
 * dataset's schema exposes no root node, and with a 400 when the target node is neither a terminal
 * value nor above one. As with field updates, a non-delta request resets the writable values under
 * the node before the JSON is collected. doModify then validates the result if requested and
 * writes it to the dataset.
 */
package com.valbenia.dataservices.rest.json.importz;

import com.daldador.adaptation.AdaptationBridge;
import com.daldador.adaptation.CfContent;
import com.daldador.base.schema.definition.TNodeRootForInstance;
import com.valbenia.dataservices.rest.data.DrcRequestDataUpdateInstanceNode;
import com.valbenia.dataservices.rest.json.DrjJSONObject;
import com.valbenia.dataservices.rest.utils.DrjJSONCollector;
import com.valbenia.i18n.RestExecutionMessages;
import com.valbenia.rest.LocalizedException;
import com.valbenia.rest.internal.serialization.utils.NodeContext;
import com.valbenia.rest.internal.serialization.utils.NodeContextWithSession;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.ValueContextForUpdate;

final class DrjExternalUpdateInstanceNode extends DrjExternalUpdateAbstract<DrcRequestDataUpdateInstanceNode>
    {
        DrjExternalUpdateInstanceNode(final DrcRequestDataUpdateInstanceNode aRequest, final ProcedureContext aContext)
        {
            super(aRequest, aContext);
        }


        @Override
        protected final ImportResult doImportInternal()
            {

                final CfContent instance = AdaptationBridge.toCfContent(getRequest().getInstance());
                final TNodeRootForInstance instanceRootNode = instance.getDataset().getRootNode();
                if (instanceRootNode == null)
                    throw new IllegalStateException("Schema has errors or no root node is available.");

                // The request body must be a JSON object, because its members are matched against
                // the children of the node.
                final DrjJSONObject instanceNodeContent = getRequest().getDataContent().getAsJsonObject();

                // The value context is the dataset's own, looked up by its adaptation name, rather
                // than a record's.
                final ValueContextForUpdate valueContext = getProcedureContext().getContext(instance.getAdaptationName());

                final NodeContext rootNodeContext = NodeContextWithSession.createNode(this.getRequest().getTNode(), instance, this.getSession(), this.getRequest().getOperationScope());
                // Both checks run before any value is reset, so a rejected node leaves the context
                // untouched.
                if (!rootNodeContext.isAboveTerminalNode() && !rootNodeContext.isTerminalValue())
                    {
                        throw new LocalizedException(400, RestExecutionMessages.get_Error_BadRequest_Data_Import_DatasetNode_IllegalNode());
                    }

                final boolean isDelta = getRequest().isByDelta();
                // A full update clears the node's omitted fields to their defaults or null; a
                // delta update leaves them as they are.
                if (!isDelta)
                    this.fillUnsetValues(valueContext, rootNodeContext);
                // Collection follows the reset so that values from the request override it.
                DrjJSONCollector.collectInstanceNodeRequest(getRequest().getCategory().isCompact(), valueContext, rootNodeContext, instanceNodeContent);

                return doModify(instance, valueContext);
            }

        @Override
        protected ImportResults doMultipleImportInternal()
        {
            return null;
        }
    }
