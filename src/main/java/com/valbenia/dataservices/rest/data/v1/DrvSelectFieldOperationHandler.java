/*
 * Reads or counts one field of a record. A request is checked in two stages: permission, where a
 * hidden node answers 403 and a linked target table must pass the category's access check, and
 * then visibility, where the record check runs first and a hidden node answers 404. Selector
 * requests outside history return proposed values, or their count. Counts are computed differently
 * for association, selection and terminal nodes. Record content sent in the request is first
 * merged into a transient record, so values are read against the edited state.
 */
package com.valbenia.dataservices.rest.data.v1;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationBridge;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.CfContent;
import com.daldador.adaptation.RequestResult;
import com.daldador.adaptation.SessionImpl;
import com.daldador.adaptation.SessionPermissionsImpl;
import com.daldador.adaptation.ValueContextOnCfContent;
import com.daldador.adaptation.uifacade.CfContentHolder;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.cce.association.SncCfSelectFunction;
import com.valbenia.cce.cache.table.AdaptationTableBridge;
import com.valbenia.cce.cache.table.CfOccurrenceOnContentHolder;
import com.valbenia.dataservices.DsaDefaultViewUtils;
import com.valbenia.dataservices.rest.DrcCategory;
import com.valbenia.dataservices.rest.RestResponseFacade;
import com.valbenia.dataservices.rest.data.DrcRequestDataFactory;
import com.valbenia.dataservices.rest.data.DrcRequestDataSelectField;
import com.valbenia.dataservices.rest.dto.v1.CountDTO;
import com.valbenia.dataservices.rest.json.DrjJSONObject;
import com.valbenia.dataservices.rest.json.exportz.DrjResponseHelper;
import com.valbenia.dataservices.rest.utils.DrjJSONCollector;
import com.valbenia.i18n.RestExecutionMessages;
import com.valbenia.permissions.internal.AcfRecordPermissions;
import com.valbenia.rest.LocalizedException;
import com.valbenia.rest.internal.serialization.response.ResponseContextFactory;
import com.valbenia.rest.internal.serialization.serializer.SimpleSelector;
import com.valbenia.rest.internal.serialization.serializer.TableContextHelper;
import com.valbenia.rest.internal.serialization.utils.NodeContext;
import com.valbenia.rest.internal.serialization.utils.NodeContextWithSession;
import com.valbenia.rest.internal.serialization.utils.RtkDataRequest;
import com.valbenia.rest.internal.serialization.utils.VisibilityContext;
import com.valbenia.rest.internal.util.OperationScope;
import com.valbenia.schema.info.AssociationLink;
import com.valbenia.schema.info.SchemaFacetTableRef;
import com.valbenia.schema.info.SelectionLink;
import com.valbenia.service.Session;

import java.net.HttpURLConnection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

/**
 * <p>Select a field of a record</p>
 */
final class DrvSelectFieldOperationHandler extends DrvUnitaryExportOperationHandler<DrcRequestDataSelectField>
{
    /**
     * Has no fields, so one instance is shared by every registry that maps a scope to it. The
     * private constructor prevents more.
     */
    protected static final DrvSelectFieldOperationHandler SINGLETON = new DrvSelectFieldOperationHandler();
    private DrvSelectFieldOperationHandler(){}
    @Override
    protected String getLabelForLog(final String anOperation)
    {
        // For example, an operation of "select" gives the label "Table field select".
        return "Table field " + anOperation;
    }

    @Override
    protected Map<String, String> getContextForLog(final DrcRequestDataSelectField aRequest)
    {
        // LinkedHashMap keeps insertion order, so the log lists operation, dataspace, record and
        // field path in that order.
        final Map<String, String> context = new LinkedHashMap<>();
        context.put("operation", aRequest.getOperation().toString());
        context.put("dataspace", aRequest.getInstance().getHome().getKey().format());
        context.put("record", aRequest.getRecord().toPublicReference());
        context.put("path in record", aRequest.getTNode().getPathInAdaptation().format());
        return context;
    }

    @Override
    protected void checkOperationPermission(DrcRequestDataSelectField aRequest, SessionImpl aSession)
    {
        // Converts the request's record to CfContent and hands it to the static overload below,
        // which does the actual checks.
        checkOperationPermission(aRequest, aSession, AdaptationBridge.toCfContent(aRequest.getRecord()));
    }

