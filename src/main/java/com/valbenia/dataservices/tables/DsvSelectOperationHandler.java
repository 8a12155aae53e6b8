/*
 * Handles the "select" table operation: reads a predicate and options from the SOAP request and
 * writes the matching records, optionally with their access credentials and a pagination marker.
 * It also declares the WSDL request and response types for this operation. executeInProcedure
 * parses the request and sets the table on the request context before calling select. select
 * writes the response between start and end operation markers and then logs an audit message.
 * writeRequestType and writeResponseType declare the same element names the parser reads and the
 * writer emits, so a name must change in both places together.
 */
package com.valbenia.dataservices.tables;

import com.daldador.adaptation.AdaptationTable;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.UserMessage;
import com.valbenia.dataservices.WSDLStreamWriter;
import com.valbenia.dataservices.XMLStreamWriter;
import com.valbenia.dataservices.impl.DsaContextForRequest;
import com.valbenia.dataservices.impl.DsaOperationHandlerHelper;
import com.valbenia.dataservices.impl.DsvOperationHandlerHelper;
import com.valbenia.dataservices.serializer.XMLStreamResponseWriterImpl;
import com.valbenia.dataservices.util.wsdl.DslContext;
import com.valbenia.dataservices.util.wsdl.DsvExtendedUtils;
import com.valbenia.dataservices.util.wsdl.DsvWSDLTableGenerator;
import com.valbenia.i18n.DataServicesMessages;
import com.valbenia.i18n.manager.UIDataServicesMessages;
import com.valbenia.service.AccessPermission;
import com.valbenia.service.OperationException;
import com.valbenia.service.Session;

import javax.xml.soap.SOAPElement;

/**
 * Select a record with predicate.
 *
 */
public final class DsvSelectOperationHandler extends DsvTableAtomicOperationHandler
{

  private static final String INCLUDES_METADATA = "includesMetadata";
  /**
   * Still read by executeInProcedure and still declared in the request type next to
   * includesMetadata, so a request carrying it is still honoured.
   */
  @Deprecated
  private static final String TECHNICAL_INFORMATION = "includesTechnicalData";
  private static final String EXPORT_CREDENTIALS = "exportCredentials";

