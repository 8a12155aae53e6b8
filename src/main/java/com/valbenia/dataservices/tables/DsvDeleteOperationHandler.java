/*
 * Deletes every record of one table that matches a required XPath predicate, and declares that
 * operation's WSDL request and response types. executeInProcedure puts the table in the request
 * context and reads the predicate and three optional header values: whether occulting records are
 * included, whether they are deleted, and a last-modification time. It then calls delete. delete
 * checks table permission, runs the query, checks permission and the optional time for each
 * record, and deletes through the procedure context. Operation and constraint exceptions become a
 * failure status and blocking message in the response rather than propagating, and the outcome is
 * logged at info or warn.
 */
package com.valbenia.dataservices.tables;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationName;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.Request;
import com.daldador.adaptation.RequestResult;
import com.daldador.adaptation.SessionImpl;
import com.daldador.adaptation.SessionPermissionsImpl;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.XsFormats;
import com.daldador.base.text.UserMessage;
import com.valbenia.cce.cache.table.TblTable;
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
import com.valbenia.service.OperationException;
import com.valbenia.service.Session;

import java.util.Date;
import java.util.Locale;

import javax.xml.soap.SOAPElement;

public final class DsvDeleteOperationHandler extends DsvTableAtomicOperationHandler
{
  @Deprecated
  private static final String OCCULT_IF_INHERIT_ELEMENT = "occultIfInherit";
  private static final String INHERIT_IF_IN_OCCULTING_MODE_ELEMENT = "inheritIfInOccultingMode";
  private static final String INCLUDE_OCCULTING_ELEMENT = "includeOcculting";
  private static final String LAST_TIME_ELEMENT = "checkNotChangedSinceLastTime";

  @Override
  public UserMessage getDocumentation(Object parameters)
  {
    return DataServicesMessages.get_Dataservices_Handler_Delete_MessagePattern(parameters);
  }

  @Override
  public UserMessage getLabel()
  {
    return UIDataServicesMessages.get_Ds_Data_Operations_DeleteRecord();
  }

  @Override
  public String getOperationName()
  {
    return "delete";
  }

  @Override
  public DsvStructure getRequiredStructure()
  {
    return DsvStructure.NO;
  }

  @Override
  public boolean isModifyOperation()
  {
    return true;
  }

  @Override
  public void executeInProcedure(SOAPElement aRequest, DsaContextForRequest aContextForRequest,
    Session aSession) throws Exception
  {
    // retrieve the table name
    String table = DsvOperationHandlerHelper.getTableOrFullTablePath(aRequest);
    // set the table in context
    aContextForRequest.setTable(getTable(aContextForRequest.getAdaptation(), table));

    // retrieve the predicate
    String predicate = DsvOperationHandlerHelper.getPredicate(aRequest);

    // An empty header value yields false; otherwise Boolean.valueOf gives true only for 'true' in
    // any letter case, so 'yes' or '1' give false.
    String includeOccultingString = DsaOperationHandlerHelper.extractDataFromHeader(aRequest,
      INCLUDE_OCCULTING_ELEMENT);
    boolean includeOcculting;
    if(StringUtils.isEmpty(includeOccultingString))
    {
      includeOcculting = false;
    }
    else
    {
      includeOcculting = Boolean.valueOf(includeOccultingString);
    }

    // Parsed the same way as includeOcculting; it decides whether matching occulting records are
    // deleted or left in place.
    String inheritWhenOccultingString = DsaOperationHandlerHelper.extractDataFromHeader(aRequest,
      INHERIT_IF_IN_OCCULTING_MODE_ELEMENT);
    boolean inheritWhenOcculting;
    if(StringUtils.isEmpty(inheritWhenOccultingString))
    {
      inheritWhenOcculting = false;
    }
    else
    {
      inheritWhenOcculting = Boolean.valueOf(inheritWhenOccultingString);
    }
    Date timeOfLastModification = null;
    String formattedDate = DsaOperationHandlerHelper.extractDataFromHeader(aRequest,
      LAST_TIME_ELEMENT);
    // The time is parsed only when the header element is present; it then limits the delete to one
    // record whose last modification time equals this value.
    if(formattedDate != null)
    {
      timeOfLastModification = XsFormats.SINGLETON.parseDateTime(formattedDate);
    }
    // call delete handler
    Locale locale = getLocaleFromRequestOrSession(getDetailsElement(aRequest), aSession);
    // The locale, taken from the request details or the session, is used only to render a
    // constraint violation message in the response.
    delete(aSession, locale, aContextForRequest, aContextForRequest.getSOAPTableName(), predicate,
      includeOcculting, inheritWhenOcculting, timeOfLastModification);
  }

