/*
 * Reader for the schema levels above terminal values. It gathers child values keyed by adaptation
 * path and, when its own element closes, writes them to the current adaptation through the
 * procedure context. For non-terminal children it creates no new reader: the same instance moves
 * its schema node down on start and back up on end. Terminal children get a table, list or object
 * reader. rootDepth, the handler level when the reader was set up, tells endCurrentElement when
 * its own element has closed.
 */
package com.daldador.adaptation.ximport;

import com.daldador.adaptation.AdaptationBridge;
import com.daldador.adaptation.CfContent;
import com.daldador.adaptation.CfContentType;
import com.daldador.adaptation.ProcedureContextImpl;
import com.daldador.base.schema.definition.TNode;
import com.daldador.core.xml.stax.ElementContext;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.OperationException;
import com.valbenia.service.ValueContextForUpdate;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

final class Node_AboveTerminal_Type extends Node_Type {
    private int rootDepth;
    private final Map<Path, Object> values;
    private Node_TableContent_Type tableNode;
    
    public Node_AboveTerminal_Type(final SchemaNode aSchemaNode, final ImportXMLContentHandler aContentHandler) {
        super(aSchemaNode, null, aContentHandler);
        this.values = new HashMap<>();
        // The handler has already incremented its level for this element, so rootDepth is this
        // element's own level.
        this.rootDepth = aContentHandler.getLevel();
    }
    
    public Node_AboveTerminal_Type() {
        this.values = new HashMap<>();
    }
    
    public void initialize(final SchemaNode aSchemaNode, final Node_TableContent_Type aTableReader) {
        super.initialize(aSchemaNode, aTableReader);
        this.rootDepth = aTableReader.getContentHandler().getLevel();
        this.values.clear();
    }
    
    @Override
    public Node_Type startChildElement(final ElementContext anElementContext) throws OperationException {
        final ImportXMLContentHandler handler = this.getContentHandler();
        final SchemaNode newNode = handler.getCurrentNode();
        // Elements with no schema node, or outside the import selection, get a reader that
        // swallows their whole subtree.
        if (newNode == null || !handler.acceptsNode(newNode)) {
            return new Node_OutsideSchema_Type(this);
        }
        if (!newNode.isTerminalValue()) {
            this.setSchemaNode(newNode);
            return this;
        }
        if (newNode.isTableNode()) {
            // One table reader is kept per instance and re-initialized for each table. The table
            // context is updated before it is returned, so replace-mode tracking follows the new
            // table.
            if (this.tableNode == null) {
                this.tableNode = new Node_TableContent_Type();
            }
            this.tableNode.initialize(newNode, this);
            handler.setTableContext(this.tableNode);
            return this.tableNode;
        }
        return handler.createObjectOrListReader(newNode, anElementContext, this);
    }
    
    @Override
    public Node_Type endCurrentElement(final ElementContext anElementContext) throws OperationException {
    	// Only when the handler is back at rootDepth has this reader's own element closed; deeper
    	// ends just climb one schema level.
    	if (this.rootDepth == this.getContentHandler().getLevel()) {
            final ProcedureContextImpl pc = this.getProcedureContext();
            final CfContent current = AdaptationBridge.toCfContent(this.getContentHandler().getCurrentAdaptation());
            final CfContentType contentType = current.getContentType();
            final ValueContextForUpdate currentValueContext = pc.getContext(current.getAdaptationName(), contentType);
            // Collected values are set on the context for the current adaptation and applied
            // together by a single doModifyContent.
            if (!this.values.isEmpty()) {
                this.values.forEach((key, value) -> currentValueContext.setValue(value, key));
                pc.doModifyContent(current, currentValueContext);
            } else {
                // With no collected values, the context is for a new occurrence when the parent
                // reader is on a table node, otherwise the current one. Each terminal
                // aggregated-list child is set to an empty list before the context is applied.
                final ValueContextForUpdate valueContext = (this.getParent() != null && this.getParent().getSchemaNode().isTableNode()) ? pc.getContextForNewOccurrence(current.getTable(this.getParent().getSchemaNode().getPathInAdaptation())) : currentValueContext;
                for (final TNode aNode : (TNode[]) this.getContentHandler().getCurrentNode().getNodeChildren()) {
                    if (aNode.isTerminalValue() && aNode.isAggregatedList()) {
                        valueContext.setValue(Collections.emptyList(), aNode.getPathInAdaptation());
                    }
                }
                pc.doModifyContent(current, valueContext);
            }
            // Refreshing the table context with this non-table reader lets setTableContext close
            // an open table once the level has moved above it.
            this.getContentHandler().setTableContext(this);
            return this.getParent();
    	}
    	this.getContentHandler().setTableContext(this);
        final SchemaNode tn = this.getSchemaNode();
        // Moving back to the parent schema node lets the next sibling element resolve from the
        // right level; the same reader stays current.
        if (this.getSchemaNode() != null && tn.getParent() != null) {
            this.setSchemaNode(tn.getParent());
        }
        return this;
    }
    
    @Override
    public void takeChildValue(final Object aValue, final SchemaNode aChildNode) {
        // Keyed by adaptation path, so a second value for the same child replaces the first.
        this.values.put(aChildNode.getPathInAdaptation(), aValue);
        // When positioned on a table occurrence, the value is also passed up to the parent reader.
        if (this.getSchemaNode().isTableOccurrenceNode()) {
            this.getParent().takeChildValue(aValue, aChildNode);
        }
    }
}
