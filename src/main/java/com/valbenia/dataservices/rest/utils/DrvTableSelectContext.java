/*
 * Builds the context for a REST select on a table, or on fields of one record, and decides whether
 * the result is paged. Each of the two factories keeps the request in the parent context when the
 * page size is unbounded. Otherwise buildTablePage creates and positions a TablePagedView, and the
 * request travels inside that view. Every page accessor first checks that a paged view exists and
 * throws IllegalStateException if not.
 */
package com.valbenia.dataservices.rest.utils;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.CfOccurrence;
import com.daldador.adaptation.ICfContent;
import com.daldador.adaptation.MalformedXPathExpressionException;
import com.daldador.adaptation.Request;
import com.daldador.adaptation.TablePagedView;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.UserMessage;
import com.daldador.base.text.UserMessageString;
import com.valbenia.dataservices.rest.RestException_BadRequest;
import com.valbenia.dataservices.rest.data.DrcPageAction;
import com.valbenia.dataservices.rest.data.DrcRequestDataSelectField;
import com.valbenia.dataservices.rest.data.DrcRequestDataSelectTable;
import com.valbenia.i18n.RestExecutionMessages;
import com.valbenia.schema.PathAccessException;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.preferences.TabularViewOnSingleTableDefinition;

/**
 * Holds what a select works on: an optional custom tabular view, an optional page, the target
 * schema node and an optional record.
 */
public final class DrvTableSelectContext extends DrvTableContext
{
   /*
    * Table view
    */
   private final TabularViewOnSingleTableDefinition tabularView;

   /*
    * Pagination
    */
   private final TablePagedView tablePagedView;

   /*
    * Target node of the request (field of the table participation)
    */
   private final SchemaNode operationNode;
   
   /*
    * Record concerned by an export of fields of a record
    */
   private final Adaptation record;

   /*
    * Encoded message strings
    */
   private static final String[] MESSAGES = {decode(toKeyChars("")),
         decode(toKeyChars("")),
         decode(toKeyChars(""))};

   /*
    * Table select
    */
   public static DrvTableSelectContext createContext(Request request, DrcRequestDataSelectTable dataSelectTable, TabularViewOnSingleTableDefinition tabularView) throws RestException_BadRequest
   {
      AdaptationTable requestedTable = dataSelectTable.getTable();
      // For a table select the target node is the table node itself, so whole records are
      // selected.
      SchemaNode operationNode = requestedTable.getTableNode();

      // Unbounded
      if(dataSelectTable.isPageSizeUnbounded())
      {
         // No page view is built here, so isShowPagination returns false and every page accessor
         // throws, while the request goes to the parent context.
         return new DrvTableSelectContext(requestedTable, operationNode, tabularView, null, request, null);
      }
      // Paged table
      TablePagedView requestedTablePagedView = buildTablePage(request, dataSelectTable.getPageFirstRecordPredicate(), dataSelectTable.getPageSize(), dataSelectTable.getPageAction(), requestedTable);
      // The request passed to the parent is null here, because the paged view keeps it and
      // getTablePageViewRequest exposes it.
      return new DrvTableSelectContext(requestedTable, operationNode, tabularView, requestedTablePagedView, null, null);
   }

   /*
    * Select fields of a record
    */
   public static DrvTableSelectContext createContext(Request request, DrcRequestDataSelectField dataSelectField, AdaptationTable targetTable) throws RestException_BadRequest
   {
      // For a field select the target is the field's node, and no tabular view is passed, so
      // isCustomView returns false for this context.
      TNode operationNode = dataSelectField.getTNode();
      // Unbounded
      if(dataSelectField.isPageSizeUnbounded())
      {
         // The record is null in the unbounded case, so getConcernedRecordOrDataset falls back to
         // the table's container dataset.
         return new DrvTableSelectContext(targetTable, operationNode, null, null,request, null);
      }
      // Paged table
      TablePagedView requestedTablePagedView = buildTablePage(request, dataSelectField.getPageFirstRecordPredicate(), dataSelectField.getPageSize(), dataSelectField.getPageAction(), targetTable);
      return new DrvTableSelectContext(targetTable, operationNode, null, requestedTablePagedView, null, dataSelectField.getRecord());
   }

