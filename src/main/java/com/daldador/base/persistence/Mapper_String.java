package com.daldador.base.persistence;

/** Reference implementation for simple objects types, internal to Orchestra.*/
final class Mapper_String extends AbstractJavaClassMapper {
    /** {@inheritDoc} */
    public Object create(Class<?> c, Object containerObject, PersistenceReader reader) {
        // String.valueOf turns a null text into the four-character string "null".
        return String.valueOf(reader.getText());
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
        // A non-String object fails here with ClassCastException.
        String s = (String) object;
        writer.setText(s);
    }
}
