/*
 * Identifies a validation subject by a table, a primary key string and a schema node. The record
 * is resolved only when needed: format looks it up by key on each call and appends the node's
 * adaptation path to the record's XPath. getType always reports RECORD_NODE whatever node was
 * given.
 */
package com.daldador.adaptation.validation;

import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.CfContent;
import com.daldador.adaptation.CfNodeRef;
import com.daldador.adaptation.PrimaryKey;
import com.daldador.adaptation.validation.persistence.ValidationItemType;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.schema.Path;
import com.valbenia.service.ValidationReportItemSubject;
import com.valbenia.service.ValidationReportItemSubjectTNodeAware;

/**
 * This subject corresponds to what could be a record node or a field node depending on the ValidationItem type.
 */
final public class ValidationItemSubjectOnPK implements  ValidationReportItemSubject , ValidationReportItemSubjectTNodeAware
{

	private final AdaptationTable table;
	private final String pk;
	private final TNode tnode;

	ValidationItemSubjectOnPK(AdaptationTable t, String pkStr, TNode aNode)
	{
		table=t;
		pk=pkStr;
		tnode = aNode;
	}

	public ValidationItemType getType()
	{
		return ValidationItemType.RECORD_NODE;
	}
	
	public String getPrimaryKeyString()
	{
		return pk;
	}

	public Path getNodePath()
	{
		return tnode.getPathInSchema();
	}

	final public String format()
	{
		// Requires a record with this key to exist when format runs, since the lookup result is
		// cast and dereferenced with no null check.
		CfContent record = (CfContent) table.lookupAdaptationByPrimaryKey(PrimaryKey.parseString(pk));
		return record.toXPathExpressionAsString()+ CfNodeRef.toXPathExpression(tnode.getPathInAdaptation()) ;
	}

	@Override
	public TNode getTNode()
	{
		return tnode;
	}

	@Override
	public Path getPathInAdaptation()
	{
		return tnode.getPathInAdaptation();
	}

}
