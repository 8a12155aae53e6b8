/*
 * Reads a simple-valued element by collecting its text across characters calls and, at the
 * element's end, parsing it against the node's type and passing the result to the parent.
 * Instances are reused: initialize resets the text and the xsi:nil flag. Empty elements are
 * accepted as "" for non-list strings, skipped in delta imports for other types, and rejected
 * otherwise. A parsed date on an update-time node is also captured as this reader's update time.
 */
package com.daldador.adaptation.ximport;

import com.daldador.base.misc.ShouldNotBeCalledException;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.SchemaConstants;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.Type;
import com.daldador.base.schema.definition.XsFormats;
import com.daldador.core.xml.stax.ElementContext;
import com.valbenia.cce.validation.constraint.RtcFacetOnTableReferenceUtils;
import com.valbenia.i18n.CoreMessages;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.info.SchemaFacetTableRef;
import com.valbenia.schema.metadata.MtdUtils;
import com.valbenia.service.OperationException;

import java.util.Date;

final class Node_Value_Simple_Type extends Node_Type {
	/**
	 * Stays null until character data arrives. Null is what marks an empty element in
	 * endCurrentElement.
	 */
	private String currentString;
	private boolean xsiNil;

	public void initialize(
			final SchemaNode aSchemaNode, 
			final Node_Type aParent, 
			final ElementContext anElementContext) {
		super.initialize(aSchemaNode, aParent);
		// The reset is needed because the same instance is re-initialized for each element and
		// would otherwise keep the previous text.
		this.currentString = null;
		final String xsiNilValue = anElementContext.attributeValue(SchemaConstants.XSI_NAMESPACE
				.getURI(), "nil");
		if (xsiNilValue != null) {
			this.xsiNil = XsFormats.SINGLETON.parseBoolean(xsiNilValue);
		} else
			this.xsiNil = false;
	}

	@Override
	public Node_Type startChildElement(final ElementContext anElementContext) {
		return new Node_OutsideSchema_Type(this);
	}

	@Override
	public Node_Type endCurrentElement(final ElementContext aContext) throws OperationException {
		final Node_Type parent = getParent();
		// As in the complex reader, control returns to the table reader whenever the grandparent
		// is one.
		Node_Type nextNode = (parent.getParent() instanceof Node_TableContent_Type) ? parent.getParent() : parent;
		final TNode tnode = (TNode) getSchemaNode();
		final Object value;
		// With no text, the reader either uses null for xsi:nil (not allowed for lists), parses ""
		// for a non-list string such as an empty name element, leaves the value alone in a delta
		// import, or fails.
		if (this.currentString == null) {
			final Type type = tnode.getType();
			if (this.xsiNil) {
				if (type.isListType()) {
					throw OperationException.createError("Null (xsi:nil) is not supported for lists. Current node: "
							+ tnode.getPathInSchema().format() + ".");
				}
				value = null;
			} else if (type.isSimpleType_String() && !type.isListType()) {
				value = tnode.parseXsString("");
			} else if (getContentHandler().getImportSpec().isByDelta()) {
				// When importing by delta, an empty non-string element leaves the value unchanged
				return nextNode;
			} else {
				// In a non-delta import, an empty element is an error for every non-string type,
				// with a separate message for lists.
				if (type.isListType()) {
					throw OperationException.createError("Empty element is not supported for lists. Current node: "
						+ tnode.getPathInSchema().format() + ".");
				}
				throw OperationException.createError("Empty element is only supported for string types. Current node: "
						+ tnode.getPathInSchema().format() + ".");
			}
		} else {
			
			SchemaFacetTableRef tableRef = tnode.getFacetOnTableReference();
			// For enumeration table references the key is resolved up front, so a bad value
			// produces a message listing the expected types. Empty text skips this check.
			if (tableRef != null && tableRef.isEnumerationTableRef()) {
				String displayString = "";
				try {
					if (!StringUtils.isEmpty(this.currentString)) {
						// The result is discarded; the call only matters for the exception it may
						// throw.
						tnode.getFacetOnTableReference().getTablePrimaryKeyValues(this.currentString);	
					}
				} catch (Exception anEx) {
					displayString = RtcFacetOnTableReferenceUtils.getTypesForDisplay(tableRef);
					throw OperationException.createError(CoreMessages.get_Service_Import_Xml_ConversionError(this.currentString, tnode.getPathInSchema().format(), displayString));
				}	
			}
				
				
			try {
				// Any parse failure is rethrown with both the offending text and the node path.
				value = tnode.parseXsString(this.currentString);
			} catch (Exception anEx) {
				throw OperationException.createError("The current value [" + this.currentString
						+ "] is not compatible with the type of the current node [" + tnode.getPathInSchema().format() + "].", anEx);
			}
			// Only Date values on update-time nodes are captured, and they are stored on this
			// reader rather than on the parent.
			if (MtdUtils.isUpdateTimeNode(tnode) && value instanceof Date) {
				takeUpdateTime((Date)value);
			}
		}
		if (tnode.isTerminalValueComputed()) {
			// Computed values are not written; the update time has already
			// been captured above.
			return nextNode;
		}

		parent.takeChildValue(value, tnode);
		return nextNode;
	}

	@Override
	public void characters(final String aData) {
		// Text can arrive in several chunks, so each chunk is appended to the ones before it.
		if (this.currentString == null) {
			this.currentString = aData;
		} else {
			this.currentString += aData;
		}
	}

	public void takeChildValue(final Object aValue, final SchemaNode aChildNode) {
		// A simple value has no child readers, so this reader never acts as a parent.
		throw new ShouldNotBeCalledException("");
	}
}
