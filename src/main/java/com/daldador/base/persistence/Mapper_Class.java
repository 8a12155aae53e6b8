/*
 * Maps a Class object to element text holding its name; create resolves that name back to a loaded
 * class, and load does nothing.
 */
package com.daldador.base.persistence;

/** Reference implementation for simple objects types, internal to Orchestra.*/
 final class Mapper_Class extends AbstractJavaClassMapper {
    /** {@inheritDoc} */
    public Object create(Class<?> c, Object containerObject, PersistenceReader reader) throws LoadingException {
        try {
            // Class.forName takes the binary name that store writes, including array names such as
            // "[I" for int[].
            return Class.forName(reader.getText());
        } catch (ClassNotFoundException e) {
            // The cause alone is wrapped, so the message comes from the ClassNotFoundException.
            throw new LoadingException(e);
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
        // getName gives the binary name, for example "java.util.ArrayList", which is the form
        // forName expects.
        String s = ((Class<?>) object).getName();
        writer.setText(s);
    }
}
