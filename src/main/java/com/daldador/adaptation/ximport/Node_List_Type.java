/*
 * Gathers the repeated occurrences of a multi-occurrence node into one list and hands it to its
 * parent as a single value. Each start event whose local name matches the node's last path key
 * opens a reader for one more item. Any other name ends the run: the list is closed and the event
 * is passed up to the reader that should handle the sibling. Item readers add their values here
 * through takeChildValue.
 */
package com.daldador.adaptation.ximport;

import com.daldador.base.schema.definition.TNode;
import com.daldador.core.xml.stax.ElementContext;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.OperationException;

import java.util.ArrayList;
import java.util.Collection;

final class Node_List_Type extends Node_Type {
    private final Collection<Object> values;
    
    public Node_List_Type(final SchemaNode aTNode, final Node_Type aParent) {
        super(aTNode, aParent, aParent.getContentHandler());
        this.values = new ArrayList<>();
    }
    
    @Override
    public Node_Type startChildElement(final ElementContext anElementContext) throws OperationException {
        // The name test is the only way the list knows its run has ended, because occurrences of
        // one node share the same element name.
        if (anElementContext.localName().equals(((TNode)this.getSchemaNode()).getPathLastKey().format())) {
            return this.getContentHandler().createObjectReader(this.getSchemaNode(), this, anElementContext);
        }
        this.closeList();
        // When the parent is an above-terminal reader that has its own parent, the sibling start
        // goes to the grandparent; otherwise it goes to the parent.
        final Node_Type p = (this.getParent() instanceof Node_AboveTerminal_Type && this.getParent().getParent() != null) ? this.getParent().getParent() : this.getParent();
        return p.startChildElement(anElementContext);
    }
    
    @Override
    public Node_Type endCurrentElement(final ElementContext anElementContext) throws OperationException {
        this.closeList();
        final Node_Type p = this.getParent();
        // When the grandparent is a table reader, the table reader gets the end event directly
        // instead of the parent.
        if (p.getParent() instanceof Node_TableContent_Type) {
            return p.getParent().endCurrentElement(anElementContext);
        }
        return p.endCurrentElement(anElementContext);
    }
    
    public Node_Type closeList() {
        final Node_Type p = this.getParent();
        // The list collection itself is handed over, not a copy, keyed by this list's schema node.
        p.takeChildValue(this.values, this.getSchemaNode());
        return p;
    }
    
    @Override
    public void takeChildValue(final Object aValue, final SchemaNode aChildNode) {
        this.values.add(aValue);
    }
}
