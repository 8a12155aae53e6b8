/*
 * Maps an Integer to element text, with create parsing it back and no child content to load.
 */
package com.daldador.base.persistence;

/** Reference implementation for simple objects types, internal to Orchestra.*/
final class Mapper_Integer extends AbstractJavaClassMapper {
    /** {@inheritDoc} */
    public Object create(Class<?> c, Object containerObject, PersistenceReader reader) throws LoadingException {
        try {
            // Integer.valueOf takes an optional sign and decimal digits; "42" gives 42, while
            // "4.2" or "3000000000" (beyond int range) throws.
            return Integer.valueOf(reader.getText());
        } catch(NumberFormatException ex) {
            // The failure is reported with the offending text and this mapper's class name.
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
        // Concatenation writes the decimal form, such as "-7", that valueOf accepts.
        writer.setText("" + object);
    }
}
