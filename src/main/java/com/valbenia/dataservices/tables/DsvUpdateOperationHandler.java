/*
 * Runs the "update" data service operation on one table: executeInProcedure reads the table, the
 * updateOrInsert and byDelta header flags and the raw XML data from the SOAP request, then hands
 * them to update. That method checks the session's permissions and imports the XML into the target
 * dataset inside the request's procedure context, in UPDATE or UPDATE_OR_INSERT mode. Any
 * OperationException raised there is caught and reported in the response as status "95" with a
 * localized message instead of being propagated. The writeRequestType and writeResponseType
 * methods describe the same header elements and response fields for the WSDL.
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
import com.valbenia.dataservices.impl.DsaOperationHandler;
import com.valbenia.dataservices.impl.DsaOperationHandlerHelper;
import com.valbenia.dataservices.impl.DsvOperationHandler;
import com.valbenia.dataservices.impl.DsvOperationHandlerHelper;
import com.valbenia.dataservices.serializer.XMLStreamResponseWriterImpl;
import com.valbenia.dataservices.util.wsdl.DslContext;
import com.valbenia.dataservices.util.wsdl.DsvWSDLTableGenerator;
import com.valbenia.i18n.DataServicesMessages;
import com.valbenia.i18n.manager.UIDataServicesMessages;
import com.valbenia.schema.ConstraintViolationException;
import com.valbenia.service.AccessPermission;
import com.valbenia.service.ActionPermission;
import com.valbenia.service.ImportSpec;
import com.valbenia.service.ImportSpecBridge;
import com.valbenia.service.ImportSpecMode;
import com.valbenia.service.OperationException;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.Session;
import com.valbenia.service.SessionPermissions;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Locale;

import javax.xml.soap.SOAPElement;

/**
 * This operation performs the following role:
 * <ul>
 * <li>Update a table or a occurrence of a table with data provided by a XML structure
 * <li>Update a table with data with deltas provided by a XML structure
 * </ul>
 */
public final class DsvUpdateOperationHandler extends DsvTableAtomicOperationHandler
{
  /**
   * Header element name read by executeInProcedure and declared by writeRequestType, so the parsed
   * name and the published name match.
   */
  private static final String UPDATE_OR_INSERT = "updateOrInsert";
  /**
   * Older header name still accepted as an alternative to "byDelta"; executeInProcedure rejects a
   * request that carries both.
   */
  @Deprecated
  private static final String DEPRECATED_SINCE_524_UPDATE_BY_DELTA = "updateByDelta";

