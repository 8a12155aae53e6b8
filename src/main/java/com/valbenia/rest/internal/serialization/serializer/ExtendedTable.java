/*
 * Writes a paged table result into an object the caller has already opened. The output has
 * optional metadata, an OpenAPI link and a validation report, then a "rows" array, optional sort
 * criteria and an optional pagination block. The TableSelectContext supplies the target table, the
 * current page of records, the request and the paging state. Each row is wrapped in its own object
 * and filled by ExtendedRecord, which gets a new ContextCommon built from this context's options.
 * Links use the URI builders of the SessionContextImpl in the exchange context.
 */
package com.valbenia.rest.internal.serialization.serializer;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationBridge;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.RequestSortCriteria;
import com.daldador.adaptation.RequestSortCriteriaBridge;
import com.daldador.adaptation.SessionImpl;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.table.AdaptationTableBridge;
import com.valbenia.dataservices.rest.CategoryVersion;
import com.valbenia.dataservices.rest.CategoryVersionBridge;
import com.valbenia.dataservices.rest.data.DrcCriterionOrder;
import com.valbenia.rest.internal.SessionContextImpl;
import com.valbenia.rest.internal.serialization.openapi.OaURLHelper;
import com.valbenia.rest.internal.serialization.utils.NodeContext;
import com.valbenia.rest.internal.serialization.utils.NodeContextWithSession;
import com.valbenia.rest.internal.serialization.utils.TableSelectContext;
import com.valbenia.rest.internal.serialization.utils.ValidationReport;
import com.valbenia.rest.internal.util.ContextHelper;
import com.valbenia.rest.util.CategoryURIBuilder;
import com.valbenia.rest.util.URIBuilderForBuiltin;
import com.valbenia.rest.util.URIInfoUtility;
import com.valbenia.schema.SchemaNode;

import javax.json.bind.serializer.JsonbSerializer;
import javax.json.bind.serializer.SerializationContext;
import javax.json.stream.JsonGenerator;

@EBXInternalAPI
public final class ExtendedTable implements JsonbSerializer<ContextForTable> {

    /**
     * The singleton.
     */
    public static final ExtendedTable SINGLETON = new ExtendedTable();

    /**
     * Instantiates a new JsonSerializer table.
     */
    private ExtendedTable() {
    }

