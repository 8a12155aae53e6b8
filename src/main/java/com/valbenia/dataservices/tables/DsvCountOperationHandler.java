/*
 * Answers a count request on one table with the number of records that match an optional
 * predicate, and declares that operation's WSDL request and response types. executeInProcedure
 * makes sure the shared request context holds a table, reads the predicate and hands both to
 * count. count opens a request result, writes its size in a count element between the start and
 * end of the operation response, then logs an info message. The operation is read-only: it expects
 * read-only permission, is offered only on tables the context may read, and needs neither a
 * structure nor a context.
 */
package com.valbenia.dataservices.tables;

import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.RequestResult;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.UserMessage;
import com.valbenia.dataservices.WSDLStreamWriter;
import com.valbenia.dataservices.impl.DsaContextForRequest;
import com.valbenia.dataservices.impl.DsaOperationHandler;
import com.valbenia.dataservices.impl.DsvOperationHandlerHelper;
import com.valbenia.dataservices.serializer.XMLStreamResponseWriterImpl;
import com.valbenia.dataservices.util.wsdl.DslContext;
import com.valbenia.dataservices.util.wsdl.DsvWSDLTableGenerator;
import com.valbenia.i18n.DataServicesMessages;
import com.valbenia.i18n.manager.UIDataServicesMessages;
import com.valbenia.service.AccessPermission;
import com.valbenia.service.OperationException;
import com.valbenia.service.Session;

import javax.xml.soap.SOAPElement;

public final class DsvCountOperationHandler extends DsvTableAtomicOperationHandler
{
  private static final String COUNT_ELEMENT = "count";

  @Override
  public UserMessage getDocumentation(Object parameters)
  {
    return DataServicesMessages.get_Dataservices_Handler_Count_MessagePattern(parameters);
  }

  @Override
  public UserMessage getLabel()
  {
    return UIDataServicesMessages.get_Ds_Data_Operations_CountRecords();
  }

  @Override
  public String getOperationName()
  {
    return "count";
  }

  @Override
  public DsvStructure getRequiredStructure()
  {
    return DsvStructure.NO;
  }

  @Override
  public boolean isModifyOperation()
  {
    return false;
  }

  @Override
  public void executeInProcedure(SOAPElement aRequest, DsaContextForRequest aContextForRequest,
    Session aSession) throws Exception
  {
    // if the table isn't set in the context yet
    if(aContextForRequest.getTableOrNull() == null)
    {
      // retrieve the table name
      String table = DsvOperationHandlerHelper.getTableOrFullTablePath(aRequest);
      // set the table in context
      aContextForRequest.setTable(getTable(aContextForRequest.getAdaptation(), table));
    }

    // A table already in the context is kept, so the request's table element is read only when the
    // context has none; the predicate is read in either case.
    String predicate = DsvOperationHandlerHelper.getPredicate(aRequest);

    // call count handler
    count(aSession, aContextForRequest, predicate);
  }

  private void count(Session aSession, DsaContextForRequest aContextForRequest, String aPredicate)
    throws OperationException
  {
    // An empty predicate string becomes null, so an empty element and an absent one reach
    // createRequestResult in the same way.
    String predicate = ((aPredicate != null) && !aPredicate.isEmpty()) ? aPredicate : null;
    // retrieve the request result
    try (RequestResult requestResult = aContextForRequest.getTable().createRequestResult(predicate))
    {
      // retrieve response serializer
      XMLStreamResponseWriterImpl serializer = aContextForRequest.getOperationSerializer();
      // The try-with-resources closes the request result once the response has been written and
      // before logging; if writing throws, the exception propagates and nothing is logged.
      serializer.writeStartOperationResponse(aContextForRequest);
      // write the result
      serializer.getWriter().writeText(COUNT_ELEMENT, null,
        String.valueOf(requestResult.getSize()));
      serializer.writeEndOperationResponse(aContextForRequest);
    }

    // log
    aContextForRequest.getSOAPContextForOperation()
      .logInfo(createMessageLog(aContextForRequest, aSession));
  }

  @Override
  public void writeRequestType(DsvWSDLTableGenerator serializer, boolean isMulti, String tableName,
    TNode tableNode) throws OperationException
  {
    WSDLStreamWriter writer = serializer.getWriter();
    writer.addAttribute("name", getRequestComplexTypeName(isMulti, getOperationName(), tableName));

    writer.writeStart("xs:complexType", "");

    writer.writeStart("xs:sequence", "");

    // Only a standalone request carries the instance selection and redirection elements; inside a
    // multi operation the request type holds just the predicate.
    if(!isMulti)
    {
      writeCommonInstanceSelectionPart(serializer);
    }

    writePredicateRequest(serializer, false);

    if(!isMulti)
    {
      writeDisableRedirectionToLastBroadcast(writer);
    }

    writer.writeEnd("xs:sequence", "");

    writer.writeEnd("xs:complexType", "");

  }

  @Override
  public void writeResponseType(DsvWSDLTableGenerator serializer, String tableName, TNode tableNode)
    throws OperationException
  {
    WSDLStreamWriter writer = serializer.getWriter();
    // The type name joins operation and table, so a table named Employee gives
    // count_EmployeeResponseType.
    writer.addAttribute("name", getOperationName() + "_" + tableName + "ResponseType");

    writer.writeStart("xs:complexType", "");

    writer.writeStart("xs:sequence", "");

    // The response declares one required xs:integer count element, the same element count writes
    // the record total into.
    DsaOperationHandler.writeSimpleElement(writer, COUNT_ELEMENT, true, null, "xs:integer", null);

    writer.writeEnd("xs:sequence", "");

    writer.writeEnd("xs:complexType", "");
  }

  @Override
  public boolean needsContext()
  {
    return false;
  }

  @Override
  public AccessPermission getExpectedPermission()
  {
    return AccessPermission.getReadOnly();
  }

  @Override
  public boolean isAllowed(AdaptationTable aTable, DslContext context)
  {
    return context.isReadAllowed(aTable);
  }

  @Override
  public boolean visitTypeTableContent()
  {
    return false;
  }

  @Override
  public boolean visitTypeTableAccessRights()
  {
    return false;
  }
}
