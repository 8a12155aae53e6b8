/*
 * Handles the table insert operation of the SOAP data services. It resolves the target table from
 * the request, checks that the session may create records in it, and imports the request data in
 * insert mode into the dataset of the request. It then writes a response with a status and either
 * the predicates of the created records or the localized blocking constraint message. The table
 * chosen in executeInProcedure is kept in the request context, which insert later reads.
 * writeRequestType and writeResponseType publish the same element order in the WSDL, so the
 * runtime code and the generated types must change together.
 */
package com.valbenia.dataservices.tables;

import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.ProcedureContextImpl;
import com.daldador.adaptation.SessionImpl;
import com.daldador.base.misc.EncodingUtils;
import com.daldador.base.misc.SOAPMessageHelper;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.UserMessage;
import com.daldador.boot.VM;
import com.valbenia.dataservices.DataServicesException;
import com.valbenia.dataservices.WSDLStreamWriter;
import com.valbenia.dataservices.impl.DsaContextForRequest;
import com.valbenia.dataservices.impl.DsvOperationHandler;
import com.valbenia.dataservices.impl.DsvOperationHandlerHelper;
import com.valbenia.dataservices.impl.DsvRegistry;
import com.valbenia.dataservices.serializer.XMLStreamResponseWriterImpl;
import com.valbenia.dataservices.util.wsdl.DslContext;
import com.valbenia.dataservices.util.wsdl.DsvWSDLTableGenerator;
import com.valbenia.i18n.DataServicesMessages;
import com.valbenia.i18n.manager.UIDataServicesMessages;
import com.valbenia.schema.ConstraintViolationException;
import com.valbenia.service.AccessPermission;
import com.valbenia.service.ActionPermission;
import com.valbenia.service.ImportResult;
import com.valbenia.service.ImportSpec;
import com.valbenia.service.ImportSpecBridge;
import com.valbenia.service.ImportSpecMode;
import com.valbenia.service.OperationException;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.Session;
import com.valbenia.service.SessionPermissions;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.Locale;

import javax.xml.soap.SOAPElement;

/**
 * This operation inserts into a table the records provided by a XML structure, and answers the
 * predicates of the inserted records.
 */
public final class DsvInsertOperationHandler extends DsvTableAtomicOperationHandler
{
  /**
   * Response element listing the predicates of the inserted records.
   */
  private static final String INSERTED = "inserted";

  /**
   * Name of each element inside the inserted element, one per created record.
   */
  private static final String PREDICATE = "predicate";