    /*
     * (non-Javadoc)
     * @see javax.json.bind.serializer.JsonbSerializer#serialize(java.lang.Object, javax.json.stream.JsonGenerator, javax.json
     * .bind.serializer.SerializationContext)
     */
    @Override
    public void serialize(final ContextForTable aResponseContext, final JsonGenerator aJsonGenerator,
                          final SerializationContext aSerializationContext) {
        final TableSelectContext tableContext = aResponseContext.getTableSelectContext();
        final AdaptationTable table = tableContext.getTargetTable();
        // OpenAPI details need both the accepted-details flag and the include-OpenAPI flag; if
        // either is false they are left out.
        final boolean isAcceptOpenApiDetails = aResponseContext.isAcceptDetails()
                && aResponseContext.isIncludeOpenApiDetails();
        final SessionContextImpl sessionContext = ContextHelper.getFromExchangeContext(SessionContextImpl.class);

        // the record root node is only created when meta or OpenAPI details are requested
        final NodeContext recordRootNode;
        // recordRootNode is only read under the same flags that create it, so the null branch is
        // never dereferenced below.
        if (aResponseContext.isAcceptMeta() || isAcceptOpenApiDetails) {
            // The node is built without content from the table's occurrence root node and its
            // container dataset, giving the schema structure needed for metadata and the OpenAPI
            // URL.
            recordRootNode = NodeContextWithSession.createNode_withoutContent(AdaptationTableBridge.getTableOccurrenceRootTNode(table),
                    AdaptationBridge.toCfContent(table.getContainerAdaptation()), (SessionImpl) aResponseContext.getSession(),
                    tableContext, aResponseContext.getOperationScope());
        } else {
            recordRootNode = null;
        }

        if (aResponseContext.isAcceptMeta()) {
            aJsonGenerator.writeKey("meta");
            MetaTableHelper.doSerialize(aJsonGenerator, table, recordRootNode, aResponseContext.getDisplayPolicy(), sessionContext.getLocale(),
                    aResponseContext.getContextCommon(), aResponseContext.getCategory(), sessionContext.getURIInfoUtility());
        }
        // Even when requested, the link is written only if OaURLHelper allows OpenAPI details for
        // this session, category and table node.
        if (isAcceptOpenApiDetails && OaURLHelper
                .isOpenApiDetailsAllowed((SessionImpl) aResponseContext.getSession(), aResponseContext.getCategory(), table.getTableNode())) {
            final URIInfoUtility utility = sessionContext.getURIInfoUtility();
            aJsonGenerator.write("openApiDetails", OaURLHelper.getNodeUrlForBuiltIn(recordRootNode, (URIBuilderForBuiltin.ForNode) utility.createBuilderForBuiltin(
                    CategoryVersion.getCategoryUriBuilder(CategoryVersionBridge.getCategoryVersionOrNull(aResponseContext.getCategory(), aResponseContext.getCategoryVersion()))),
                    utility));
        }
        if (aResponseContext.isAcceptValidation()) {
            // The validation report covers the whole table, not only the rows of the current page.
            final ValidationReport validationReport = ValidationReport.buildForTable(table);
            ValidationReportHelper.writeValidationReport(aJsonGenerator, validationReport, aResponseContext.getDisplayPolicy(), //
                    aResponseContext.isAcceptDetails(), sessionContext.getURIInfoUtility(), aResponseContext);
        }

        // The rows key is always written, so an empty page still yields an empty array.
        aJsonGenerator.writeKey("rows");
        aJsonGenerator.writeStartArray();

        tableContext.getRowsPage().forEach(record -> {
            // This check runs once per row, so a context with no fields still yields one empty
            // object for each row of the page.
            if (aResponseContext.hasNoFieldsToSerialize()) {
                aJsonGenerator.writeStartObject().writeEnd();
                return;
            }
            // Each row gets its own record root node in table view, bound to the same session,
            // table context and operation scope.
            final NodeContext rowRootNode = NodeContextWithSession.createRecordRootNode_TableView(AdaptationBridge.toCfOccurrence(record),
                    (SessionImpl) aResponseContext.getSession(), tableContext, aResponseContext.getOperationScope());
            aJsonGenerator.writeStartObject();
            // ExtendedRecord writes members only, so the surrounding writeStartObject and writeEnd
            // give each row its object; false sits between the technicals and validation flags, as
            // in ExtendedRecord's terminal context.
            ExtendedRecord.SINGLETON.serialize(new ContextForRecord(rowRootNode, new ContextCommon(aResponseContext.getSession(),
                    aResponseContext.getCategory(), aResponseContext.getCategoryVersion(), aResponseContext.getDisplayPolicy(), aResponseContext.isHistory(), aResponseContext.isIncludeContent(),
                    aResponseContext.isIncludeMergeInfo(), aResponseContext.isIncludeOpenApiDetails(), aResponseContext.isIncludeSelector(), aResponseContext.isIncludeSortCriteria(),
                    aResponseContext.getIncludeLabel(),
                    aResponseContext.isAcceptDetails(), aResponseContext.isAcceptHistory(), aResponseContext.isAcceptTechnicals(), false, aResponseContext.isAcceptValidation(), aResponseContext.isTransient(), aResponseContext.isDisableRedirectionToLastBroadcast(), aResponseContext.getMetadata(),
                    aResponseContext.getPaginationConfig())), aJsonGenerator,
                aSerializationContext);
            aJsonGenerator.writeEnd();
        });
        aJsonGenerator.writeEnd();

        // When sort criteria are requested the array is always present, and it stays empty if the
        // request has no sort criteria; each criterion becomes an object with its formatted path
        // and order.
        if (aResponseContext.isIncludeSortCriteria()) {
            aJsonGenerator.writeKey("sortCriteria").writeStartArray();
            final RequestSortCriteria requestSortCriteria = tableContext.getRequest().getSortCriteria();
            if (requestSortCriteria != null) {
                RequestSortCriteriaBridge.getElements(requestSortCriteria).forEach(criterion -> {
                    aJsonGenerator.writeStartObject();
                    aJsonGenerator.write("path", criterion.getPath().format());
                    aJsonGenerator.write("order", DrcCriterionOrder.getFrom(criterion).format());
                    aJsonGenerator.writeEnd();
                });
            }
            aJsonGenerator.writeEnd();
        }

        // Pagination always has four link keys, each set to null when it does not apply: first and
        // last are null when the page already is the first or the last, and previous and next are
        // null when no such page exists.
        if (tableContext.isShowPagination()) {
            aJsonGenerator.writeStartObject("pagination");
            final Adaptation recordOrInstance = tableContext.getConcernedRecordOrDataset();
            final SchemaNode operationNode = tableContext.getOperationNode();
            final int pageSize = aResponseContext.getPaginationConfig().getPageSize();

            final CategoryURIBuilder<?> categoryUriBuilder = CategoryVersion.getCategoryUriBuilder(CategoryVersionBridge.getCategoryVersionOrNull(aResponseContext.getCategory(), aResponseContext.getCategoryVersion()));
            // The shared builder carries the page size from the pagination config into every link
            // built below.
            final URIBuilderForBuiltin<?> builder = sessionContext
                    .getURIInfoUtility().createBuilderForBuiltin(categoryUriBuilder, true).pageSize(pageSize);

            aJsonGenerator.writeKey("firstPage");
            if (!tableContext.isFirstPage()) {
                aJsonGenerator.write(((URIBuilderForBuiltin.ForTable) builder.firstPage()).buildForTable(recordOrInstance, operationNode).toString());
            } else {
                aJsonGenerator.writeNull();
            }

            aJsonGenerator.writeKey("previousPage");
            if (tableContext.hasPreviousPage()) {
                // The previous link is anchored on the XPath predicate of the first row of this
                // page, and the next link on the last row. For a page holding rows 21 to 40,
                // previous is built from row 21 and next from row 40.
                aJsonGenerator.write(((URIBuilderForBuiltin.ForTable) builder.previousPage(tableContext.getRow_firstInPage().toXPathPredicateString())).buildForTable(recordOrInstance, operationNode).toString());
            } else {
                aJsonGenerator.writeNull();
            }

            aJsonGenerator.writeKey("nextPage");
            if (tableContext.hasNextPage()) {
                aJsonGenerator.write(((URIBuilderForBuiltin.ForTable) builder.nextPage(tableContext.getRow_lastInPage().toXPathPredicateString())).buildForTable(recordOrInstance, operationNode).toString());
            } else {
                aJsonGenerator.writeNull();
            }

            aJsonGenerator.writeKey("lastPage");
            if (!tableContext.isLastPage()) {
                aJsonGenerator.write(((URIBuilderForBuiltin.ForTable) builder.lastPage()).buildForTable(recordOrInstance, operationNode).toString());
            } else {
                aJsonGenerator.writeNull();
            }

            aJsonGenerator.writeEnd();
        }
    }
}
