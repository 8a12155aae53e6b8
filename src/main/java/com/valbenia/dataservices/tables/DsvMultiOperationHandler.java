/*
 * Runs a batch of table operations from one SOAP "multi" message against a single branch or
 * version, and describes that batch in the WSDL. handleSOAPMessage picks the home branch or
 * version and builds one shared operation context. It then checks every "request" child with
 * checkRequestContent, resolves a handler and request context for each request and logs its audit
 * data. Only after that does DsvProcedure_Abstract.executeOperations run the whole batch in one
 * call. writeRequestMultiType and writeResponseMultiType emit two levels of types: an outer
 * wrapper with unbounded request or response elements, and a per-item type that is a choice of one
 * element per table and action plus an "id" attribute.
 */
package com.valbenia.dataservices.tables;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.base.misc.SOAPMessageHelper;
import com.daldador.base.schema.definition.SchemaConstants;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.UserMessage;
import com.valbenia.dataservices.DataServicesException;
import com.valbenia.dataservices.WSDLStreamWriter;
import com.valbenia.dataservices.impl.DsaContextForOperation;
import com.valbenia.dataservices.impl.DsaContextForRequest;
import com.valbenia.dataservices.impl.DsaOperationHandler;
import com.valbenia.dataservices.impl.DsaOperationHandlerHelper;
import com.valbenia.dataservices.impl.DsvFactory;
import com.valbenia.dataservices.impl.DsvOperationHandlerHelper;
import com.valbenia.dataservices.impl.DsvProcedure_Abstract;
import com.valbenia.dataservices.serializer.XMLStreamResponseWriterImpl;
import com.valbenia.dataservices.util.wsdl.DslContext;
import com.valbenia.dataservices.util.wsdl.DsvWSDLTableGenerator;
import com.valbenia.i18n.DataServicesMessages;
import com.valbenia.i18n.manager.UIDataServicesMessages;
import com.valbenia.service.AccessPermission;
import com.valbenia.service.OperationException;
import com.valbenia.service.Session;

import java.io.OutputStream;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.soap.SOAPElement;

/**
 * Multi Operation on Data Services.
 *
 */
public final class DsvMultiOperationHandler extends DsvTableOperationHandler
{

  /**
   * Serves as the operation name, appears in the validation messages and names the single integer
   * element of the response type.
   */
  protected static final String MULTI_ELEMENT = "multi";