  /**
   * {@inheritDoc}
   */
  @Override
  public UserMessage getDocumentation(
                                      Object parameters)
  {
    return DataServicesMessages.get_Dataservices_Handler_Insert_MessagePattern(parameters);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public UserMessage getLabel()
  {
    return UIDataServicesMessages.get_Ds_Data_Operations_InsertRecord();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public String getOperationName()
  {
    // The operation name also prefixes the request and response type names in the WSDL.
    return DsvRegistry.INSERT;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public DsvStructure getRequiredStructure()
  {
    return DsvStructure.EXTENDED;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean isAssociationSupported()
  {
    return true;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean isMetadataSupported()
  {
    return true;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean isModifyOperation()
  {
    return true;
  }

  @Override
  public void executeInProcedure(
                                 SOAPElement aRequest,
                                 DsaContextForRequest aContextForRequest,
                                 Session aSession)
      throws Exception
  {
    /*
     * Request processing
     */
    String table = DsvOperationHandlerHelper.getTableOrFullTablePath(aRequest);
    // The table is stored in the request context because insert reads it from there for the
    // permission check.
    aContextForRequest.setTable(getTable(aContextForRequest.getAdaptation(), table));
    /*
     * Read the data element
     */
    String datas = SOAPMessageHelper.extractRawXMLFromNode(DsvOperationHandlerHelper.getData(aRequest));
    // The locale is used only to localize the blocking constraint message in the response.
    Locale locale = getLocaleFromRequestOrSession(getDetailsElement(aRequest), aSession);
    // The raw XML of the data element becomes the source of the import below.
    insert(aSession, locale, aContextForRequest, datas);
  }

  /**
   * Inserting needs read-write access on the table node and permission to create root
   * occurrences.
   */
  private static void checkTablePermissionToInsert(
                                                   AdaptationTable aTable,
                                                   SessionPermissions aSessionPermission)
      throws DataServicesException
  {
    AccessPermission tableAccessPermission = aSessionPermission.getNodeAccessPermission(
        aTable.getTableNode(), aTable.getContainerAdaptation());
    ActionPermission tablePermission = aSessionPermission
        .getTableActionPermissionToCreateRootOccurrence(aTable);
    // Both rights are needed: read-write access to the table node alone, with record creation
    // disabled, is still refused.
    if (!tableAccessPermission.isReadWrite() || !tablePermission.isEnabled())
    {
      throw new DataServicesException("Not allowed to insert table record ["
          + aTable.toPublicReference() + "].");
    }
  }

  /**
   * Runs the request as an XML import in insert mode into the target dataset. A failing import
   * becomes status "95" in the response and a warning log instead of propagating.
   */
  private void insert(
                      Session aSession,
                      Locale aLocale,
                      DsaContextForRequest aContextForRequest,
                      String aDatas)
      throws Exception
  {
    // The data string becomes the import source through an in-memory stream, which the finally
    // block below closes.
    ByteArrayInputStream stream = EncodingUtils.stringToByteArrayInputStream(aDatas);
    ImportSpec importSpec = new ImportSpec();

    ImportSpecBridge.setImportInDataService(importSpec, true);

    importSpec.setSourceStream(stream);
    importSpec.setTargetAdaptation(aContextForRequest.getAdaptation());
    importSpec.setImportMode(ImportSpecMode.INSERT);
    // The detailed result gives the predicates of the created records.
    importSpec.setDetailedResult(true);
    ProcedureContext aContext = aContextForRequest.getProcedureContext();
    // The procedure context of the request runs the import and is labeled with the description of
    // this operation.
    aContext.setExecutionInformation(getDescription());
    ConstraintViolationException constraintViolationException = null;
    // Both stay null until the try sets one, and their values select what is written to the
    // response below.
    ImportResult importResult = null;
    try
    {
      try
      {
        AdaptationTable table = aContextForRequest.getTable();
        // The session and the procedure context must be the implementation classes, since the
        // casts here and for doImport fail otherwise, outside the OperationException catch.
        SessionPermissions sessionPermissions = ((SessionImpl) aSession).getPermissionsImpl();
        // Checked before doImport so nothing is written when the session lacks the permission.
        checkTablePermissionToInsert(table, sessionPermissions);
        importResult = ((ProcedureContextImpl) aContext).doImport(importSpec);
      }
      catch (OperationException ex)
      {
        // Only an OperationException is turned into a response here; any other exception
        // propagates and no response is written by this method.
        constraintViolationException = performsConstraintViolationException(ex, aContextForRequest);
      }
    }
    finally
    {
      try
      {
        // Closing runs whether the import succeeded or threw. A close failure only logs a warning,
        // so it never replaces the import's own outcome.
        stream.close();
      }
      catch (IOException anException)
      {
        VM.log.dataServicesWarn("Can not close insert request stream for reason: "
            + anException.getMessage());
      }
    }
    //
    XMLStreamResponseWriterImpl serializer = aContextForRequest.getOperationSerializer();
    // The response is written only after the import has finished, so its status reflects the
    // import.
    serializer.writeStartOperationResponse(aContextForRequest);
    if (constraintViolationException == null)
    {
      serializer.writeStatus("00");
      // With no import result the status is still 00 but the inserted element is left out, which
      // the response type allows through minOccurs 0.
      if (importResult != null)
      {
        serializer.getWriter().writeStart(INSERTED, null);
        // Each created record adds one predicate string, in the order the import result gives
        // them.
        for (Iterator<String> it = importResult.getCreatedRecordsPredicatesStrings(); it.hasNext();)
        {
          serializer.getWriter().writeText(PREDICATE, null, it.next());
        }
        serializer.getWriter().writeEnd(INSERTED, null);
      }
    }
    else
    {
      // Status 95 marks a blocking constraint. The message is localized with the locale from the
      // request details or, failing that, the session.
      serializer.writeStatus("95");
      serializer.getWriter().writeText(BLOCKING_CONSTRAINT_MESSAGE, null,
          getConstraintViolationExceptionMessage(constraintViolationException, aLocale));
    }
    serializer.writeEndOperationResponse(aContextForRequest);
    // Logging follows the response: a success is logged only when info logging is on, and an
    // aborted insert is always logged as a warning.
    if (constraintViolationException == null)
    {
      if (aContextForRequest.isLogInfo())
      {
        aContextForRequest.logInfo(createMessageLog(aContextForRequest, aSession));
      }
    }
    else
    {
      aContextForRequest.logWarn(createAbortMessageLog(aContextForRequest, aSession));
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void writeRequestType(
                               DsvWSDLTableGenerator aSerializer,
                               boolean isMulti,
                               String aTableName,
                               TNode aTableNode)
      throws OperationException
  {
    // The element order written here defines the request sequence in the WSDL and must match what
    // executeInProcedure reads.
    WSDLStreamWriter writer = aSerializer.getWriter();
    // The type name depends on whether the request is single or part of a multi request.
    writer.addAttribute("name", getRequestComplexTypeName(isMulti, getOperationName(), aTableName));
    writer.writeStart("xs:complexType", "");
    writer.writeStart("xs:sequence", "");
    if (!isMulti)
    {
      // Only single requests select the dataset and get the modify-operation elements; a multi
      // request takes them from the enclosing multi.
      writeCommonInstanceSelectionPart(aSerializer);
      writeElementsForModifyOperation(writer);
      writeDisableRedirectionToLastBroadcast(writer);
    }
    /*
     * User data
     */
    DsvTableOperationHandler.writeXSDReferenceToTableStructure(aSerializer, getOperationName(),
        aTableNode, aTableName);
    //
    writer.writeEnd("xs:sequence", "");
    writer.writeEnd("xs:complexType", "");
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void writeResponseType(
                                DsvWSDLTableGenerator aSerializer,
                                String aTableName,
                                TNode aTableNode)
      throws OperationException
  {
    WSDLStreamWriter writer = aSerializer.getWriter();
    // Lists the status, the predicates of the inserted records, then blockingConstraintMessage, in
    // the order insert writes them.
    writer.addAttribute("name", getOperationName() + "_" + aTableName + "ResponseType");
    writer.writeStart("xs:complexType", "");
    writer.writeStart("xs:sequence", "");
    // The status element comes first, because writeStatus is the first thing insert writes into
    // the response.
    DsvOperationHandler.writeStatusType(writer);
    // Attributes added before writeStart belong to the element it opens, so each group of
    // addAttribute calls must stay right before its writeStart.
    writer.addAttribute("name", INSERTED);
    writer.addAttribute("minOccurs", "0");
    writer.writeStart("xs:element", "");
    writer.writeStart("xs:complexType", "");
    writer.writeStart("xs:sequence", "");
    writer.addAttribute("name", PREDICATE);
    writer.addAttribute("type", "xs:string");
    // Zero or more predicates, matching the loop in insert that writes one per created record.
    writer.addAttribute("minOccurs", "0");
    writer.addAttribute("maxOccurs", "unbounded");
    writer.writeStart("xs:element", "");
    writer.writeDocumentation(DataServicesMessages.get_Dataservices_Handler_Table_Predicate());
    writer.writeEnd("xs:element", "");
    writer.writeEnd("xs:sequence", "");
    writer.writeEnd("xs:complexType", "");
    writer.writeEnd("xs:element", "");
    writeBlockingConstraintMessageType(writer);
    writer.writeEnd("xs:sequence", "");
    writer.writeEnd("xs:complexType", "");
  }

  @Override
  public AccessPermission getExpectedPermission()
  {
    // Matches the read-write check made before importing.
    return AccessPermission.getReadWrite();
  }

  @Override
  public boolean isAllowed(
                           AdaptationTable aTable,
                           DslContext aContext)
  {
    // WSDL generation asks the context whether this table accepts inserts; the session permission
    // is checked separately when the operation runs.
    return aContext.isInsertAllowed(aTable);
  }

  @Override
  public boolean visitTypeTableContent()
  {
    return true;
  }

  @Override
  public boolean visitTypeTableAccessRights()
  {
    return false;
  }
}
