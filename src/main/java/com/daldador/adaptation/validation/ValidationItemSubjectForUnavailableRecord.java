/*
 * Describes a validation report subject for an unavailable record, keeping the table path, the
 * schema node and the primary key as a string. The key is re-parsed into a PrimaryKey on every
 * getPrimaryKey call, and toString shows the string exactly as given to the constructor.
 */
package com.daldador.adaptation.validation;

import com.daldador.adaptation.PrimaryKey;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.schema.Path;
import com.valbenia.service.ValidationReportItemSubject;
import com.valbenia.service.ValidationReportItemSubjectTNodeAware;

final public class ValidationItemSubjectForUnavailableRecord implements ValidationReportItemSubject, ValidationReportItemSubjectTNodeAware
{
	String pk;
	private TNode tnode;
	private Path subjectPath;
	public ValidationItemSubjectForUnavailableRecord(Path pathToTableInstance,TNode tnode, String pkStr)
	{
		this.pk=pkStr;
		this.tnode=tnode;
		this.subjectPath = pathToTableInstance;
	}

	@Override
	final public String toString()
	{
		return "Unavailable record with primary key " + pk;
	}

	final public PrimaryKey getPrimaryKey()
	{
		return PrimaryKey.parseString(pk);
	}
	
	@Override
	final public TNode getTNode()
	{
		return this.tnode;
	}

	@Override
	public Path getPathInAdaptation()
	{
		return subjectPath;
	}

}