  /**
   * Fails the operation before any query runs when the session's UI delete action on the table is
   * not enabled. The table must be a TblTable, or the cast throws ClassCastException.
   */
  private final void checkTablePermissionToDelete(AdaptationTable aTable,
    SessionPermissionsImpl aSessionPermission) throws DataServicesException
  {
    ActionPermission tablePermission = aSessionPermission
      .getTableActionPermissionToDeleteForUI((TblTable) aTable);
    if(!tablePermission.isEnabled())
    {
      throw new DataServicesException(
        "Not allowed to delete table record [" + aTable.toPublicReference() + "].");
    }

  }

  /**
   * A record passes only if its delete action is neither disabled nor hidden and the session has
   * read-write access to it; failing either throws with the record's public reference.
   */
  private final void checkPermissionToDelete(Adaptation aRecord,
    SessionPermissionsImpl aSessionPermission) throws DataServicesException
  {
    AccessPermission recordAccessPermission = aSessionPermission
      .getAdaptationAccessPermission(aRecord);
    ActionPermission recordDeletionPermission = aSessionPermission
      .getOccurrenceActionPermissionToDelete(aRecord, aRecord.getContainerTable());

    boolean condition = recordDeletionPermission.isDisabledOrHidden()
      || !recordAccessPermission.isReadWrite();
    if(condition)
    {
      throw new DataServicesException(
        "Not allowed to delete record [" + aRecord.toPublicReference() + "].");
    }

  }

  /**
   * Applied to inheriting records on top of the delete check: they are rejected when the occult
   * action is disabled or hidden.
   */
  private final void checkPermissionToOccult(Adaptation aRecord,
    SessionPermissionsImpl aSessionPermission) throws DataServicesException
  {
    ActionPermission recordOccultPermission = aSessionPermission
      .getOccurrenceActionPermissionToOccult(aRecord, aRecord.getContainerTable());

    // check the occulting permission on the record
    if(recordOccultPermission.isDisabledOrHidden())
    {
      throw new DataServicesException(
        "Not allowed to occult record [" + aRecord.toPublicReference() + "].");
    }
  }

  private void delete(Session aSession, Locale aLocale, DsaContextForRequest aContextForRequest,
    String aTableName, String aPredicate, boolean isIncludeOcculting, boolean isInheritWhenOcculting,
    Date aTimeOfLastModification) throws OperationException, DataServicesException
  {
    // the predicate is mandatory
    if((aPredicate == null) || (aPredicate.length() == 0))
    {
      // Null and empty predicates both fail here, before any permission check or query, so this
      // operation never runs without a filter.
      throw new DataServicesException("The 'predicate' parameter is required.");
    }

    // The cast requires the session to be a SessionImpl; the same permissions object serves the
    // table check and every per-record check.
    SessionPermissionsImpl sessionPermission = ((SessionImpl) aSession).getPermissionsImpl();

    ConstraintViolationException constraintViolationException = null;
    RequestResult requestResult = null;
    try
    {
      // check the delete permission on table...
      checkTablePermissionToDelete(aContextForRequest.getTable(), sessionPermission);

      // ...and retrieves the occurrences to delete
      Request request = aContextForRequest.getTable().createRequest();
      request.setXPathFilter(aPredicate);
      request.setIncludeOcculting(isIncludeOcculting);
      // includeOcculting decides whether occulting records enter the result at all; the loop below
      // then decides, record by record, whether they are deleted.
      requestResult = request.execute();

      aContextForRequest.getProcedureContext().setExecutionInformation(getDescription());

      // now perform deletion
      int size = 0;
      // Walks the result one record at a time and counts in size. A null record ends the walk; if
      // no record was seen, predicate ./id='7' produces the message No record found with predicate
      // [./id='7'].
      while(true)
      {
        Adaptation occurrence = requestResult.nextAdaptation();
        if(occurrence == null)
        {
          if(size == 0)
          {
            StringBuilder sb = new StringBuilder();
            sb.append("No record found");
            if(StringUtils.isNotEmpty(aPredicate))
            {
              sb.append(" with ");
              sb.append("predicate");
              sb.append(" [");
              sb.append(aPredicate);
              sb.append("]");
            }
            sb.append(".");
            throw new DataServicesException(sb.toString());
          }
          break;
        }
        // size counts every matching record, including occulting ones that are skipped later, so
        // the not-found error fires only when the query returned nothing.
        size++;

        // The parameter is present, but more than one record is involved as part of the deletion
        if((aTimeOfLastModification != null) && size > 1)
        {
          // When a last-modification time is given, reaching a second matching record fails the
          // operation, so this mode needs a predicate that selects a single record.
          throw new DataServicesException(
            "Cannot delete more than one record when precising the " + LAST_TIME_ELEMENT + " element.");
        }

        // ...check it's possible to remove the record
        checkPermissionToDelete(occurrence, sessionPermission);

        // The parameter checkNotChangedSinceLastTime is present and the timeOfLastModification has
        // changed
        if((aTimeOfLastModification != null) && !occurrence.getTimeOfLastModification()
          .equals(aTimeOfLastModification))
        {
          // Date.equals compares exact milliseconds, so a stored time that differs from the
          // supplied one by even one millisecond rejects the delete.
          throw new DataServicesException(
            "Cannot delete the record, it has been modified since last read. Record: "
              + occurrence.toXPathPredicateString());
        }

        // An occulting record is deleted only when inheritWhenOcculting is set and is otherwise
        // skipped without error. Any other record is deleted, after an occult permission check if
        // it is inheriting.
        boolean doDelete = false;

        if(occurrence.isOccurrenceOcculting())
        {
          if(isInheritWhenOcculting)
          {
            doDelete = true;
          }
        }
        else
        {
          if(occurrence.isOccurrenceInheriting())
          {
            checkPermissionToOccult(occurrence, sessionPermission);
          }
          doDelete = true;
        }
        // ...and delete it
        if(doDelete)
        {
          AdaptationName adpName = occurrence.getAdaptationName();
          aContextForRequest.getProcedureContext().doDelete(adpName, false);
        }
      }
    }
    catch(OperationException ex)
    {
      // Both exception types are converted into a ConstraintViolationException, so the response
      // below is still written, with a failure status.
      constraintViolationException = performsConstraintViolationException(ex, aContextForRequest);
    }
    catch(ConstraintViolationException ex)
    {
      constraintViolationException = performsConstraintViolationException(ex, aContextForRequest);
    }
    finally
    {
      // The finally closes the request result whether the loop ended normally or by any exception,
      // including exceptions not caught above.
      if(requestResult != null)
      {
        requestResult.close();
      }
    }

    // build the result
    XMLStreamResponseWriterImpl serializer = aContextForRequest.getOperationSerializer();
    serializer.writeStartOperationResponse(aContextForRequest);

    if(constraintViolationException == null)
    {
      // Status 00 is written when no exception was converted; otherwise status 95 is written with
      // a blockingConstraintMessage rendered in the request locale.
      serializer.writeStatus("00");
    }
    else
    {
      serializer.writeStatus("95");
      serializer.getWriter().writeText("blockingConstraintMessage", null,
        getConstraintViolationExceptionMessage(constraintViolationException, aLocale));
    }
    serializer.writeEndOperationResponse(aContextForRequest);

    // log
    if(constraintViolationException == null)
    {
      // Success is logged at info only when info logging is enabled for the request, while an
      // aborted delete is always logged at warn.
      if(aContextForRequest.isLogInfo())
      {
        aContextForRequest.logInfo(createMessageLog(aContextForRequest, aSession));
      }
    }
    else
    {
      aContextForRequest.logWarn(createAbortMessageLog(aContextForRequest, aSession));
    }
  }