    static void checkOperationPermission(DrcRequestDataSelectField aRequest, SessionImpl aSession, CfContent aRecord)
    {
        final TNode tNode = aRequest.getTNode();
        final SessionPermissionsImpl sessionPermission = aSession.getPermissionsImpl();
        final AcfRecordPermissions recordPermissions = aSession.getPermissionsManager().getRecordPermissions(aRecord);
        // A field hidden for this record is refused with 403 before any target table is resolved.
        if (recordPermissions.getNodePermission(tNode).isHidden())
        {
            throw new LocalizedException(HttpURLConnection.HTTP_FORBIDDEN, RestExecutionMessages.get_Error_Forbidden_RecordFieldOperation(aRequest.getOperation().getLabel(), tNode.getPathInAdaptation().format(), aRecord.toPublicReference()));
        }

        // The target table is found in a fixed order: association link, then selection link, then
        // the table-reference facet. A node with none of these gets null and skips the table
        // access check.
        final SchemaFacetTableRef tableRef = tNode.getFacetOnTableReference();
        final AdaptationTable targetTable;
        if (tNode.isAssociationNode())
        {
            targetTable = tNode.getAssociationLink().getTargetTable(aRequest.getRecord());
        }
        else if (tNode.isSelectNode())
        {
            // getTargetTable is reached through SncCfSelectFunction, so the selection link is cast
            // to that type.
            final SncCfSelectFunction selectionLink = (SncCfSelectFunction)tNode.getSelectionLink();
            targetTable = selectionLink.getTargetTable(aRequest.getRecord());
        }
        else if (tableRef != null)
        {
            // The table reference is evaluated in a value context built from the record, so it can
            // depend on the record's own values.
            targetTable = tableRef.getTable(aRecord.createValueContext());
        }
        else
        {
            targetTable = null;
        }
        if (targetTable != null)
        {
            aRequest.getCategory().checkTableAccessPermission(sessionPermission, targetTable, aRequest);
        }
    }

    @Override
    protected void checkOperationVisibility(DrcRequestDataSelectField aRequest, SessionImpl aSession)
    {
        // The record-level visibility check runs first, so a record that isn't visible fails
        // before the field itself is looked at.
        DrvSelectRecordOperationHandler.SINGLETON.checkOperationVisibility(aRequest, aSession);

        final TNode tNode = aRequest.getTNode();
        // A field hidden in the session's channel answers 404, reporting it as not found rather
        // than forbidden.
        if (DsaDefaultViewUtils.isHiddenForContext(aSession.getSource().getChannel(), tNode, VisibilityContext.CONTENT, aRequest))
        {
            throw new LocalizedException(HttpURLConnection.HTTP_NOT_FOUND, RestExecutionMessages.get_Error_NotFound_RecordNode(tNode.getPathInAdaptation(), aRequest.getRecord().toPublicReference()));
        }
    }

    @Override
    protected boolean handleSelectorOperation(DrcRequestDataSelectField aRequest, SessionImpl aSession, RestResponseFacade aResponse)
    {
        // Selector handling is skipped for the HISTORY category. Returning false leaves the
        // request unhandled by this method.
        if (aRequest.isSelector() && aRequest.getCategory() != DrcCategory.HISTORY)
        {
            final NodeContext nodeContext = getNodeContext(aRequest, aSession);
            if (aRequest.isCount())
            {
                // The count is the number of proposed values built from the node's enumeration
                // facet, the display policy and the selector filter. For example, 3 matching
                // values give CountDTO(3).
                DrjResponseHelper.setResponseContext(aResponse, ResponseContextFactory.INSTANCE.createFor(new CountDTO(
                        SimpleSelector.buildProposedValues(
                                nodeContext.getSchemaNode(),
                                nodeContext.getSchemaNode().getFacetEnumeration(),
                                new ValueContextOnCfContent(aRequest.getRecord()),
                                aRequest.getDisplayPolicy(),
                                aRequest.getSelectorFilter()).size())));
            }
            else
            {
                DrjResponseHelper.setResponseContext(aResponse, ResponseContextFactory.INSTANCE.createFor((RtkDataRequest) aRequest, aSession, nodeContext));
            }
            return true;
        }
        return false;
    }

    private static NodeContext getNodeContext(DrcRequestDataSelectField aRequest, SessionImpl aSession)
    {
        // The node context is built over the record after any request content has been merged in,
        // so selector values reflect the submitted edits.
        return NodeContextWithSession.createNode(aRequest.getTNode(),
                collectDataFromRequest(
                        aRequest.getCategory().isCompact(),
                        AdaptationBridge.toCfContent(aRequest.getRecord()),
                        aRequest.getRecordContent(),
                        aSession,
                        aRequest.getOperationScope()),
                aSession,
                aRequest.getOperationScope());
    }