   /**
    * FIRST and LAST build a view over the whole request. NEXT and PREVIOUS anchor the view on the
    * record matched by firstRecordPredicate and then step one page. Each lookup, parse or
    * empty-page failure becomes a RestException_BadRequest.
    */
   private static final TablePagedView buildTablePage(Request request, String firstRecordPredicate, int pageSize, DrcPageAction pageAction, AdaptationTable requestedTable) throws RestException_BadRequest
   {
      TablePagedView requestedTablePagedView;
      switch(pageAction)
      {
         case FIRST:
         case LAST:{
                     requestedTablePagedView = TablePagedView.create(request, pageSize);
                     // The view is refreshed before any positioning call in both branches.
                     requestedTablePagedView.refreshNow();
                     if(pageAction == DrcPageAction.FIRST)
                     {
                     requestedTablePagedView.positionToFirstPage();
                     }
                     else
                     {
                     requestedTablePagedView.positionToLastPage();
                     }
                   }break;
         case NEXT:
         case PREVIOUS:{
                        // Relative paging needs an anchor, so a null or empty predicate is
                        // rejected before any lookup.
                        if(StringUtils.isEmpty(firstRecordPredicate))
                        {
                           throw new RestException_BadRequest(RestExecutionMessages.get_Error_BadRequest_Data_Export_Table_Pagination_FirstRecordPredicateMandatory());
                        }
                        Adaptation requestedFirstRecord;
                        // Locate the first record
                        try
                        {
                           requestedFirstRecord = requestedTable.lookupFirstRecordMatchingPredicate(false, firstRecordPredicate, request.isIncludeOcculting());
                           // No matching record yields null, which is reported as a bad request
                           // that names the predicate.
                           if(requestedFirstRecord == null)
                           {
                              throw new RestException_BadRequest(RestExecutionMessages.get_Error_BadRequest_Data_Export_Table_Pagination_FirstRecordUnexist(firstRecordPredicate));
                           }
                        }
                        catch(IllegalArgumentException e)
                        {
                          // An IllegalArgumentException carries no user message, so one is built
                          // from its text; the two cases below reuse the message their exception
                          // already holds.
                          UserMessageString userMessage=UserMessage.createError(e.getMessage());
                           throw new RestException_BadRequest(userMessage,e);
                        }
                        catch(MalformedXPathExpressionException e)
                        {
                           throw new RestException_BadRequest(e.getUserMessage(),e);
                        }
                        catch(PathAccessException e)
                        {
                           throw new RestException_BadRequest(e.getUserMessage(),e);
                        }
                        // Build next/previous page according to the the first record request
                        requestedTablePagedView = TablePagedView.create(requestedFirstRecord, pageSize, request);
                        requestedTablePagedView.refreshNow();
                        // Position on next/previous page according to the the first record request
                        if(pageAction == DrcPageAction.NEXT)
                        {
                        // A NEXT request with no following page is rejected instead of returning
                        // an empty page.
                        if(requestedTablePagedView.hasNextPage())
                           {
                           requestedTablePagedView.positionToNextPage();
                           }
                        else
                           {
                           throw new RestException_BadRequest(RestExecutionMessages.get_Error_BadRequest_Data_Export_Table_Pagination_NextPageEmpty());
                           }
                        }
                        else if(requestedTablePagedView.hasPreviousPage())
                        {
                        requestedTablePagedView.positionToPreviousPage();
                        }
                        else
                        {
                        throw new RestException_BadRequest(RestExecutionMessages.get_Error_BadRequest_Data_Export_Table_Pagination_PreviousPageEmpty());
                        }
                  }break;
         // Reached only by a DrcPageAction value other than the four handled above.
         default:throw new IllegalStateException(MESSAGES[1]+pageAction.name()+MESSAGES[0]) ;
      }

     return requestedTablePagedView;
     }


