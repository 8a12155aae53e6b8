/*
 * Signals a failed string conversion as an InvalidModelException; the two-argument constructor
 * also keeps the converter and puts its text before the message.
 */
package com.daldador.core.ui;

import com.daldador.base.misc.InvalidModelException;
import com.daldador.base.text.InputStringConverter;

/**
 * Exception thrown when a string conversion terminates with a failure.
 */
public final class InvalidStringConverterException extends InvalidModelException {
    /** Constructor. */
    public InvalidStringConverterException(String msg) {
        super(msg);
        this.inputStringConverter = null;
    }

    public InvalidStringConverterException(String msg, InputStringConverter stringConverter) {
        // With msg "bad" the message becomes the converter's toString plus " /msg=bad"; a null
        // converter prints as "null".
        super(stringConverter + " /msg=" + msg);
        this.inputStringConverter = stringConverter;
    }

    protected final InputStringConverter inputStringConverter;

}
