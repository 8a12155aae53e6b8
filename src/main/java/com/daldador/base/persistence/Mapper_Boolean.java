/*
 * Maps a Boolean to element text: store writes its toString and create reads it back, with no
 * further content to load.
 */
package com.daldador.base.persistence;

/** Reference implementation, internal to Orchestra.*/
final class Mapper_Boolean extends AbstractJavaClassMapper {
    /** {@inheritDoc} */
    public Object create(Class<?> c, Object containerObject, PersistenceReader reader) throws LoadingException {
        try {
            // Boolean.valueOf gives TRUE only for "true" in any letter case; any other text, such
            // as "yes", or a null text gives FALSE.
            return Boolean.valueOf((reader.getText()));
        } catch (NumberFormatException ex) {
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
        // Writes "true" or "false", which create maps back to the same value.
        writer.setText(object.toString());
    }
}
