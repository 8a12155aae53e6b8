/*
 * Writes one page of table rows in compact form, then, if pagination is shown, four page links.
 * Each row becomes a record root node bound to the session, the table context and the operation
 * scope, and CompactRecord writes it inside an object. The links come from one builder for
 * built-in URIs that carries the page size. A link is JSON null when the table context says no
 * move in that direction is possible. Since the keys "rows" and "pagination" are written directly,
 * the caller must have an object open.
 */
package com.valbenia.rest.internal.serialization.serializer;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationBridge;
import com.daldador.adaptation.SessionImpl;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.dataservices.rest.CategoryVersion;
import com.valbenia.dataservices.rest.CategoryVersionBridge;
import com.valbenia.rest.internal.SessionContextImpl;
import com.valbenia.rest.internal.serialization.utils.NodeContextWithSession;
import com.valbenia.rest.internal.serialization.utils.TableSelectContext;
import com.valbenia.rest.internal.util.ContextHelper;
import com.valbenia.rest.util.CategoryURIBuilder;
import com.valbenia.rest.util.URIBuilderForBuiltin;
import com.valbenia.schema.SchemaNode;

import javax.json.bind.serializer.JsonbSerializer;
import javax.json.bind.serializer.SerializationContext;
import javax.json.stream.JsonGenerator;

@EBXInternalAPI
public final class CompactTable implements JsonbSerializer<ContextForTable.Compact> {
  public static final CompactTable SINGLETON = new CompactTable();

  private CompactTable() {}

  @Override
  public void serialize(
    final ContextForTable.Compact aResponseContext,
    final JsonGenerator aJsonGenerator,
    final SerializationContext aSerializationContext) {
    final TableSelectContext tableContext = aResponseContext.getTableSelectContext();
    // "rows" is always written, so an empty page gives an empty array.
    aJsonGenerator.writeKey("rows");
    aJsonGenerator.writeStartArray();
    // Each record is turned into an occurrence and wrapped as a root node; the session is cast to
    // SessionImpl, so the context must hold that type.
    tableContext.getRowsPage().stream()
        .map(
            record ->
                NodeContextWithSession.createRecordRootNode_TableView(
                    AdaptationBridge.toCfOccurrence(record),
                    (SessionImpl) aResponseContext.getSession(),
                    tableContext,
                    aResponseContext.getOperationScope()))
        .forEach(
            recordRootNode -> {
              // CompactRecord writes only members, so each row's object is opened here and closed
              // after it.
              aJsonGenerator.writeStartObject();
              CompactRecord.SINGLETON.serialize(
                  new ContextForRecord.Compact(recordRootNode, aResponseContext.getContextCommon()),
                  aJsonGenerator,
                  aSerializationContext);
              aJsonGenerator.writeEnd();
            });
    aJsonGenerator.writeEnd();
    // Without pagination the output holds only the rows.
    if (tableContext.isShowPagination()) {
      aJsonGenerator.writeStartObject("pagination");
      final Adaptation recordOrInstance = tableContext.getConcernedRecordOrDataset();
      final SchemaNode operationNode = tableContext.getOperationNode();
      // The page size from the request's pagination config is set on the builder, so every link
      // carries it.
      final int pageSize = aResponseContext.getPaginationConfig().getPageSize();
      // The category and category version of the response choose the URI builder that the links
      // are built from.
      final CategoryURIBuilder<?> categoryUriBuilder =
          CategoryVersion.getCategoryUriBuilder(
              CategoryVersionBridge.getCategoryVersionOrNull(
                  aResponseContext.getCategory(), aResponseContext.getCategoryVersion()));
      // URI info comes from the SessionContextImpl in the current exchange context; each of the
      // four links starts from this same builder.
      final URIBuilderForBuiltin<?> builder =
          ContextHelper.getFromExchangeContext(SessionContextImpl.class)
              .getURIInfoUtility()
              .createBuilderForBuiltin(categoryUriBuilder, true)
              .pageSize(pageSize);
      aJsonGenerator.writeKey("firstPage");
      // The first-page link is null on the first page; otherwise it needs no row anchor.
      if (!tableContext.isFirstPage()) {
        aJsonGenerator.write(
            ((URIBuilderForBuiltin.ForTable) builder.firstPage())
                .buildForTable(recordOrInstance, operationNode)
                .toString());
      } else {
        aJsonGenerator.writeNull();
      }
      aJsonGenerator.writeKey("previousPage");
      // The previous-page link is anchored on this page's first row, given as an XPath predicate
      // string, and is null when no previous page exists.
      if (tableContext.hasPreviousPage()) {
        aJsonGenerator.write(
            ((URIBuilderForBuiltin.ForTable) builder
                .previousPage(tableContext.getRow_firstInPage().toXPathPredicateString()))
                .buildForTable(recordOrInstance, operationNode)
                .toString());
      } else {
        aJsonGenerator.writeNull();
      }
      aJsonGenerator.writeKey("nextPage");
      // The next-page link is anchored on this page's last row, given as an XPath predicate
      // string.
      if (tableContext.hasNextPage()) {
        aJsonGenerator.write(
            ((URIBuilderForBuiltin.ForTable) builder
                .nextPage(tableContext.getRow_lastInPage().toXPathPredicateString()))
                .buildForTable(recordOrInstance, operationNode)
                .toString());
      } else {
        aJsonGenerator.writeNull();
      }
      aJsonGenerator.writeKey("lastPage");
      // The last-page link is null on the last page; each page call's result is cast to ForTable
      // before the table link is built.
      if (!tableContext.isLastPage()) {
        aJsonGenerator.write(
            ((URIBuilderForBuiltin.ForTable) builder.lastPage())
                .buildForTable(recordOrInstance, operationNode)
                .toString());
      } else {
        aJsonGenerator.writeNull();
      }
      // Closes the "pagination" object; the "rows" array was already closed before it.
      aJsonGenerator.writeEnd();
    }
  }
}
