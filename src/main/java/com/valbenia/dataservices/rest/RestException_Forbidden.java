/*
 * Deprecated checked REST error fixed to HTTP 403; the private constructor means instances come
 * only from the static factories. Each factory builds a localized message from the denied
 * operation's label and a public reference or path of the target: dataset, dataset node, table,
 * table view, record or field. Most factories are package-private; the record overload taking a
 * UserMessage label, the filter and sort factories and createFor are public.
 * createForNodePermissionException reuses the message carried by a NodePermissionException instead
 * of building one.
 */
package com.valbenia.dataservices.rest;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.NodePermissionException;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXAddonAPI;
import com.valbenia.dataservices.rest.data.DrcDataOperation;
import com.valbenia.i18n.RestExecutionMessages;
import com.valbenia.rest.internal.serialization.utils.TableViewDefinition;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.UserReference;

import javax.servlet.http.HttpServletResponse;

/* 403 */
@Deprecated
@EBXAddonAPI
public final class RestException_Forbidden extends RestException_Checked
{

	/**
	 * Private, so every instance goes through one of the factories below.
	 */
	private RestException_Forbidden(UserMessage aMessage)
    {
        super(aMessage, HttpServletResponse.SC_FORBIDDEN);
    }
	/**
     * KO : Request is well-formed but operation is illegal.
     */
    static RestException_Forbidden createForHistoryFeatureDisabled()
    {
		final UserMessage msg = RestExecutionMessages.get_Error_Forbidden_HistoryFeatureDisabled();
        return new RestException_Forbidden(msg);
    }
    /**
     * The message names the user through the reference's label.
     */
    static RestException_Forbidden createForGlobalPermissions(UserReference aUserReference)
    {
		final UserMessage msg = RestExecutionMessages.get_Error_Forbidden_ProfileGlobalPermissions(aUserReference.getLabel());
        return new RestException_Forbidden(msg);
    }
    /**
     * The field is identified by its path within the record, and the record by its public
     * reference.
     */
    static RestException_Forbidden createForField(SchemaNode  aFieldNode, Adaptation aRecord, DrcDataOperation anOperation)
    {
		final UserMessage msg = RestExecutionMessages.get_Error_Forbidden_RecordFieldOperation(anOperation.getLabel(), aFieldNode.getPathInAdaptation().format(), aRecord.toPublicReference());
        return new RestException_Forbidden(msg);
    }

    static RestException_Forbidden createForRecordOperationOnTable(AdaptationTable aTable, DrcDataOperation anOperation)
    {
		final UserMessage msg = RestExecutionMessages.get_Error_Forbidden_RecordOperationOnTable(anOperation.getLabel(), aTable.toPublicReference());
        return new RestException_Forbidden(msg);
    }

    /**
     * Delegates to the public overload with the operation's label, so both paths produce the same
     * message.
     */
    static RestException_Forbidden createForRecord(Adaptation aRecord, DrcDataOperation anOperation)
    {
    	return createForRecord(aRecord, anOperation.getLabel());
    }
    
    public static RestException_Forbidden createForRecord(Adaptation aRecord, UserMessage anOperationLabel)
    {
		final UserMessage msg = RestExecutionMessages.get_Error_Forbidden_RecordOperation(anOperationLabel, aRecord.toPublicReference());
        return new RestException_Forbidden(msg);
    }
    
    static RestException_Forbidden createForTableViewAccess(final TableViewDefinition aTableViewDefinition)
    {
		final UserMessage msg = RestExecutionMessages.get_Error_Forbidden_TableViewAccess(aTableViewDefinition.toPublicReference());
        return new RestException_Forbidden(msg);
    }
    
    
    static RestException_Forbidden createForTable(AdaptationTable aTable, DrcDataOperation anOperation)
    {
		final UserMessage msg = RestExecutionMessages.get_Error_Forbidden_TableOperation(anOperation.getLabel(), aTable.toPublicReference());
        return new RestException_Forbidden(msg);
    }    
    
    /**
     * Uses the node's path in the schema, unlike createForField, which uses the path within the
     * record.
     */
    static RestException_Forbidden createForInstanceNode(SchemaNode aSchemaNode, Adaptation anInstance, DrcDataOperation anOperation)
    {
		final UserMessage msg = RestExecutionMessages.get_Error_Forbidden_DatasetNodeOperation(anOperation.getLabel(), aSchemaNode.getPathInSchema().format(), anInstance.toPublicReference());
        return new RestException_Forbidden(msg);
    }    
    
    static RestException_Forbidden createForInstance(Adaptation anInstance, DrcDataOperation anOperation)
    {
		final UserMessage msg = RestExecutionMessages.get_Error_Forbidden_DatasetOperation(anOperation.getLabel(), anInstance.toPublicReference());
        return new RestException_Forbidden(msg);
    }
    
    static RestException_Forbidden createForNodePermissionException(NodePermissionException aNodePermissionEx)
    {
        // The text is whatever message the permission check produced; the NodePermissionException
        // is not attached as a cause.
        return new RestException_Forbidden(aNodePermissionEx.getMessageItem().getMessage());
    }
    

    public static RestException_Forbidden createForFilteringNode(SchemaNode aSchemaNode)
    {
        // The table is named by the schema path of the node's table node and the field by its path
        // within the record; a node without a table node would throw NullPointerException here.
        final UserMessage msg = RestExecutionMessages.get_Error_Forbidden_TableFilter(aSchemaNode.getTableNode().getPathInSchema().format(), aSchemaNode.getPathInAdaptation().format());
        return new RestException_Forbidden(msg);
    }
    
    public static RestException_Forbidden createForSortingNode(SchemaNode aSchemaNode)
    {
        // Built the same way as createForFilteringNode, but with the sort message.
        final UserMessage msg = RestExecutionMessages.get_Error_Forbidden_TableSort(aSchemaNode.getTableNode().getPathInSchema().format(), aSchemaNode.getPathInAdaptation().format());
        return new RestException_Forbidden(msg);
    }
    
	/**
	 * For callers that already hold a finished message.
	 */
	public static RestException_Forbidden createFor(UserMessage aMsg) {
		return new RestException_Forbidden(aMsg);
	}
}
