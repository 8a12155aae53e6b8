/*
 * Serves the getCredentials data service operation, which returns access rights on the records of
 * a table. At run time executeInProcedure resolves the table and reads the predicate, viewId and
 * viewPublication from the request. It then passes them to select, which wraps the matching access
 * permissions in a credentials element inside the operation response and logs the call. For the
 * WSDL, the request type carries instance selection, predicate and view parameters, and the
 * response type refers to the table access rights type. The boolean overrides declare the
 * operation read-only, needing no context, and visiting the access-rights type instead of the
 * table content type.
 */
package com.valbenia.dataservices.tables;

import com.daldador.adaptation.AdaptationTable;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.UserMessage;
import com.valbenia.dataservices.WSDLStreamWriter;
import com.valbenia.dataservices.XMLStreamWriter;
import com.valbenia.dataservices.impl.DsaContextForRequest;
import com.valbenia.dataservices.impl.DsaOperationHandler;
import com.valbenia.dataservices.impl.DsaOperationHandlerHelper;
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

/**
 * <p>
 * Java implementation of the DS Get Credentials Operation:
 * <table border="1" cellpadding="2">
 * <tr><td valign="top"><b>WSDL signature:</b></td><td><code>
 * &lt;xs:operation name="<b>getCredentials</b>"&gt;<br/>
 * &nbsp;&nbsp;...<br/>
 * &lt;/xs:operation&gt;</code></td></tr>
 * <tr><td>Operation principle</td><td>Retrieves the access rights on the records of a table
 * matching a predicate, optionally through a view.</td></tr>
 * <tr><td>Parameters</td><td>Outside a multi operation, includes the selected instance; always
 * includes a predicate and the optional parameters <code>viewId</code> and
 * <code>viewPublication</code>.</td></tr>
 * <tr><td>Message types</td><td>The response type is named <code>getCredentials_TABLE</code>
 * (where <code>TABLE</code> represents the exposed table) and refers to the table access
 * rights.</td></tr>
 * </table>
 * </p>
 */
public final class DsvGetCredentialsOperationHandler extends DsvTableAtomicOperationHandler
{
    @Override
    public UserMessage getDocumentation(Object parameters)
    {
        return DataServicesMessages.get_Dataservices_Handler_Credentials_MessagePattern(parameters);
    }

    @Override
    public UserMessage getLabel()
    {
        return UIDataServicesMessages.get_Ds_Data_Operations_Credentials();
    }

    @Override
    public String getOperationName()
    {
        return "getCredentials";
    }

    @Override
    public DsvStructure getRequiredStructure()
    {
        return DsvStructure.SIMPLE;
    }

    @Override
    public boolean isModifyOperation()
    {
        return false;
    }

    @Override
    public boolean visitTypeTableContent()
    {
        return false;
    }

    /**
     * Among the handlers shown, only this one declares that it needs no context; the getChanges
     * handler does not override this method.
     */
    @Override
    public boolean needsContext()
    {
        return false;
    }

    @Override
    public boolean visitTypeTableAccessRights()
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
        // The table is set unconditionally here, without the null check that the getChanges
        // handler performs before calling setTable.
        final String table=DsvOperationHandlerHelper.getTableOrFullTablePath(aRequest);
        aContextForRequest.setTable(
            getTable(
                aContextForRequest.getAdaptation(),
                table));