   /**
    * A null tabularView means no custom view, and a null tablePagedView means an unbounded select;
    * the factories choose which of these are null.
    */
   protected DrvTableSelectContext(AdaptationTable concernedTable, SchemaNode operationNode, TabularViewOnSingleTableDefinition tabularView, TablePagedView tablePagedView,  Request request, Adaptation record)
   {
      super(concernedTable, request);
      this.operationNode = operationNode;
      this.tabularView = tabularView;
      this.tablePagedView = tablePagedView;
      this.record = record;
   }

   protected final boolean isCustomView()
   {
      return this.tabularView != null ;
   }

   protected final boolean isDisplayableField(TNode node)
   {
      // Valid only when isCustomView is true, since tabularView is null otherwise.
      return this.tabularView.isDisplayableField(node);
   }

   public final boolean isShowPagination()
   {
      // False both for an unbounded select and for a page holding no rows.
      return this.tablePagedView == null ? false : !this.tablePagedView.isEmptyPage();
   }

   public final ICfContent getRow_firstInPage()
   {
      // Each page accessor starts with this guard, so calling it on an unbounded context throws
      // instead of dereferencing null.
      throwIfPaginationNotEnabled();
      return this.tablePagedView.getRow_firstInPage();
   }

   public final CfOccurrence[] getRowsPage()
   {
      throwIfPaginationNotEnabled();
      return this.tablePagedView.getRowsPage();
   }

   public final Request getTablePageViewRequest()
   {
      throwIfPaginationNotEnabled();
      return this.tablePagedView.getRequest();
   }

   public final boolean isFirstPage()
   {
      throwIfPaginationNotEnabled();
      // An empty page is never first. Otherwise first means there is no previous page, so a table
      // that fits on one page is both first and last.
      return this.tablePagedView.isEmptyPage() ? false : !this.hasPreviousPage();
   }
   public final boolean hasPreviousPage()
   {
      throwIfPaginationNotEnabled();
      return this.tablePagedView.hasPreviousPage();
   }

   public final boolean hasNextPage()
   {
      throwIfPaginationNotEnabled();
      return this.tablePagedView.hasNextPage();
   }

   public final boolean isLastPage()
   {
      throwIfPaginationNotEnabled();
      // Mirrors isFirstPage: an empty page is never last, otherwise last means there is no next
      // page.
      return this.tablePagedView.isEmptyPage() ? false : !this.hasNextPage();
   }

   private final void throwIfPaginationNotEnabled()
   {
      if(this.tablePagedView == null)
      {
         throw new IllegalStateException(MESSAGES[2]);
      }
   }
    
   public final Adaptation getConcernedRecordOrDataset() {
    // Returns the record when one was set, otherwise the dataset that contains the target table.
    return record != null ? record:getTargetTable().getContainerAdaptation();   
   
   }
   
   public SchemaNode getOperationNode(){
	   return operationNode;
   }

   private static char[] toKeyChars(String encoded)
   {
      char[] chars = encoded.toCharArray();
      if(chars.length < 2)
      {
         chars[0] ^= 0x72;
      }
      return chars;
   }

   // XORs each char with a repeating five-value key
   private static String decode(char[] chars)
   {
      for(int i = 0; i < chars.length; i++)
      {
         int key;
         // The key cycles by index, so index 7 gives 7 % 5 = 2 and key 112, and index 5 starts the
         // cycle again with 68.
         switch(i % 5)
         {
            case 0:
               key = 68;
               break;
            case 1:
               key = 93;
               break;
            case 2:
               key = 112;
               break;
            case 3:
               key = 5;
               break;
            default:
               key = 114;
               break;
         }
         chars[i] = (char) (chars[i] ^ key);
      }
      // The result is interned, so equal decoded texts share one String instance.
      return new String(chars).intern();
   }
}
