/*
 * Builds an immutable context for reading one page of a table: either a whole table shown through
 * an optional view, or a table reached from a record. Each factory first turns the pagination
 * config and page action into a page through buildTablePage. For PREVIOUS and NEXT, that method
 * resolves an anchor record from an XPath predicate and maps lookup failures to 400 errors. The
 * context then exposes the target table, request, operation node and page, and its pagination
 * accessors throw IllegalStateException when no page is held.
 */
package com.valbenia.rest.internal.serialization.utils;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationBridge;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.MalformedXPathExpressionException;
import com.daldador.adaptation.Request;
import com.daldador.adaptation.RequestBridge;
import com.daldador.adaptation.RequestPagination;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.UserMessage;
import com.valbenia.i18n.RestExecutionMessages;
import com.valbenia.rest.LocalizedException;
import com.valbenia.schema.PathAccessException;
import com.valbenia.schema.SchemaNode;

import java.util.List;

public final class TableSelectContext
{
  // --------------------------------------------------------------------------
  // -- PUBLIC : Factory
  // --------------------------------------------------------------------------

  public static TableSelectContext createContext(    final Request aCoreRequest,
                                                     final AdaptationTable table,
                                                     final PaginationConfig aPaginationConfig,
                                                     final PageAction aPageAction,
                                                     final TableViewDefinition aTabularView )
  {
    // In a table-based context the operation node is the table's own node and no record is kept,
    // so getConcernedRecordOrDataset falls back to the dataset.
    final SchemaNode operationNode = table.getTableNode();
    final RequestPagination.Page page = buildTablePage( aCoreRequest, aPaginationConfig, aPageAction );
    return new TableSelectContext( table, operationNode, aTabularView, page, aCoreRequest, null );
  }

  public static TableSelectContext createContext(final Request aCoreRequest,
                                                 final SchemaNode anOperationNode,
                                                 final Adaptation aRecord,
                                                 final PaginationConfig aPaginationConfig,
                                                 final PageAction aPageAction,
                                                 final AdaptationTable aTargetTable )
  {
    // In a record-based context the caller supplies the operation node and target table
    // separately, and no view is kept, so isCustomView returns false.
    final RequestPagination.Page page = buildTablePage( aCoreRequest, aPaginationConfig, aPageAction );
    return new TableSelectContext( aTargetTable, anOperationNode, null, page, aCoreRequest, aRecord );
  }


  @Deprecated
  private static String getRecordFilterForNextPage(Request anOriginalRequest, PaginationConfig aPageConfig, RequestPagination aRequestPagination) {
    // A page config built from a record filter already names the anchor, so that filter is
    // returned as is; otherwise the anchor for the next page is derived below.
    if ( aPageConfig.isConfiguredByRecordFilter() ) {
      return aPageConfig.getPageRecordFilter();
    }

    String firstRecordFilter = aPageConfig.getPageRecordFilter();
    // The configured filter locates the first record of the current page; a missing match or a bad
    // predicate fails with 400 inside the lookup.
    Adaptation FirstRecordDeprecated = lookupFirstRecordMatchingFilter( anOriginalRequest, firstRecordFilter );

    // This is a separate pagination on the same request, given the caller's page size, which
    // buildTablePage set before calling here.
    final RequestPagination rp = anOriginalRequest.paginate();
    rp.setPageSize( aRequestPagination.getPageSize() );
    final RequestPagination.Page page=  rp.getNextPage( FirstRecordDeprecated );
    final List<Adaptation> rows = page.getRows();

    // Worked example: with a page size of 10 the index is 8, the ninth row of the page after the
    // anchor. If that page holds 8 rows or fewer, the request fails with a 400 empty-next-page
    // error.
    final int index = aRequestPagination.getPageSize() - 2;
    if ( index >= rows.size() ) {
      throw new LocalizedException(  400,
                                     RestExecutionMessages.get_Error_BadRequest_Data_Export_Table_Pagination_NextPageEmpty() );
    }

    final Adaptation lastInPage = rows.get( index );
    if ( lastInPage == null ) {
      throw new LocalizedException(  400,
                                     RestExecutionMessages.get_Error_BadRequest_Data_Export_Table_Pagination_NextPageEmpty() );
    }
    // The chosen row is returned as an XPath predicate string, which buildTablePage resolves back
    // to a record before asking for the next page.
    return AdaptationBridge.toCfOccurrence( lastInPage ).toXPathPredicateString();
  }


