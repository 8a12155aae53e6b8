package com.daldador.core.ui;

import com.daldador.base.misc.InvalidModelException;
import com.daldador.base.schema.definition.Facet;

/**
 * Exception thrown when a facet configuration is detected to be invalid.
 */
public final class InvalidFacetException extends InvalidModelException {
    /** Constructor. */
    public InvalidFacetException(String msg) {
        super(msg);
        // facet is final, so the message-only constructor must assign null explicitly.
        this.facet = null;
    }

    public InvalidFacetException(String msg, Facet aFacet) {
        // String concatenation prints a null facet as "null".
        super(aFacet + " /msg=" + msg);
        this.facet = aFacet;
    }

    protected final Facet facet;

}
