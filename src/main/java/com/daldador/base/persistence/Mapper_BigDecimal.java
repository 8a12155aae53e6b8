/*
 * Maps a BigDecimal to element text: store writes its string form and create parses that text
 * back, so load has nothing left to do.
 */
package com.daldador.base.persistence;

import java.math.BigDecimal;

/**
 * Implementation for BigDecimal, internal to Orchestra.
 *
 */
final class Mapper_BigDecimal extends AbstractJavaClassMapper {
    /** {@inheritDoc} */
    public Object create(Class<?> c, Object containerObject, PersistenceReader reader) throws LoadingException {
        try {
            // The string constructor keeps the scale, so stored text "1.50" comes back with scale
            // 2 and not as 1.5.
            return new BigDecimal(reader.getText());
        } catch(NumberFormatException ex) {
            // Text that is not a number, such as "abc", is reported with the text and this
            // mapper's class name.
            throw LoadingException.formatError(reader.getText(), reader, this, ex);
        }
    }
    
    /** {@inheritDoc} */
    public String getVersion() {
        return "1.0";
    }
    
    /** {@inheritDoc} */
    public void load(Object currentObject, PersistenceReader reader) {
    }
    
    /** {@inheritDoc} */
    public void store(Object object, PersistenceWriter writer) {
        // Concatenation uses toString, whose exponent form such as "1E+3" the constructor in
        // create also accepts.
        writer.setText("" + object);
    }
}
