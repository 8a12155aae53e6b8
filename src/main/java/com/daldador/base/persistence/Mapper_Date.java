package com.daldador.base.persistence;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Reference implementation for simple objects types, internal to Orchestra. Uses
 * a per-thread SimpleDateFormat.
 */
final class Mapper_Date extends AbstractJavaClassMapper {
    /** The date is stored under this name to external world. */
    private static final String _info = "info";

    /**
     * Empty constructor.
     */
    public Mapper_Date() {
        super();
    }

    /**
     * SimpleDateFormat is not thread-safe, so each thread gets its own instance.
     */
    private static final ThreadLocal<SimpleDateFormat> SDateFormat = new ThreadLocal<SimpleDateFormat>() {
        /** {@inheritDoc} */
        @Override
        protected SimpleDateFormat initialValue() {
            // Uses the default time zone; milliseconds are zero-padded to four digits, so 42 ms is
            // written as "0042".
            return new SimpleDateFormat("yyyyMMdd-HHmmss-SSSS");
        }
    };

    /** {@inheritDoc} */
    public Object create(Class<?> c, Object containerObject, PersistenceReader reader) throws LoadingException {
        // The date comes from the info attribute, unlike Mapper_Date_1_0, which reads the element
        // text.
        String dateString = reader.getAttributeString(_info);
        try {
            return SDateFormat.get().parse(dateString);
        } catch (ParseException ex) {
            throw new LoadingException(ex);
        }
    }

    /** {@inheritDoc} */
    public String getVersion() {
        // 1.1 marks the attribute-based format; text-based dates are read by Mapper_Date_1_0.
        return "1.1";
    }

    /** {@inheritDoc} */
    public void load(Object currentObject, PersistenceReader reader) {
    }

    /** {@inheritDoc} */
    public void store(Object object, PersistenceWriter writer) {
        Date date = (Date) object;
        writer.storeAttributeString(_info, SDateFormat.get().format(date));
    }
}
