/*
 * Reads an element of complex type into a fresh occurrence created from its schema node. Child
 * elements are matched to schema nodes by local name, with unknown names going to an
 * outside-schema reader. Each child's value is written into the occurrence through executeWrite.
 * At the element's end the occurrence is handed to the parent, or null when xsi:nil is true,
 * unless the node's value is computed.
 */
package com.daldador.adaptation.ximport;

import com.daldador.base.schema.definition.SchemaConstants;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.XsFormats;
import com.daldador.base.schema.path.AspectKey;
import com.daldador.core.xml.stax.ElementContext;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.OperationException;

final class Node_Value_Complex_Type extends Node_Type{
	private final boolean xsiNil;
	private final Object complexValue;
	
	public Node_Value_Complex_Type(
			final SchemaNode aSchemaNode, 
			final Node_Type aParent, 
			final ElementContext anElementContext) {
		super(aSchemaNode, aParent, aParent.getContentHandler());
		this.complexValue = aSchemaNode.createNewOccurrence();
		final String xsiNilValue = anElementContext.attributeValue(SchemaConstants.XSI_NAMESPACE
				.getURI(), "nil");
		// The element counts as nil only when the attribute is present and parses as true.
		this.xsiNil = (xsiNilValue != null) && XsFormats.SINGLETON.parseBoolean(xsiNilValue);
	}
	
	@Override
	public Node_Type endCurrentElement(final ElementContext aContext) {
		final Node_Type parentNode = getParent();
		// Computed nodes pass nothing to the parent, so the values read for them are dropped.
		if (!getSchemaNode().isTerminalValueComputed()) {
			if (this.xsiNil) {
				parentNode.takeChildValue(null, getSchemaNode());
			} else {
				parentNode.takeChildValue(this.complexValue, getSchemaNode());
			}
		}
		// When the parent sits directly under a table reader, control jumps back to that table
		// reader rather than to the parent.
		if (parentNode.getParent() instanceof Node_TableContent_Type) {
			return parentNode.getParent();
		}
		return parentNode;
	}

	@Override
	public Node_Type startChildElement(final ElementContext anElementContext) throws OperationException {
		final AspectKey key = AspectKey.forName(anElementContext.localName());
		final SchemaNode newNode = ((TNode)getSchemaNode()).getTNodeOrNull(key);
		// Names that are not children of this node in the schema are handed to a reader for
		// content outside the schema.
		if (newNode == null) {
			return new Node_OutsideSchema_Type(this);
		}
		final ImportXMLContentHandler handler = getContentHandler();
		return handler.createObjectOrListReader(newNode, anElementContext, this);
	}

	@Override
	public void takeChildValue(final Object aValue, final SchemaNode aChildNode) {
		aChildNode.executeWrite(aValue, this.complexValue);
	}

}