  /**
   * {@inheritDoc}
   */
  @Override
  public UserMessage getDocumentation(Object aParameter)
  {
    return DataServicesMessages.get_Dataservices_Handler_Select_MessagePattern(aParameter);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public UserMessage getLabel()
  {
    return UIDataServicesMessages.get_Ds_Data_Operations_SelectRecord();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public String getOperationName()
  {
    return "select";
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
  public boolean isModifyOperation()
  {
    return false;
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

  /*
   * (non-Javadoc)
   * @see com.valbenia.dataservices.impl.DsaOperationHandler#executeInProcedure(javax.xml.soap.SOAPElement,
   * com.valbenia.dataservices.impl.DsaContextForRequest, com.valbenia.service.Session)
   */
  @Override
  public void executeInProcedure(
    SOAPElement aRequest,
    DsaContextForRequest aContextForRequest,
    Session aSession)
    throws Exception
  {
    String table = DsvOperationHandlerHelper.getTableOrFullTablePath(aRequest);
    // The export and the audit message are given the request context rather than the table, so the
    // table reaches them only through this setter.
    aContextForRequest.setTable(getTable(aContextForRequest.getAdaptation(), table));

    String predicate = DsvOperationHandlerHelper.getPredicate(aRequest);
    String technicalInformationAsString = DsaOperationHandlerHelper.extractDataFromHeader(aRequest, TECHNICAL_INFORMATION);
    String includesMetadata = DsaOperationHandlerHelper.extractDataFromHeader(aRequest, INCLUDES_METADATA);
    String viewId = DsaOperationHandlerHelper.extractDataFromHeader(aRequest, "viewId");
    String viewPublication = DsaOperationHandlerHelper.extractDataFromHeader(aRequest, "viewPublication");

    // A missing header gives false, and Boolean.valueOf is true only for "true" ignoring case, so
    // "TRUE" turns it on while "yes" or "1" do not.
    boolean technicalInformation = (technicalInformationAsString != null) && Boolean.valueOf(technicalInformationAsString);

    SOAPElement paginationElement = DsaOperationHandlerHelper.getChildElement(aRequest, "pagination");
    final String pageSizeString;
    final String previousPageLastRecordPredicate;
    // Without a pagination element both values stay null, yet a Pagination is still built and
    // passed on; the request type declares that element with minOccurs 0.
    if (paginationElement != null)
    {
      pageSizeString = DsaOperationHandlerHelper.extractDataFromHeader(paginationElement, "pageSize");
      previousPageLastRecordPredicate = DsaOperationHandlerHelper
        .extractDataFromHeader(paginationElement, "previousPageLastRecordPredicate");
    }
    else
    {
      pageSizeString = null;
      previousPageLastRecordPredicate = null;
    }
    Pagination pagination = new Pagination(pageSizeString, previousPageLastRecordPredicate);
    String exportCredentialsAsString = DsaOperationHandlerHelper.extractDataFromHeader(aRequest, EXPORT_CREDENTIALS);
    // Parsed like the technical data flag: only "true" in any letter case turns on the credentials
    // block.
    boolean exportCredentials = (exportCredentialsAsString != null) && Boolean.valueOf(exportCredentialsAsString);

    // Execute the operation
    select(aSession, aContextForRequest, predicate, technicalInformation, includesMetadata, viewId, viewPublication, pagination, exportCredentials);
  }

  /**
   * Writes the response in a fixed order: start marker, "data" with the exported records, optional
   * "credentials", optional lastRecordPredicate, end marker, then the audit log entry. This
   * follows the sequence declared by writeResponseType: table content, access rights, then
   * lastRecordPredicate.
   */
  private void select(
    Session aSession,
    DsaContextForRequest aContextForRequest,
    String aPredicate,
    boolean isIncludesTechnicalData,
    String includesMetadata,
    String aViewId,
    String aViewPublication,
    Pagination aPagination,
    boolean isExportCredentials)
    throws OperationException
  {
    XMLStreamResponseWriterImpl serializer = aContextForRequest.getOperationSerializer();
    final XMLStreamWriter writer = serializer.getWriter();

    // Write start operation
    serializer.writeStartOperationResponse(aContextForRequest);

    // Start data
    writer.writeStart("data", null);

    // Receives the predicate, view settings and the same Pagination object that is checked for a
    // last-record predicate only after this call returns.
    doExportToOutputStream(aSession, aContextForRequest, null, aPredicate, isIncludesTechnicalData, includesMetadata, aViewId, aViewPublication, aPagination);

    // End data
    writer.writeEnd("data", null);
    // Start credentials
    if (isExportCredentials)
    {
      writer.writeStart("credentials", null);
      // Uses the same predicate, view and pagination as the data export, so the credentials cover
      // the same record selection.
      writeMatchingAccessPermissionsExport(aSession, aContextForRequest, null, aPredicate, aViewId, aViewPublication, aPagination);
      // End credentials
      writer.writeEnd("credentials", null);
    }

    // Pagination
    if (aPagination != null && aPagination.getLastRecordPredicate() != null)
    {
      // Emitted only when the Pagination holds a last-record predicate after the export; otherwise
      // the optional element is left out.
      writer.writeText("lastRecordPredicate", null, aPagination.getLastRecordPredicate());
    }

    // Write end operation
    serializer.writeEndOperationResponse(aContextForRequest);
    // Add audited data
    aContextForRequest.getSOAPContextForOperation().logInfo(createMessageLog(aContextForRequest, aSession));
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void writeRequestType(
    DsvWSDLTableGenerator serializer,
    boolean isMulti,
    String aTableName,
    TNode aNode)
    throws OperationException
  {
    // start
    WSDLStreamWriter writer = serializer.getWriter();
    // In a multi request the instance selection and redirection fields are left out, because the
    // outer multi request type declares them once for the whole batch.
    writer.addAttribute("name", getRequestComplexTypeName(isMulti, getOperationName(), aTableName));
    writer.writeStart("xs:complexType", "");
    writer.writeStart("xs:sequence", "");

    // commun part
    if (!isMulti)
    {
      writeCommonInstanceSelectionPart(serializer);
    }

    // Predicate part
    writePredicateRequest(serializer, false);

    // Includes Metadata
    writeSimpleElement(
      writer,
      INCLUDES_METADATA,
      false,
      DataServicesMessages.get_Dataservices_Handler_Table_IncludesMetadata(),
      "xs:string",
      null);

    // Technical information
    writer.writeComment("@Deprecated since 6.1.0, includesTechnicalData parameter is replaced by includesMetadata using system value.");
    writeSimpleElement(
      writer,
      TECHNICAL_INFORMATION,
      false,
      DataServicesMessages.get_Dataservices_Handler_Table_TechnicalInformation(),
      "xs:boolean",
      null);

    // View
    writeSimpleElement(writer, "viewId", false, DataServicesMessages.get_Dataservices_Handler_Table_ViewId(), "xs:string", null);
    writeSimpleElement(
      writer,
      "viewPublication",
      false,
      DataServicesMessages.get_Dataservices_Handler_Table_ViewPublication(),
      "xs:string",
      null);

    // Access credentials
    writeSimpleElement(
      writer,
      EXPORT_CREDENTIALS,
      false,
      DataServicesMessages.get_Dataservices_Handler_Table_ExportCredentials(),
      "xs:boolean",
      null);

    // Pagination
    writer.addAttribute("name", "pagination");
    writer.addAttribute("minOccurs", "0");
    // An optional element whose pageSize is declared as xs:int, while executeInProcedure reads it
    // as a string and hands it to Pagination as is.
    writer.writeStart("xs:element", "");
    writer.writeStart("xs:complexType", "");
    writer.writeStart("xs:sequence", "");
    writeSimpleElement(
      writer,
      "previousPageLastRecordPredicate",
      false,
      DataServicesMessages.get_Dataservices_Handler_Table_Pagination_PreviousPageLastRecord(),
      "xs:string",
      null);
    writeSimpleElement(writer, "pageSize", false, DataServicesMessages.get_Dataservices_Handler_Table_Pagination_PageSize(), "xs:int", null);
    writer.writeEnd("xs:sequence", "");
    writer.writeEnd("xs:complexType", "");
    writer.writeEnd("xs:element", "");
    // Same isMulti rule as the instance selection part above.
    if (!isMulti)
    {
      writeDisableRedirectionToLastBroadcast(writer);
    }
    // end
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
    TNode aNode)
    throws OperationException
  {
    // start
    WSDLStreamWriter writer = aSerializer.getWriter();
    // Table "Person" gives "select_PersonResponseType".
    writer.addAttribute("name", getOperationName() + '_' + aTableName + "ResponseType");
    writer.writeStart("xs:complexType", "");
    writer.writeStart("xs:sequence", "");

    // Write table content and access rights
    DsvTableOperationHandler.writeXSDReferenceToTableStructure(
      aSerializer,
      getOperationName(),
      aNode,
      DsvExtendedUtils.getTypeTablePrefix(aTableName));
    // Access rights are referenced after the table structure, matching the data then credentials
    // order written by select.
    DsvTableOperationHandler.writeXSDReferenceToTableAccessRights(aSerializer, getOperationName(), aTableName);

    // lastRecordPredicate
    writeSimpleElement(
      writer,
      "lastRecordPredicate",
      false,
      DataServicesMessages.get_Dataservices_Handler_Table_Pagination_LastRecordPredicate(),
      "xs:string",
      null);

    // end
    writer.writeEnd("xs:sequence", "");
    writer.writeEnd("xs:complexType", "");
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean needsContext()
  {
    return false;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public com.valbenia.service.AccessPermission getExpectedPermission()
  {
    return com.valbenia.service.AccessPermission.getReadOnly();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean isAllowed(final AdaptationTable aTable, DslContext context)
  {
    // Read permission is enough, consistent with isModifyOperation returning false and the
    // read-only expected permission.
    return context.isReadAllowed(aTable);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean visitTypeTableContent()
  {
    // Both visit flags return true, unlike the multi handler, since writeResponseType references
    // both the table structure and the table access rights types.
    return true;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean visitTypeTableAccessRights()
  {
    return true;
  }
}