  /**
   * {@inheritDoc}
   */
  @Override
  public UserMessage getDocumentation(
                                      Object parameters)
  {
    return DataServicesMessages.get_Dataservices_Handler_Update_MessagePattern(parameters);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public UserMessage getLabel()
  {
    return UIDataServicesMessages.get_Ds_Data_Operations_UpdateRecord();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public String getOperationName()
  {
    return "update";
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
    // The resolved table is stored in the request context because update reads it back from there
    // for the permission check.
    aContextForRequest.setTable(getTable(aContextForRequest.getAdaptation(), table));
    /*
     * Specific parameter about the updateOrInsert mode
     */
    String updateOrInsertModeString = DsaOperationHandlerHelper.extractDataFromHeader(aRequest,
        UPDATE_OR_INSERT);
    boolean updateOrInsertMode;
    // A missing or empty header means false; Boolean.valueOf returns true only for "true" in any
    // case, so values such as "1" or "yes" also give false.
    if (updateOrInsertModeString != null && updateOrInsertModeString.length() != 0)
    {
      updateOrInsertMode = Boolean.valueOf(updateOrInsertModeString);
    }
    else
    {
      updateOrInsertMode = false;
    }
    /*
     * Read parameter of the update by delta mode
     */
    String byDeltaString = DsaOperationHandlerHelper.extractDataFromHeader(aRequest,
        "byDelta");
    String updateByDeltaString = DsaOperationHandlerHelper.extractDataFromHeader(aRequest,
        DEPRECATED_SINCE_524_UPDATE_BY_DELTA);
    // The test is on presence only, so both headers sent with empty values are still rejected.
    if (byDeltaString != null && updateByDeltaString != null) // Don't support both
    {
      // Error
      throw OperationException.createError(
          "Up to one parameter can be set 'byDelta' or 'updateByDelta' (deprecated)");
    }
    boolean byDelta;
    // The check above leaves at most one of the two headers non-null, so the order of these
    // branches gives neither precedence.
    if (byDeltaString != null && byDeltaString.length() > 0)
    {
      byDelta = Boolean.valueOf(byDeltaString);
    }
    else if (updateByDeltaString != null && updateByDeltaString.length() > 0)
    {
      byDelta = Boolean.valueOf(updateByDeltaString);
    }
    else
    {
      byDelta = false;
    }
    /*
     * Read the data element
     */
    String datas = SOAPMessageHelper.extractRawXMLFromNode(DsvOperationHandlerHelper.getData(aRequest));
    // The locale is used only to render the constraint violation message in the response.
    Locale locale = getLocaleFromRequestOrSession(getDetailsElement(aRequest), aSession);
    update(aSession, locale, aContextForRequest, updateOrInsertMode, byDelta, datas);
  }

  /**
   * Read-write access to the table node is required for any update; updateOrInsert mode also
   * requires the right to create root records, since missing records are inserted. Both checks
   * throw before any import starts.
   */
  private static void checkTablePermissionToUpdateOrInsert(
                                                           AdaptationTable aTable,
                                                           SessionPermissions aSessionPermission,
                                                           boolean isUpdateOrInsertMode)
      throws DataServicesException
  {
    AccessPermission tableAccessPermission = aSessionPermission.getNodeAccessPermission(
        aTable.getTableNode(), aTable.getContainerAdaptation());
    if (!tableAccessPermission.isReadWrite()) // Update not allowed
    {
      throw new DataServicesException("Not allowed to update table record ["
          + aTable.toPublicReference() + "].");
    }
    if (isUpdateOrInsertMode)
    {
      ActionPermission tablePermission = aSessionPermission
          .getTableActionPermissionToCreateRootOccurrence(aTable);
      if (!tablePermission.isEnabled())
      {
        throw new DataServicesException("Not allowed to insert table record ["
            + aTable.toPublicReference() + "].");
      }
    }
  }

  private void update(
                      Session aSession,
                      Locale aLocale,
                      DsaContextForRequest aContextForRequest,
                      boolean isUpdateOrInsertMode,
                      boolean isByDelta,
                      String aDatas)
      throws Exception
  {
    // The stream is the import source and is closed in the finally block whatever the import
    // outcome.
    ByteArrayInputStream stream = EncodingUtils.stringToByteArrayInputStream(aDatas);
    ImportSpec importSpec = new ImportSpec();

    ImportSpecBridge.setImportInDataService(importSpec, true);

    importSpec.setSourceStream(stream);
    importSpec.setTargetAdaptation(aContextForRequest.getAdaptation());
    if (isUpdateOrInsertMode)
    {
      importSpec.setImportMode(ImportSpecMode.UPDATE_OR_INSERT);
    }
    else
    {
      importSpec.setImportMode(ImportSpecMode.UPDATE);
    }
    // The delta flag is set only when true; otherwise the ImportSpec keeps its default.
    if (isByDelta)
    {
      importSpec.setByDelta(true);
    }
    importSpec.setDetailedResult(true);
    ProcedureContext aContext = aContextForRequest.getProcedureContext();
    // The operation description is attached to the procedure context before the import runs.
    aContext.setExecutionInformation(getDescription());
    // Stays null on success; it then selects the response status and whether an info or a warning
    // entry is logged.
    ConstraintViolationException constraintViolationException = null;
    try
    {
      try
      {
        AdaptationTable table = aContextForRequest.getTable();
        SessionPermissions sessionPermissions = ((SessionImpl) aSession).getPermissionsImpl();
        checkTablePermissionToUpdateOrInsert(table, sessionPermissions, isUpdateOrInsertMode);
        ((ProcedureContextImpl) aContext).doImport(importSpec);
      }
      catch (OperationException ex)
      {
        // Any OperationException raised in the block above, whether from the permission check or
        // from the import, is converted here and reported as status "95" in the response instead
        // of being thrown.
        constraintViolationException = performsConstraintViolationException(ex, aContextForRequest);
        // This error is handled and reported in the response, it must not be propagated.
      }
    }
    finally
    {
      // A failure to close the stream is only logged, so it cannot replace the import result or an
      // exception already in flight.
      try
      {
        stream.close();
      }
      catch (IOException anException)
      {
        VM.log.dataServicesWarn("Can not close update request stream for reason: "
            + anException.getMessage());
      }
    }
    //
    XMLStreamResponseWriterImpl serializer = aContextForRequest.getOperationSerializer();
    serializer.writeStartOperationResponse(aContextForRequest);
    // "00" marks success. Otherwise status "95" is written, followed by a
    // blockingConstraintMessage element whose text is rendered in the request or session locale.
    if (constraintViolationException == null)
    {
      serializer.writeStatus("00");
    }
    else
    {
      serializer.writeStatus("95");
      serializer.getWriter().writeText("blockingConstraintMessage", null,
          getConstraintViolationExceptionMessage(constraintViolationException, aLocale));
    }
    serializer.writeEndOperationResponse(aContextForRequest);
    // Success is logged only when info logging is on, while an aborted update always logs a
    // warning.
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
    WSDLStreamWriter writer = aSerializer.getWriter();
    // The type name depends on isMulti, the operation name and the table name, so the single and
    // multiple request types get distinct names.
    writer.addAttribute("name", getRequestComplexTypeName(isMulti, getOperationName(), aTableName));
    writer.writeStart("xs:complexType", "");
    writer.writeStart("xs:sequence", "");
    /*
     * Instance selection for update
     */
    if (!isMulti) // Do not write it for multiple update
    {
      // Record selection elements exist only in the single-record request; the multiple form
      // relies on the data itself.
      writeCommonInstanceSelectionPart(aSerializer);
    }
    /*
     * Update or insert mode
     */
    DsaOperationHandler.writeSimpleElement(
        writer,
        UPDATE_OR_INSERT,
        false,
        DataServicesMessages.get_Dataservices_Handler_Table_UpdateOrInsert(),
        "xs:boolean",
        null);
    /*
     * Update by delta
     */
    DsaOperationHandler.writeSimpleElement(
        writer,
        "byDelta",
        false,
        DataServicesMessages.get_Dataservices_Handler_Table_ByDelta(),
        "xs:boolean",
        null);
    // disableRedirectionToLastBroadcast can be set for update operation.
    if (!isMulti)
    {
      // Modify elements and disableRedirectionToLastBroadcast are declared only for the
      // single-record request.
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
    // For a table named "Person" this yields "update_PersonResponseType"; its status and
    // blockingConstraintMessage elements match what update writes.
    writer.addAttribute("name", getOperationName() + "_" + aTableName + "ResponseType");
    //
    writer.writeStart("xs:complexType", "");
    writer.writeStart("xs:sequence", "");
    DsvOperationHandler.writeStatusType(writer);
    writeBlockingConstraintMessageType(writer);
    writer.writeEnd("xs:sequence", "");
    writer.writeEnd("xs:complexType", "");
  }

  @Override
  public AccessPermission getExpectedPermission()
  {
    // Read-write matches the table access that checkTablePermissionToUpdateOrInsert requires at
    // run time.
    return AccessPermission.getReadWrite();
  }

  @Override
  public boolean isAllowed(
                           AdaptationTable aTable,
                           DslContext aContext)
  {
    // Either insert or update rights in the WSDL context are enough for the operation to be
    // offered for the table.
    return aContext.isInsertAllowed(aTable) || aContext.isUpdateAllowed(aTable);
  }

  @Override
  public boolean visitTypeTableContent()
  {
    // The table content type is visited when generating this operation's types, while the table
    // access rights type is not.
    return true;
  }

  @Override
  public boolean visitTypeTableAccessRights()
  {
    return false;
  }
}