  @Override
  public void writeRequestType(DsvWSDLTableGenerator serializer, boolean isMulti, String tableName,
    TNode tableNode) throws OperationException
  {
    WSDLStreamWriter writer = serializer.getWriter();
    writer.addAttribute("name", getRequestComplexTypeName(isMulti, getOperationName(), tableName));

    writer.writeStart("xs:complexType", "");

    writer.writeStart("xs:sequence", "");

    if(!isMulti)
    {
      writeCommonInstanceSelectionPart(serializer);
    }

    writePredicateRequest(serializer, true);

    // The header flags and the date follow the predicate as optional elements; in
    // executeInProcedure an absent flag means false and an absent date means no time check.
    DsaOperationHandler.writeSimpleElement(writer, INCLUDE_OCCULTING_ELEMENT, false, null,
      "xs:boolean", null);
    DsaOperationHandler.writeSimpleElement(writer, INHERIT_IF_IN_OCCULTING_MODE_ELEMENT, false, null,
      "xs:boolean", null);
    DsaOperationHandler.writeSimpleElement(writer, OCCULT_IF_INHERIT_ELEMENT, false, null,
      "xs:boolean", null);
    DsaOperationHandler.writeSimpleElement(writer, LAST_TIME_ELEMENT, false, null, "xs:dateTime", null);

    // Modify-operation elements and the redirection flag are declared only for a standalone
    // request, not inside a multi operation.
    if(!isMulti)
    {
      writeElementsForModifyOperation(writer);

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
    writer.addAttribute("name", getOperationName() + "_" + tableName + "ResponseType");

    writer.writeStart("xs:complexType", "");

    writer.writeStart("xs:sequence", "");

    // The response lists the status code and the blocking constraint message, the two values
    // delete writes.
    DsvOperationHandler.writeStatusType(writer);

    writeBlockingConstraintMessageType(writer);

    writer.writeEnd("xs:sequence", "");

    writer.writeEnd("xs:complexType", "");
  }

  @Override
  public AccessPermission getExpectedPermission()
  {
    // Read-write access is required, and the operation is offered only on tables the context
    // allows deleting from.
    return AccessPermission.getReadWrite();
  }

  @Override
  public boolean isAllowed(AdaptationTable aTable, DslContext context)
  {
    return context.isDeleteAllowed(aTable);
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
