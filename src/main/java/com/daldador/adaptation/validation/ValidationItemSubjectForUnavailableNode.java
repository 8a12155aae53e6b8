/*
 * Describes a validation report subject for a node that cannot be reached, built from a path, an
 * optional content and a record flag. The record flag and the content decide how toString labels
 * it. getTNode always returns null.
 */
package com.daldador.adaptation.validation;

import com.daldador.adaptation.CfContent;
import com.daldador.adaptation.CfNodeRef;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.schema.Path;
import com.valbenia.service.ValidationReportItemSubject;
import com.valbenia.service.ValidationReportItemSubjectTNodeAware;

final public class ValidationItemSubjectForUnavailableNode implements ValidationReportItemSubject, ValidationReportItemSubjectTNodeAware
{

	private final CfContent content;
	private final Path subjectPath;
	private final boolean isRecordNode;
	
	public ValidationItemSubjectForUnavailableNode(Path subjectPath, CfContent content, boolean isRecordNode)
	{
		this.content = content;
		this.subjectPath = subjectPath;
		this.isRecordNode = isRecordNode;
	}
	

	@Override
	public String toString()
	{
		// With no content, or for a non-record node, the label comes from the stored path.
		// Otherwise the content's own XPath string is used.
		if(content == null || !isRecordNode)
		{
			return "Unavailable node: [ " + CfNodeRef.toXPathExpression(getPathInAdaptation())+" ]";
		}
		else
		{
			return  "Unavailable node: " + ( this.content.toXPathExpressionAsString() );
		}



	}



	@Override
	public TNode getTNode()
	{
		return null;
	}

	@Override
	public Path getPathInAdaptation()
	{
		return this.subjectPath;
	}
}