  private static RequestPagination.Page buildTablePage(  final Request anOriginalRequest,
                                                         final PaginationConfig aPageConfig,
                                                         final PageAction aPageAction )
  {
    // The page size must be set before any get*Page call. NEXT also depends on it, because
    // getRecordFilterForNextPage reads the size from this pagination.
    final RequestPagination requestPagination = anOriginalRequest.paginate();
    requestPagination.setPageSize( aPageConfig.getPageSize() );

    // FIRST and LAST need no anchor record, so no predicate is evaluated for them.
    if ( aPageAction == PageAction.FIRST ) {
      return requestPagination.getFirstPage();
    }

    if ( aPageAction == PageAction.LAST ) {
      return requestPagination.getLastPage();
    }

    // PREVIOUS anchors on the record matched by the configured page filter and asks for the page
    // before it.
    if ( aPageAction == PageAction.PREVIOUS ) {
      final String recordFilter = aPageConfig.getPageRecordFilter();
      final Adaptation record = lookupFirstRecordMatchingFilter( anOriginalRequest, recordFilter );
      return requestPagination.getPreviousPage( record );
    }

    // NEXT derives its anchor predicate first, then resolves it to a record; both steps may throw
    // a 400 LocalizedException.
    if ( aPageAction == PageAction.NEXT ) {
      final String recordFilter = getRecordFilterForNextPage( anOriginalRequest, aPageConfig, requestPagination );
      final Adaptation record = lookupFirstRecordMatchingFilter( anOriginalRequest, recordFilter );
      return requestPagination.getNextPage( record );
    }

    // Reached only for a page action other than the four handled above.
    throw new IllegalStateException( "Unknown page action [" + aPageAction.name() + "]." );
  }

  /**
   * Looks up the first record of the request table matching the given predicate.
   * Fails with a bad request error if no record matches or the predicate is invalid.
   */
  @Deprecated
  private static Adaptation lookupFirstRecordMatchingFilter( final Request anOriginalRequest,
                                                             final String aFirstRecordPredicate )
  {
    // The no-match case and the three caught exception types all surface as a 400
    // LocalizedException.
    try {
      final AdaptationTable table = RequestBridge.getTable( anOriginalRequest );
      // The table comes from the request itself and the request's occulting flag is passed along,
      // keeping the lookup consistent with the request being paged.
      final Adaptation firstRecord = table.lookupFirstRecordMatchingPredicate( false,
                                                                               aFirstRecordPredicate,
                                                                               anOriginalRequest.isIncludeOcculting() );
      // No match is a client error, and the message names the predicate that found nothing.
      if ( firstRecord == null ) {
        throw new LocalizedException(  400,
                                       RestExecutionMessages.get_Error_BadRequest_Data_Export_Table_Pagination_RecordUnexist( aFirstRecordPredicate ) );
      }
      return firstRecord;
    }
    catch ( final IllegalArgumentException ex ) {
      // Shows a proper message instead of a stack trace
      final UserMessage msg = UserMessage.createError( ex.getMessage() );
      throw new LocalizedException(  400,
                                     msg );
    }
    catch ( final MalformedXPathExpressionException ex ) {
      // Malformed XPath and path errors already carry a user message, which is reused in the 400
      // error.
      throw new LocalizedException(  400,
                                     ex.getUserMessage() );
    }
    catch ( final PathAccessException ex ) {
      throw new LocalizedException(  400,
                                     ex.getUserMessage() );
    }
  }

  // --------------------------------------------------------------------------
  // -- PRIVATE : Constructor
  // --------------------------------------------------------------------------