    @Override
    CountDTO createCountDto(final DrcRequestDataSelectField aRequest, final Session aSession)
    {
        // Only association, selection and terminal-value nodes can be counted. Any other node kind
        // falls through to the 400 error.
        final TNode node = aRequest.getTNode();
        if (node.isAssociationNode())
        {
            final Adaptation record = aRequest.getRecord();
            final AssociationLink associationLink = node.getAssociationLink();
            // Both results are closed by try-with-resources, the table context result first. The
            // count is the size of the executed request, which is built from the association's
            // request plus the request's filter, view and sort settings.
            try(final RequestResult associationResult = Objects.requireNonNull(associationLink)
                    .getAssociationResult(record);
                final RequestResult requestResult   = TableContextHelper.buildTableContextFromRecord(
                        node,
                        record,
                        associationResult.getTable(),
                        aRequest.getPaginationConfig(),
                        aRequest.getPageAction(),
                        associationResult.getRequest(),
                        aRequest.getCategory(),
                        aRequest.getOperationScope(),
                        aSession,
                        aRequest.getLocale(),
                        aRequest.isIncludeOcculting(),
                        aRequest.getFilter(),
                        aRequest.getHistoryMode(),
                        aRequest.getMetadata(),
                        aRequest.getViewPublication(),
                        aRequest.getViewId(),
                        aRequest.getSortByRelevancy(),
                        aRequest.getSortPriority(),
                        aRequest.getSort(),
                        aRequest.getSortOnLabel()).getRequest().execute())
            {
                return new CountDTO(requestResult.getSize());
            }
        }
        if (node.isSelectNode())
        {
            // Follows the same path as the association branch, but starts from the selection
            // link's result.
            final SelectionLink selectionLink = node.getSelectionLink();
            final Adaptation record = aRequest.getRecord();
            try (final RequestResult selectionResult = selectionLink.getSelectionResult(
                            record);
                final RequestResult requestResult = TableContextHelper.buildTableContextFromRecord(
                    node,
                    record,
                    selectionResult.getTable(),
                    aRequest.getPaginationConfig(),
                    aRequest.getPageAction(),
                    selectionResult.getRequest(),
                    aRequest.getCategory(),
                    aRequest.getOperationScope(),
                    aSession,
                    aRequest.getLocale(),
                    aRequest.isIncludeOcculting(),
                    aRequest.getFilter(),
                    aRequest.getHistoryMode(),
                    aRequest.getMetadata(),
                    aRequest.getViewPublication(),
                    aRequest.getViewId(),
                    aRequest.getSortByRelevancy(),
                    aRequest.getSortPriority(),
                    aRequest.getSort(),
                    aRequest.getSortOnLabel()).getRequest().execute())
            {
                return new CountDTO(requestResult.getSize());
            }
        }
        // A multi-occurrence field counts its values. A single field counts 1 when set and 0 when
        // null; for example, a list holding 4 values gives CountDTO(4).
        if (node.isTerminalValue())
        {
            // getNodeContext needs a SessionImpl, so the Session is cast to it here.
            final NodeContext context = getNodeContext(aRequest, (SessionImpl)aSession);
            if (context.isMultiOccurrenced())
            {

                return new CountDTO(context.getValues().size());
            }
            else if (context.getValue() != null)
            {
                return new CountDTO(1);
            }
            return new CountDTO(0);
        }
        // Any remaining node kind, one that is neither a link nor a terminal value, is a bad
        // request.
        throw new LocalizedException(HttpURLConnection.HTTP_BAD_REQUEST, RestExecutionMessages.get_Error_BadRequest_Data_Export_Field_IllegalNode());
    }

    private static CfContent collectDataFromRequest(final boolean isCompact,
                                                    final CfContent aRecord,
                                                    final DrjJSONObject aRecordContent,
                                                    final SessionImpl aSession,
                                                    final OperationScope aScope)
    {
        // With no record content in the request, the stored record is used unchanged.
        if (aRecordContent == null)
        {
            return aRecord;
        }
        final AdaptationTable table = aRecord.getContainerTable();
        CfContentHolder contentHolder;
        // An occurrence already backed by a content holder is written into directly. Any other
        // record is first copied into a transient record, and that copy's holder is used instead.
        if (aRecord instanceof CfOccurrenceOnContentHolder)
        {
            contentHolder = ((CfOccurrenceOnContentHolder) aRecord).getContentHolder();
        }
        else
        {
            contentHolder = ((CfOccurrenceOnContentHolder) DrcRequestDataFactory.createTransientRecord(aSession, table, aRecord)).getContentHolder();
        }
        final TNode recordRootNode = AdaptationTableBridge.getTableOccurrenceRootTNode(table);
        // The root context is created without content and with null passed as its fourth argument.
        // It only gives the collector the record's root node and dataset.
        final NodeContext rootNodeContext = NodeContextWithSession.createNode_withoutContent(
                recordRootNode,
                aRecord.getContainerInstance(),
                aSession,
                null,
                aScope);
        // Writes the JSON record content into the holder, and the compact flag selects the compact
        // format.
        DrjJSONCollector.collectRecordRequest(isCompact, contentHolder, rootNodeContext, aRecordContent);
        // Wraps the filled holder as a new occurrence of the same table, so later reads see the
        // merged values.
        return new CfOccurrenceOnContentHolder(contentHolder, table);
    }

    /**
     * @return
     *      the home for the select procedure
     */
    @Override
    protected final AdaptationHome getHomeForProcedure(final DrcRequestDataSelectField aRequest)
    {
        final TNode fieldNode = aRequest.getTNode();
        // Linked fields resolve to the dataset that holds their target table, while plain fields
        // use the request's own dataset.
        if (fieldNode.isAssociationNode())
        {
            return fieldNode.getAssociationLink().getTargetTable(aRequest.getRecord()).getContainerAdaptation().getHome();
        }
        if (fieldNode.isSelectNode())
        {
            // The selection result is opened only to read its table, and try-with-resources closes
            // it before the method returns.
            try (RequestResult selectionResult = fieldNode.getSelectionLink().getSelectionResult(aRequest.getRecord()))
            {
                return selectionResult.getTable().getContainerAdaptation().getHome();
            }
        }
        return aRequest.getInstance().getHome();
    }
}
