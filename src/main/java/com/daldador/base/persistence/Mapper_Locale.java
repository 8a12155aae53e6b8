/*
 * Maps a Locale to element text: store writes Locale.toString and create hands the text to
 * LocaleUtils.parseLocale, and load does nothing.
 */
package com.daldador.base.persistence;

import com.daldador.base.misc.LocaleUtils;
import com.daldador.base.text.LocaleConversionException;

/** Reference implementation for simple objects types, internal to Orchestra.*/
final class Mapper_Locale extends AbstractJavaClassMapper {
    /** {@inheritDoc} */
    public Object create(Class<?> c, Object containerObject, PersistenceReader reader) throws LoadingException {
        try {
            // Parsing is delegated to LocaleUtils; its conversion failure is turned into a format
            // error.
            return LocaleUtils.parseLocale(reader.getText());
        } catch(LocaleConversionException ex) {
            // Format errors carry the text that failed and this mapper's class name.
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
        // Concatenation uses Locale.toString, which gives forms such as "fr_FR", or "fr" for a
        // language-only locale.
        writer.setText("" + object);
    }
}