        final String predicate=DsvOperationHandlerHelper.getPredicate(aRequest);
        // The view parameters are read through extractDataFromHeader, unlike the table and the
        // predicate, which come from the operation helper.
        final String viewId=
            DsaOperationHandlerHelper.extractDataFromHeader(
                aRequest,
                "viewId");
        final String viewPublication=
            DsaOperationHandlerHelper.extractDataFromHeader(
                aRequest,
                "viewPublication");
        select(
            aSession,
            aContextForRequest,
            predicate,
            viewId,
            viewPublication);
    }

    /**
     * Writes a complete operation response: it starts the response, opens credentials, exports the
     * permissions, closes the elements in reverse order and only then logs, with no duration
     * appended, unlike getChanges.
     */
    private void select(
        Session aSession,  
        DsaContextForRequest aContextForRequest,
        String aPredicate,
        String aViewId,
        String aViewPublication)
        throws OperationException
    {
        final XMLStreamResponseWriterImpl serializer=
            aContextForRequest.getOperationSerializer();
        final XMLStreamWriter writer=serializer.getWriter();

        serializer.writeStartOperationResponse(aContextForRequest);
        writer.writeStart(
            "credentials",
            null);

        // Only the session, the request context, the predicate and the two view parameters are
        // supplied; the other two positions of writeMatchingAccessPermissionsExport are passed
        // null.
        writeMatchingAccessPermissionsExport(
            aSession,
            aContextForRequest,
            null,
            aPredicate,
            aViewId,
            aViewPublication,
            null);
        
        writer.writeEnd(
            "credentials",
            null);
        serializer.writeEndOperationResponse(aContextForRequest);
        
        // Logging runs after the response is closed, so an OperationException thrown by the export
        // skips both the closing writes and this log line.
        aContextForRequest.getSOAPContextForOperation().logInfo(createMessageLog(aContextForRequest,aSession));
    }
    
    @Override
    public void writeRequestType(
        DsvWSDLTableGenerator serializer,
        boolean isMulti,
        String tableName,
        TNode tableNode)
        throws OperationException
    {
        final WSDLStreamWriter writer=serializer.getWriter();

        // The name attribute is added before writeStart so that it is emitted on the complexType
        // opened next.
        writer.addAttribute(
            "name",
            getRequestComplexTypeName(
                isMulti,
                getOperationName(),
                tableName));
        writer.writeStart(
            "xs:complexType",
            "");

        writer.writeStart(
            "xs:sequence",
            "");

        // Instance selection and, further down, the redirection element are written only for a
        // standalone operation; this operation has no pagination part at all.
        if(!isMulti)
        {
            writeCommonInstanceSelectionPart(serializer);
        }

        // The predicate is placed after instance selection and before viewId and viewPublication,
        // which fixes their order in the xs:sequence; it is written with the flag false.
        writePredicateRequest(serializer,false);

        DsaOperationHandler.writeSimpleElement(
            writer,
            "viewId",
            false,
            DataServicesMessages.get_Dataservices_Handler_Table_ViewId(),
            "xs:string",
            null);
        
        DsaOperationHandler.writeSimpleElement(
            writer,
            "viewPublication",
            false,
            DataServicesMessages.get_Dataservices_Handler_Table_ViewPublication(),
            "xs:string",
            null);

        if(!isMulti)
        {
            writeDisableRedirectionToLastBroadcast(writer);
        }

        // Closing order mirrors the starts: sequence first, then complexType.
        writer.writeEnd(
            "xs:sequence",
            "");

        writer.writeEnd(
            "xs:complexType",
            "");
    }

    @Override
    public void writeResponseType(
        DsvWSDLTableGenerator serializer,
        String tableName,
        TNode tableNode)
        throws OperationException
    {
        WSDLStreamWriter writer=serializer.getWriter();
        // For a table named Employee the type is named getCredentials_EmployeeResponseType.
        writer.addAttribute(
            "name",
            getOperationName() + "_" + tableName + "ResponseType");
        writer.writeStart(
            "xs:complexType",
            "");
        writer.writeStart(
            "xs:sequence",
            "");

        // The sequence holds only a reference to the table access rights type, built from the
        // operation name and the table name, rather than table content.
        DsvTableOperationHandler.writeXSDReferenceToTableAccessRights(
            serializer,
            getOperationName(),
            tableName);
        
        writer.writeEnd(
            "xs:sequence",
            "");
        writer.writeEnd(
            "xs:complexType",
            "");
    }

    /**
     * Read-only permission matches isModifyOperation returning false, and isAllowed grants the
     * operation only when the table is readable in the given context.
     */
    @Override
    public AccessPermission getExpectedPermission()
    {
        return AccessPermission.getReadOnly();
    }

    @Override
    public boolean isAllowed(
        AdaptationTable aTable,
        DslContext context)
    {
        return context.isReadAllowed(aTable);
    }
}
