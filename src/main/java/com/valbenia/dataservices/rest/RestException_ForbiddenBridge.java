/*
 * Public static factories that build RestException_Forbidden instances by calling the matching
 * factory of that class. Each method returns the exception without throwing it, so the caller must
 * throw it. The kinds covered are global permissions, node permission failures, tables, table
 * views, instances, records, record operations on a table, fields and instance nodes.
 */
package com.valbenia.dataservices.rest;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.NodePermissionException;
import com.valbenia.dataservices.rest.data.DrcDataOperation;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.UserReference;
import com.valbenia.rest.internal.serialization.utils.TableViewDefinition;

/**
 * Bridge implementation of the RestException_Forbidden
 */
public final class RestException_ForbiddenBridge {

	public static final RestException_Forbidden createForGlobalPermissions(UserReference userReference){
		return RestException_Forbidden.createForGlobalPermissions(userReference);
	}

	public static final RestException_Forbidden createForNodePermissionException(NodePermissionException nodePermissionException){
		return RestException_Forbidden.createForNodePermissionException(nodePermissionException);
	}

	public static final RestException_Forbidden createForTable(AdaptationTable table, DrcDataOperation operation){
		return RestException_Forbidden.createForTable(table, operation);
	}

	/**
	 * Unlike the other methods, the name here differs from its target: it calls
	 * createForTableViewAccess.
	 */
	public final static RestException_Forbidden createForTableView(TableViewDefinition tableViewDefinition){
		return RestException_Forbidden.createForTableViewAccess(tableViewDefinition);
	}

	public static final RestException_Forbidden createForInstance(Adaptation instance, DrcDataOperation operation){
		return RestException_Forbidden.createForInstance(instance, operation);
	}

	public static final RestException_Forbidden createForRecord(Adaptation record, DrcDataOperation operation){
		return RestException_Forbidden.createForRecord(record, operation);
	}

	/**
	 * Takes the table and the operation like createForTable, but calls a different factory.
	 */
	public static final RestException_Forbidden createForRecordOperationOnTable(AdaptationTable table, DrcDataOperation operation){
		return RestException_Forbidden.createForRecordOperationOnTable(table, operation);
	}

	/**
	 * The field and instance-node variants both take the schema node, an Adaptation and the
	 * operation.
	 */
	public static final RestException_Forbidden createForField(SchemaNode node, Adaptation inrecord, DrcDataOperation operation){
		return RestException_Forbidden.createForField(node, inrecord, operation);
	}

	public final static RestException_Forbidden createForInstanceNode(SchemaNode node, Adaptation inrecord, DrcDataOperation operation){
		return RestException_Forbidden.createForInstanceNode(node, inrecord, operation);
	}

}
