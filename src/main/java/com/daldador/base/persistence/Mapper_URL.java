/*
 * Maps a java.net.URI to element text, with store writing its string form and create parsing it
 * back; load does nothing.
 */
package com.daldador.base.persistence;

import java.net.URI;
import java.net.URISyntaxException;

/** Reference implementation for simple objects types, internal to Orchestra.*/
final class Mapper_URL extends AbstractJavaClassMapper {
    /** {@inheritDoc} */
    public Object create(Class<?> c, Object containerObject, PersistenceReader reader) throws LoadingException {
        try {
            // The URI constructor rejects illegal characters, so text such as "a b" with a space
            // fails here.
            return new URI(reader.getText());
        } catch(URISyntaxException ex) {
            // The syntax error is reported with the text and this mapper's class name.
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
        // URI.toString writes the form that the URI constructor in create parses back to an equal
        // URI.
        writer.setText("" + object);
    }
}
