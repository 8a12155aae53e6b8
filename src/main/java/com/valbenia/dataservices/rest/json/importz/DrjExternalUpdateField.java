/*
 * Updates one field, or a group node, of an existing record from the request's JSON. The method
 * first checks optimistic locking against the record and builds a node context for the target
 * node. It then rejects nodes that sit below a terminal value and fills the record's value context
 * before handing it to doModify. Unset values are reset before the JSON is collected, so values
 * from the request always override the reset ones.
 */
package com.valbenia.dataservices.rest.json.importz;

import com.daldador.adaptation.AdaptationBridge;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.dataservices.rest.data.DrcRequestDataUpdateField;
import com.valbenia.dataservices.rest.json.DrjJSONElement;
import com.valbenia.dataservices.rest.utils.DrjJSONCollector;
import com.valbenia.i18n.RestExecutionMessages;
import com.valbenia.rest.LocalizedException;
import com.valbenia.rest.internal.serialization.utils.NodeContext;
import com.valbenia.rest.internal.serialization.utils.NodeContextWithSession;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.ValueContextForUpdate;

final class DrjExternalUpdateField extends DrjExternalUpdateAbstract<DrcRequestDataUpdateField>
    {
        DrjExternalUpdateField(final DrcRequestDataUpdateField aRequest, final ProcedureContext aContext)
        {
            super(aRequest, aContext);
        }

        @Override
        protected ImportResult doImportInternal()
            {
                final DrcRequestDataUpdateField request = getRequest();
                final CfOccurrence record = AdaptationBridge.toCfOccurrence(request.getRecord());
                // The locking check runs before any node or value is touched, so a stale request
                // fails without side effects.
                DrjHelperForExternalImport.checkNotChangedSinceLastUpdateTime(request, request.getDataContent(), record);

                final TNode fieldNode = getRequest().getTNode();
                final NodeContext fieldNodeContext = NodeContextWithSession.createNode(fieldNode, record, getSession(), request.getOperationScope());
                // A node that lies inside a terminal value cannot be written on its own and is
                // rejected with a 400.
                if (fieldNode.isTerminalValueDescendant())
                    throw new LocalizedException(400, RestExecutionMessages.get_Error_BadRequest_Data_Import_Field_IllegalNode());

                // The value context belongs to the existing record, looked up by its adaptation
                // name.
                final ValueContextForUpdate valueContext = getProcedureContext().getContext(record.getAdaptationName());
                final boolean isDelta = getRequest().isByDelta();
                // A full update resets every writable terminal field under the target node, so
                // sub-fields left out of the JSON are set to their defaults or null; a delta
                // update keeps them.
                if (!isDelta)
                    this.fillUnsetValues(valueContext, fieldNodeContext);

                final DrjJSONElement requestBody = getRequest().getDataContent();
                // Collecting after the reset lets values from the request replace the defaults and
                // nulls that were just written.
                DrjJSONCollector.collectFieldRequest(getRequest().getCategory().isCompact(), valueContext, fieldNodeContext, requestBody);

                return doModify(record, valueContext);
            }

        @Override
        protected ImportResults doMultipleImportInternal()
            {
                return null;
            }
    }
