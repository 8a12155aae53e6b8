/*
 * Base of the chain of readers that consume an XML import. Each reader is bound to a schema node
 * and a parent, receives element start, end and character events, and returns the reader that
 * takes the next event. Parsed values travel upward through takeChildValue, and the content
 * handler is shared by every reader in the chain.
 */
package com.daldador.adaptation.ximport;

import com.daldador.adaptation.ProcedureContextImpl;
import com.daldador.core.xml.stax.ElementContext;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.OperationException;

import java.util.Date;

@EBXInternalAPI
public abstract class Node_Type {
	
	private ImportXMLContentHandler contentHandler;
	private Node_Type parent;
	private SchemaNode schemaNode;
	private Date updateTime;

	public Node_Type(
			final SchemaNode aSchemaNode, 
			final Node_Type aParent,
			final ImportXMLContentHandler aContentHandler) {
		this.parent = aParent;
		this.schemaNode = aSchemaNode;
		this.contentHandler = aContentHandler;
	}
	
	/**
	 * Leaves every field null, so initialize must be called before the reader is used.
	 */
	public Node_Type() {
	}
	
	public void initialize(
			final SchemaNode aSchemaNode, 
			final Node_Type aParent) {
		this.parent = aParent;
		this.schemaNode = aSchemaNode;
		// The handler is copied from the parent, so aParent must be non-null and already carry a
		// handler.
		this.contentHandler = aParent.getContentHandler();
	}

	
	public final Node_Type getParent() {
		return this.parent;
	}
	
	public abstract void takeChildValue(Object aValue, SchemaNode aChildNode);
	
	public void characters(final String aData) {
	}

	public final void takeUpdateTime(Date value) {
		// A null is ignored so that it cannot erase a time captured earlier.
		if (value != null) {
			this.updateTime = value;
		}
	}
	
	public final Date getUpdateTime() {
		return this.updateTime;
	}
	
	public abstract Node_Type startChildElement(ElementContext anElementContext) throws OperationException;
	
	
	public abstract Node_Type  endCurrentElement(ElementContext anElementContext) throws OperationException;

	public final ImportXMLContentHandler getContentHandler() {
		return this.contentHandler;
	}

	protected final ProcedureContextImpl getProcedureContext() {
		return getContentHandler().getProcedureContext();
	}

	public final SchemaNode getSchemaNode() {
		return this.schemaNode;
	}

	protected final void setSchemaNode(final SchemaNode value) {
		this.schemaNode = value;
	}
}
