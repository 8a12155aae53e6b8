/*
 * Serves the getChanges data service operation for one exposed table, both at run time and when
 * the WSDL is generated. At run time executeInProcedure resolves the table from the request and
 * extracts the pagination parameters. It builds a changes context from them, then writes either
 * one page of changes or all of them, and logs the elapsed time. For the WSDL, writeRequestType
 * and writeResponseType emit the request and response complex types. The boolean overrides declare
 * the operation read-only and needing a simple structure, and isAllowed only grants it when the
 * table is readable.
 */
package com.valbenia.dataservices.tables;

import com.daldador.adaptation.AdaptationTable;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.UserMessage;
import com.valbenia.dataservices.WSDLStreamWriter;
import com.valbenia.dataservices.impl.DsaContextForRequest;
import com.valbenia.dataservices.impl.DsaOperationHandler;
import com.valbenia.dataservices.impl.DsvGetChangesContext;
import com.valbenia.dataservices.impl.DsvGetChangesHelper;
import com.valbenia.dataservices.impl.DsvGetChangesPaginationContext;
import com.valbenia.dataservices.impl.DsvOperationHandlerHelper;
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
 * Java implementation of the DS Get Changes Operation:
 * <table border="1" cellpadding="2">
 * <tr><td valign="top"><b>WSDL signature:</b></td><td><code>
 * &lt;xs:operation name="<b>getChanges</b>"&gt;<br/>
 * &nbsp;&nbsp;...<br/>
 * &lt;/xs:operation&gt;</code></td></tr>
 * <tr><td>Operation principle</td><td>Retrieves the changes of a table compared with another
 * branch or version.</td></tr>
 * <tr><td>Parameters</td><td>Outside a multi operation, includes the selected instance and the
 * pagination parameters; always includes the optional parameters <code>compareWithBranch</code>,
 * <code>compareWithVersion</code> and <code>resolvedMode</code>.</td></tr>
 * <tr><td>Message types</td><td>The response type is named <code>getChanges_TABLE</code>
 * (where <code>TABLE</code> represents the exposed table) and holds the table changes followed by
 * the pagination context.</td></tr>
 * </table>
 * </p>
 */
public final class DsvGetChangesOperationHandler extends DsvTableAtomicOperationHandler
{
    @Override
    public UserMessage getDocumentation(Object parameters)
    {
        return DataServicesMessages.get_Dataservices_Handler_Changes_MessagePattern(parameters);
    }

    @Override
    public UserMessage getLabel()
    {
        return UIDataServicesMessages.get_Ds_Data_Operations_GetChanges();
    }

    @Override
    public String getOperationName()
    {
        return "getChanges";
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

    /**
     * Returns true here and false for access rights, the opposite of the getCredentials handler,
     * because the response type written below carries table changes rather than access rights.
     */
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

    @Override
    public void executeInProcedure(
        SOAPElement aRequest,
        DsaContextForRequest aContextForRequest,
        Session aSession)
        throws Exception
    {
        // Captured before any other step so that the logged duration covers table resolution,
        // context construction and writing of the changes.
        long start=System.currentTimeMillis();
        final String table=DsvOperationHandlerHelper.getTableOrFullTablePath(aRequest);
        // The table is only set when the request names one; when the helper returns null, setTable
        // is skipped and the request context is left as it was.
        if(table!=null)
        {
            aContextForRequest.setTable(
                getTable(
                    aContextForRequest.getAdaptation(),
                    table));
        }
        // Extracted before the changes context because getContext takes it as an argument; the
        // resulting context is then asked whether pagination is active.
        DsvGetChangesPaginationContext paginationContext=
            DsvGetChangesPaginationContext.extractFromOperation(
                true,
                aRequest);
        DsvGetChangesContext context=
            DsvGetChangesContext.getContext(
                aRequest,
                aContextForRequest,
                paginationContext);
        // Only the paginated branch receives the pagination context, so the non-paginated branch
        // writes changes without any page information.
        if(context.isPaginationActivated())
        {
            context.writeChangesForPaginationContext(
                aContextForRequest,
                paginationContext);
        }
        else
        {
            context.writeChanges(aContextForRequest);
        }
        // With start at 1000 and the clock at 1250, this yields " Duration=250 ms"; the leading
        // space separates it from the message built by createMessageLog.
        final String durationMsg=
            " Duration=" + (System.currentTimeMillis() - start) + " ms"; 
        aContextForRequest.getSOAPContextForOperation().logInfo(
            createMessageLog(
                aContextForRequest,
                aSession) + durationMsg);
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

        // The name attribute is added ahead of writeStart so that it is emitted on the complexType
        // started just after it.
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

        // Instance selection is written only for a standalone operation; inside a multi operation
        // it is omitted, and so are the pagination and redirection elements further down.
        if(!isMulti)
        {
            writeCommonInstanceSelectionPart(serializer);
        }

        // The three comparison elements are written in every case, in this order; resolvedMode is
        // the only one typed xs:boolean and the only one passing a non-null last argument, "true".
        DsaOperationHandler.writeSimpleElement(
            writer,
            "compareWithBranch",
            false,
            DataServicesMessages.get_Dataservices_Handler_Table_CompareWithBranch(),
            "xs:string",
            null);

        DsaOperationHandler.writeSimpleElement(
            writer,
            "compareWithVersion",
            false,
            DataServicesMessages.get_Dataservices_Handler_Table_CompareWithVersion(),
            "xs:string",
            null);

        DsaOperationHandler.writeSimpleElement(
            writer,
            "resolvedMode",
            false,
            DataServicesMessages.get_Dataservices_Handler_Table_ResolvedMode(),
            "xs:boolean",
            "true");

        if(!isMulti)
        {
            DsvGetChangesPaginationContext.writePaginationRequestType(serializer);

            writeDisableRedirectionToLastBroadcast(writer);
        }

        // Ends are written in reverse order of the starts, closing the sequence before the
        // complexType that contains it.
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
        final WSDLStreamWriter writer=serializer.getWriter();
        // For a table named Employee the type is named getChanges_EmployeeResponseType.
        writer.addAttribute(
            "name",
            getOperationName() + "_" + tableName + "ResponseType");
        writer.writeStart(
            "xs:complexType",
            "");
        writer.writeStart(
            "xs:sequence",
            "");

        // The table changes come first and the pagination response follows, and xs:sequence fixes
        // that order in responses.
        DsvGetChangesHelper.getTableChanges(
            serializer,
            tableName);

        DsvGetChangesPaginationContext.writePaginationResponseType(serializer);

        writer.writeEnd(
            "xs:sequence",
            "");
        writer.writeEnd(
            "xs:complexType",
            "");

    }

    /**
     * Read-only permission is consistent with isModifyOperation returning false, and isAllowed
     * below only checks read access on the table.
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
