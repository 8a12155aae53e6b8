/*
 * Writes the changes of one table between the request's current instance and a comparison instance
 * for the table-level get-changes operation. Both write paths look up, in the comparison instance,
 * the table with the same path as the context table. They pass it to writeChangesOnTable as
 * parent, with the context table as child. Without pagination, all changes go into a single
 * operation response. With pagination, the creating request first writes every change into a
 * persistent store, then each request returns one page from that store, and the last page releases
 * it.
 */
package com.valbenia.dataservices.tables;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.valbenia.dataservices.DataServicesException;
import com.valbenia.dataservices.impl.DsaContextForOperation;
import com.valbenia.dataservices.impl.DsaContextForRequest;
import com.valbenia.dataservices.impl.DsvGetChangesContext;
import com.valbenia.dataservices.impl.DsvGetChangesPaginationContext;
import com.valbenia.dataservices.impl.DsvGetChangesType;
import com.valbenia.dataservices.serializer.XMLStreamResponseWriterImpl;
import com.valbenia.service.OperationException;

import javax.xml.soap.SOAPElement;

public final class DsvGetChangesContextForTable extends DsvGetChangesContext
{
  public DsvGetChangesContextForTable(DsvGetChangesPaginationContext aPaginationContext,
    DsaContextForRequest aDsaContextForRequest, SOAPElement aRequest) throws DataServicesException
  {
    // Fixes the change type to TABLE; the base class builds the rest from the pagination context
    // and the request.
    super(aPaginationContext, aDsaContextForRequest, aRequest, DsvGetChangesType.TABLE);
  }

  @Override
  public void writeChanges(DsaContextForRequest aContextForRequest) throws Exception
  {
    AdaptationTable childTable = aContextForRequest.getTable();
    Adaptation compareInstance = getCompareWithInstance();
    AdaptationTable parentTable = compareInstance.getTable(childTable.getTablePath());

    XMLStreamResponseWriterImpl serializer = aContextForRequest.getOperationSerializer();
    serializer.writeStartOperationResponse(aContextForRequest);
    // write items
    writeChangesOnTable(aContextForRequest, parentTable, childTable);
    serializer.writeEndOperationResponse(aContextForRequest);
  }

  @Override
  public void writeChangesForPaginationContext(DsaContextForRequest aContextForRequest,
    DsvGetChangesPaginationContext aPaginationContext) throws Exception
  {
    DsaContextForOperation contextForOperation = aContextForRequest.getSOAPContextForOperation();
    if(contextForOperation.isMulti())
    {
      // Pagination is refused inside a multi operation, with a message that names this operation.
      throw contextForOperation.createOperationException("Parameter 'pagination' is not supported in "
      +aContextForRequest.getOperationHandler().getOperationName()+" operation inside a multi operation!");
    }
    AdaptationTable childTable = aContextForRequest.getTable();
    Adaptation compareInstance = getCompareWithInstance();
    AdaptationTable parentTable = compareInstance.getTable(childTable.getTablePath());

    XMLStreamResponseWriterImpl serializer = aContextForRequest.getOperationSerializer();
    // write items in creation pagination
    if(aPaginationContext.isCreation())
    {
      try
      {
        writeChangesOnTable(aContextForRequest, parentTable, childTable);
        // The store writer is closed both after the full write and before an OperationException is
        // rethrown.
        getPersistentStore().closeWriter();
      }
      catch(OperationException ex)
      {
        getPersistentStore().closeWriter();
        throw ex;
      }
    }
    // write pagination response of current pagination context
    serializer.writeStartOperationResponse(aContextForRequest);
    DsvGetChangesPaginationContext responsePaginationContext = getPersistentStore().writePage(serializer);
    DsvGetChangesPaginationContext.writePaginationInResponse(responsePaginationContext, serializer);
    // Only the last page releases the persistent store, with the reason 'last page'; the end of
    // the response is written afterwards in both cases.
    if(responsePaginationContext.isLastPage())
    {
      releasePersistentStore("last page");
    }
    serializer.writeEndOperationResponse(aContextForRequest);
  }
}