  private TableSelectContext( final AdaptationTable aTargetTable,
                              final SchemaNode anOperationNode,
                              final TableViewDefinition aTabularView,
                              final RequestPagination.Page aPage,
                              final Request aRequest,
                              final Adaptation aRecord )
  {
    // Nothing is validated here: tabularView is null for record-based contexts and record is null
    // for table-based ones, and the accessors rely on those nulls.
    this.targetTable = aTargetTable;
    this.request = aRequest;
    this.operationNode = anOperationNode;
    this.tabularView = aTabularView;
    this.page = aPage;
    this.record = aRecord;
  }

  // --------------------------------------------------------------------------
  // -- ATTRIBUTES
  // --------------------------------------------------------------------------

  private final AdaptationTable targetTable;
  private final Request request;
  private final TableViewDefinition tabularView;
  private final SchemaNode operationNode;
  /**
   * A null page means pagination is off; every pagination accessor except isShowPagination then
   * throws.
   */
  private final RequestPagination.Page page;
  private final Adaptation record;

  // --------------------------------------------------------------------------
  // -- PUBLIC : Accessors
  // --------------------------------------------------------------------------

  /**
   * Indicates if this export context is built to export a custom view or the complete table by default.
   */
  final boolean isCustomView() {
    // True only for table-based contexts created with a non-null view.
    return tabularView != null;
  }

  /**
   * Indicates if the field is to be displayed or hidden when a custom view is configured.
   *
   * @param aNode   the node considered.
   * @return TRUE if visible, False if not.
   */
  final boolean isDisplayableField( final TNode aNode ) {
    // Precondition: isCustomView() must be true; otherwise tabularView is null and this call
    // throws a NullPointerException.
    return tabularView.isDisplayableField( aNode );
  }

  //
  // -- Pagination
  //

  public final boolean isShowPagination() {
    // Unlike the other pagination accessors this never throws: a missing or empty page simply
    // means no pagination is shown.
    if ( page == null ) {
      return false;
    }
    return !page.isEmpty();
  }

  public final Adaptation getRow_firstInPage() {
    throwIfPaginationNotEnabled();
    // On an empty page get(0) throws, so callers should check isShowPagination first.
    return page.getRows().get( 0 );
  }

  public final Adaptation getRow_lastInPage() {
    throwIfPaginationNotEnabled();
    // The last row sits at size minus one, so a full page of 10 rows returns index 9.
    return page.getRows().get( page.getSize() - 1 );
  }

  public final List<Adaptation> getRowsPage() {
    throwIfPaginationNotEnabled();
    return page.getRows();
  }

  public final boolean isFirstPage() {
    throwIfPaginationNotEnabled();
    // An empty page counts as neither first nor last, whatever the previous and next flags say.
    if ( page.isEmpty() ) {
      return false;
    }
    return !hasPreviousPage();
  }

  public final boolean hasPreviousPage() {
    throwIfPaginationNotEnabled();
    return page.hasPreviousPage();
  }

  public final boolean hasNextPage() {
    throwIfPaginationNotEnabled();
    return page.hasNextPage();
  }

  public final boolean isLastPage() {
    throwIfPaginationNotEnabled();
    if ( page.isEmpty() ) {
      return false;
    }
    return !hasNextPage();
  }

  private void throwIfPaginationNotEnabled() {
    // Shared guard that every pagination accessor calls before touching the page.
    if ( page == null ) {
      throw new IllegalStateException( "Pagination is not activated." );
    }
  }

  /**
   * Returns the record which is exported or a dataset as a container.
   * When no object is loaded (a table is displayed), we return the dataset.
   */
  public final Adaptation getConcernedRecordOrDataset() {
    // If there is no object loaded (we display a table) we simply return the
    // dataset (which is the one to use to manage the table)
    // Otherwise we return the object
    if ( record != null ) {
      return record;
    }
    return getTargetTable().getContainerAdaptation();
  }

  public final AdaptationTable getTargetTable() {
    return targetTable;
  }

  public final Request getRequest() {
    return this.request;
  }

  /**
   * Returns the target node of the operation.
   */
  public SchemaNode getOperationNode() {
    // For table-based contexts this is the table node; for record-based ones it is whatever node
    // the caller passed.
    return operationNode;
  }

}
