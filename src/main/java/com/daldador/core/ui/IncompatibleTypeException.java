package com.daldador.core.ui;

import com.daldador.base.misc.InvalidModelException;
import com.daldador.base.schema.definition.Type;
import com.valbenia.schema.Path;

/**
 * Exception thrown when a widget is not compatible with the associated {@link Type}.
 */
public final class IncompatibleTypeException extends InvalidModelException {
    /** Constructor. */
    public IncompatibleTypeException(String msg) {
        super(msg);
    }

    /**
     * The constructor sets neither field, so both start as null.
     */
    protected Type type;
    protected Path aspectPath;

}
