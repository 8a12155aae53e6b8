/*
 * Swallows an XML subtree that has no accepted schema node. Nested start events return this same
 * reader, and end events are ignored until the handler's level is back at the level where this
 * reader was created. Control then returns to the parent reader. takeChildValue throws, since no
 * child reader is ever created beneath it.
 */
package com.daldador.adaptation.ximport;

import com.daldador.base.misc.ShouldNotBeCalledException;
import com.daldador.core.xml.stax.ElementContext;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.OperationException;

final class Node_OutsideSchema_Type extends Node_Type {
    private final int depth;
    
    public Node_OutsideSchema_Type(final Node_Type aParent) {
        super(null, aParent, aParent.getContentHandler());
        // Taken while the handler is already at the skipped element's own level, so the matching
        // end event finds the same level.
        this.depth = this.getContentHandler().getLevel();
    }
    
    @Override
    public Node_Type startChildElement(final ElementContext anElementContext) {
        return this;
    }
    
    @Override
    public Node_Type endCurrentElement(final ElementContext anElementContext) throws OperationException {
        final int handlerDepth = this.getContentHandler().getLevel();
        if (this.depth == handlerDepth) {
            // At depth 0 the skipped element is the document root, so the parent also receives the
            // end event before it is returned.
            if (this.depth == 0) {
                this.getParent().endCurrentElement(anElementContext);
            }
            return this.getParent();
        }
        return this;
    }

    @Override
    public void takeChildValue(Object aValue, SchemaNode aChildNode) {
	    throw new ShouldNotBeCalledException("");
    }
}
