/*
 * Maps a Date to element text through the shared DateUtils helpers, with create parsing and store
 * formatting in the same default format. MapperHome lists this class only in its mapper
 * compatibility map under an older mapper name, while Date writes are predefined to Mapper_Date.
 */
package com.daldador.base.persistence;

import com.daldador.base.misc.DateUtils;

import java.text.ParseException;
import java.util.Date;

/**
 * Reference implementation for simple objects types, internal to Orchestra. Uses the {@link com.daldador.base.misc.DateUtils}.
 */
final class Mapper_Date_1_0 extends AbstractJavaClassMapper {
    /**
     * Empty constructor.
     * 
     */
    public Mapper_Date_1_0() {
        super();
    }

    /** {@inheritDoc} */
    public Object create(Class<?> c, Object containerObject, PersistenceReader reader) throws LoadingException {
        try {
            // Reads the element text rather than an attribute, unlike Mapper_Date.
            return DateUtils.parseDateToCommonXMLDefaultDateFormat(reader.getText());
        } catch (ParseException ex) {
            // Only the text goes into the message; the ParseException is not kept as the cause.
            throw new LoadingException("Date conversion exception - string is : " + reader.getText());
        }
    }

    /** {@inheritDoc} */
    public String getVersion() {
        // Stays "1.0", distinct from the "1.1" that Mapper_Date reports.
        return "1.0";
    }

    /** {@inheritDoc} */
    public void load(Object currentObject, PersistenceReader reader) {
    }

    /** {@inheritDoc} */
    public void store(Object object, PersistenceWriter writer) {
        // Formats with the same DateUtils format that create parses, so written text can be read
        // back by this mapper.
        String s = DateUtils.formatDateToCommonXMLDefaultDateFormat((Date)object);
        writer.setText(s);
    }
}