  /**
   * {@inheritDoc}
   */
  @Override
  public UserMessage getDocumentation(Object aParameter)
  {
    return DataServicesMessages.get_Dataservices_Handler_Multi_MessagePattern();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public UserMessage getLabel()
  {
    return UIDataServicesMessages.get_Ds_Data_Operations_Multi();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public String getOperationName()
  {
    return MULTI_ELEMENT;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public DsvStructure getRequiredStructure()
  {
    // NO means this handler asks for no table element structure;
    // DsvStructure.containsRequiredStructure compares by identity, so a handler set searched for
    // SIMPLE or EXTENDED never matches on this handler.
    return DsvStructure.NO;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public XMLStreamResponseWriterImpl getResponseSerializer(OutputStream anOutputStream)
  {
    return new XMLStreamResponseWriterImpl(anOutputStream, this);
  }

  /**
   * Builds the label used in error messages: the request's own id when non-empty, otherwise its
   * zero-based position in the list, so a third request with no id is reported as "Request id 2".
   */
  private String getRequestId(final String aRequestId, int anId)
  {
    if (aRequestId != null && aRequestId.length() > 0)
    {
      return aRequestId;
    }
    return String.valueOf(anId);
  }

  /**
   * checkRequestContent requires exactly one child element per request, so the first child SOAP
   * element is that request's operation.
   */
  private SOAPElement getOperationElementByRequestElement(SOAPElement requestElement)
  {
    return SOAPMessageHelper.getFirstChildSOAPElementOrNull(requestElement);
  }

  /**
   * Checks the whole batch before anything runs and throws on the first rule broken: an empty
   * list, a repeated non-empty id, a request with zero or several child elements, or an operation
   * that names its own branch, version or instance, since every request shares the home chosen by
   * handleSOAPMessage.
   */
  private void checkRequestContent(DsaContextForOperation handlerCommon, List<SOAPElement> someOperations)
    throws OperationException, DataServicesException
  {
    if (someOperations.isEmpty())
    {
      throw new DataServicesException("You must have one or more operation(s) in a " + MULTI_ELEMENT + " operation.");
    }
    // Only non-empty ids are tracked, so any number of requests may omit the id, while two
    // requests both with id "a" fail on the second.
    Set<String> requestIDs = new HashSet<>();
    // Zero-based position of the current request, used only as the fallback label; it advances
    // after all checks on a request pass, which keeps it equal to the loop index because every
    // failed check throws.
    int id = 0;
    for (SOAPElement requestElement: someOperations)
    {
      String requestId = requestElement.getAttribute("id");
      // An absent id attribute is read as an empty string
      if (requestId != null && requestId.length() > 0)
      {
        if (requestIDs.contains(requestId))
        {
          throw handlerCommon.createOperationException("More than one request contains the same id [" + requestId + "]!");
        }
        requestIDs.add(requestId);
      }
      // Operations
      int noOperationByRequest = SOAPMessageHelper.getChildSOAPElements(requestElement).size();
      if (noOperationByRequest == 0)
      {
        throw handlerCommon.createOperationException("Request id " + getRequestId(requestId, id) + " is empty!");
      }
      if (noOperationByRequest > 1)
      {
        throw handlerCommon.createOperationException(
          "Request id " + getRequestId(requestId, id)
            + ": Not allowed to declare multiple operations in a single request element. Please use several request elements, with one for each operation.");
      }
      // BranchName
      SOAPElement operationElement = getOperationElementByRequestElement(requestElement);
      // Any non-null branch, version or instance name on the inner operation is refused, even a
      // blank one.
      String branchName = DsvOperationHandlerHelper.getBranchName(operationElement);
      if (branchName != null)
      {
        throw handlerCommon.createOperationException("Request id " + getRequestId(requestId, id)
          + ": Not allowed to declare branch parameter in operation inside a " + MULTI_ELEMENT + "!");
      }
      // VersionName
      String versionName = DsvOperationHandlerHelper.getVersionName(operationElement);
      if (versionName != null)
      {
        throw handlerCommon.createOperationException("Request id " + getRequestId(requestId, id)
          + ": Not allowed to declare version parameter in operation inside a " + MULTI_ELEMENT + "!");
      }
      // InstanceName
      String adaptationName = DsvOperationHandlerHelper.getAdaptationName(operationElement);
      if (adaptationName != null)
      {
        throw handlerCommon.createOperationException("Request id " + getRequestId(requestId, id)
          + ": Not allowed to declare instance parameter in operation inside a " + MULTI_ELEMENT + "!");
      }
      id++;
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void handleSOAPMessage(
    XMLStreamResponseWriterImpl aResponseSerializer,
    SOAPElement aSoapOperation,
    Session aSession,
    SOAPMessageHelper.Protocol mode)
    throws Exception
  {
    // Read from the multi element itself; these are the only branch and version the whole batch
    // works with.
    String branchName = DsvOperationHandlerHelper.getBranchName(aSoapOperation);
    String versionName = DsvOperationHandlerHelper.getVersionName(aSoapOperation);

    // Only a branch and a version that are both non-blank are rejected. A blank branch is chosen
    // below only when no version is given.
    if (branchName != null && branchName.trim().length() > 0 && versionName != null && versionName.trim().length() > 0)
    {
      // We must use one or the other, not both!
      throw new DataServicesException("You must define either a branch or version to work with.");
    }

    // Worked cases: branch "  " with no version gives homeName "  " and isVersion false; branch "
    // " with version "v1" gives "v1" and isVersion true; neither given throws at the final else.
    String homeName;
    final boolean isVersion;
    // The branch is checked first, so it wins whenever it is non-blank.
    if (branchName != null && (branchName.trim().length() > 0 || versionName == null))
    {
      homeName = branchName;
      isVersion = false;
    }
    else if (versionName != null)
    {
      homeName = versionName;
      isVersion = true;
    }
    else
    {
      throw new DataServicesException("You must define either a working branch or version.");
    }

    // The one operation context shared by every request; it exists before validation so
    // checkRequestContent can create its exceptions through it.
    DsaContextForOperation handlerCommon = initMultiContextForOperation(
      homeName,
      aSoapOperation,
      isVersion,
      aResponseSerializer);

    // The "request" children in document order, which is the order they are resolved and audited
    // below.
    final List<SOAPElement> requests = DsaOperationHandlerHelper.extractList(aSoapOperation, "request");
    // Runs before the loop so one invalid request rejects the whole batch before any handler
    // lookup or request context is created.
    checkRequestContent(handlerCommon, requests);
    for (SOAPElement request: requests)
    {
      // Extract operation
      SOAPElement operationElement = getOperationElementByRequestElement(request);
      // The handler is picked from the operation element within this handler's namespace, so each
      // request can be a different kind of table operation.
      DsaOperationHandler operationHandler = DsvFactory.getInstance().getOperationHandlerFrom(getNamespaceName(), operationElement);

      // Create ContextForRequest
      DsaContextForRequest dsaContextForRequest = initMultiContextForRequest(
        handlerCommon,
        operationHandler,
        aSoapOperation,
        request);
      // Audit data is logged for each request while contexts are prepared; the operations
      // themselves run only once, after the loop, through executeOperations given the same shared
      // context the request contexts were built from.
      logAuditData(aSession, operationElement, dsaContextForRequest, operationHandler.getOperationName(), homeName);
    }
    // Execute all operation
    DsvProcedure_Abstract.executeOperations(handlerCommon, aSession);
  }

  /**
   * Takes the dataset from the request context and the table from the operation's table path; when
   * either is null, null is passed for its name to the session-level overload.
   */
  private void logAuditData(Session aSession, SOAPElement anOperationElement, DsaContextForRequest aDsaContextForRequest, String operationName, String homeName)
  {
    Adaptation dataset = aDsaContextForRequest.getAdaptation();
    AdaptationTable table = getTable(dataset, DsvOperationHandlerHelper.getTableOrFullTablePath(anOperationElement));
    logAuditData(aSession, operationName, homeName,
      dataset != null ? dataset.getAdaptationName().getStringName() : null,
      table != null ? table.getTablePath().format() : null);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected boolean isMultiOperation()
  {
    return true;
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
    // Not used
  }

  /**
   * With isMulti false, writes the outer request type: the instance selection, blocking constraint
   * and redirection settings once, then unbounded "request" elements whose type is the isMulti
   * true variant. With isMulti true, writes that per-request type: an xs:choice with one element
   * per table and action pair, matching the one-operation rule of checkRequestContent, plus an
   * "id" string attribute. A map of two tables with three actions each yields six choice elements.
   */
  public void writeRequestMultiType(
    DsvWSDLTableGenerator serializer,
    boolean isMulti,
    Map<String, List<String>> aTablesAndActionsMap)
    throws OperationException
  {
    WSDLStreamWriter writer = serializer.getWriter();
    // Attributes are added before the element that carries them is written, here the complexType
    // started next.
    writer.addAttribute("name", getRequestComplexTypeName(isMulti, getOperationName(), null));
    writer.writeStart("xs:complexType", "");
    if (!isMulti)
    {
      writer.writeStart("xs:sequence", "");
      // commun part
      writeCommonInstanceSelectionPart(serializer);
      writeBlockingConstraintActivated(writer);
      writeDisableRedirectionToLastBroadcast(writer);
      // Request
      writer.addAttribute(SchemaConstants.XSD_ATTR_NAME.getName(), "request");
      writer.addAttribute(SchemaConstants.XSD_ATTR_TYPE.getName(), getRequestComplexTypeName(true, getOperationName(), null));
      writer.addAttribute(SchemaConstants.XSD_ATTR_MAX_OCCURS.getName(), "unbounded");
      writer.writeStartEnd("xs:element", "");
      writer.writeEnd("xs:sequence", "");
    }
    else
    {
      writer.writeStart("xs:choice", "");
      for (Map.Entry<String, List<String>> entry: aTablesAndActionsMap.entrySet())
      {
        String tableName = entry.getKey();
        List<String> actions = entry.getValue();
        for (String action: actions)
        {
          writer.addAttribute(SchemaConstants.XSD_ATTR_NAME.getName(), getRequestName(action, tableName));
          writer.addAttribute(SchemaConstants.XSD_ATTR_TYPE.getName(), getRequestComplexTypeName(true, action, tableName));
          writer.writeStartEnd("xs:element", "");
        }
      }
      writer.writeEnd("xs:choice", "");
      writer.addAttribute(SchemaConstants.XSD_ATTR_NAME.getName(), "id");
      writer.addAttribute(SchemaConstants.XSD_ATTR_TYPE.getName(), "xs:string");
      writer.writeStartEnd("xs:attribute", "");
    }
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
    // build the response
    WSDLStreamWriter writer = aSerializer.getWriter();
    // Produces "multi_ResponseType", holding one integer element named "multi".
    writer.addAttribute("name", getOperationName() + "_ResponseType");
    writer.writeStart("xs:complexType", "");
    writer.writeStart("xs:sequence", "");

    // Write operations
    writeSimpleElement(writer, MULTI_ELEMENT, true, null, "xs:integer", null);
    writer.writeEnd("xs:sequence", "");
    writer.writeEnd("xs:complexType", "");
  }

  /**
   * Mirrors writeRequestMultiType: the outer type holds unbounded "response" elements of the
   * per-item type, and the per-item type is a choice of one response element per table and action
   * plus an "id" string attribute.
   */
  public void writeResponseMultiType(
    DsvWSDLTableGenerator serializer,
    boolean isMulti,
    Map<String, List<String>> aTablesAndActionsMap)
    throws OperationException
  {
    // build the response
    WSDLStreamWriter writer = serializer.getWriter();
    writer.addAttribute("name", getResponseComplexTypeName(isMulti, getOperationName(), null));
    writer.writeStart("xs:complexType", "");
    if (!isMulti)
    {
      writer.writeStart("xs:sequence", "");
      writer.addAttribute(SchemaConstants.XSD_ATTR_NAME.getName(), "response");
      writer.addAttribute(SchemaConstants.XSD_ATTR_TYPE.getName(), getResponseComplexTypeName(true, getOperationName(), null));
      writer.addAttribute(SchemaConstants.XSD_ATTR_MAX_OCCURS.getName(), "unbounded");
      writer.writeStartEnd("xs:element", "");
      writer.writeEnd("xs:sequence", "");
    }
    else
    {
      writer.writeStart("xs:choice", "");
      for (Map.Entry<String, List<String>> entry: aTablesAndActionsMap.entrySet())
      {
        String tableName = entry.getKey();
        List<String> actions = entry.getValue();
        for (String action: actions)
        {
          writer.addAttribute(SchemaConstants.XSD_ATTR_NAME.getName(), getResponseName(action, tableName));
          writer.addAttribute(SchemaConstants.XSD_ATTR_TYPE.getName(), getResponseComplexTypeName(false, action, tableName));
          writer.writeStartEnd("xs:element", "");
        }
      }
      writer.writeEnd("xs:choice", "");
      writer.addAttribute(SchemaConstants.XSD_ATTR_NAME.getName(), "id");
      writer.addAttribute(SchemaConstants.XSD_ATTR_TYPE.getName(), "xs:string");
      writer.writeStartEnd("xs:attribute", "");
    }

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
    // Read permission on a table is enough, in line with the read-only permission expected above.
    return context.isReadAllowed(aTable);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean visitTypeTableContent()
  {
    return false;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean visitTypeTableAccessRights()
  {
    return false;
  }

  /**
   * Fixes the flag passed to the inherited writer to false; it is called only while writing the
   * outer request type.
   */
  protected void writeCommonInstanceSelectionPart(DsvWSDLTableGenerator serializer)
    throws OperationException
  {
    super.writeCommonInstanceSelectionPart(serializer, false);
  }
}
