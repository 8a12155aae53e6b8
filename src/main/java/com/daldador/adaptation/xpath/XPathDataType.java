package com.daldador.adaptation.xpath;

import com.daldador.base.misc.OToString;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.SchemaTypeName;

/**
 * This enumeration lists the data types supported in xpath predicates.
 */
@EBXInternalAPI
public final class XPathDataType {

    /**
     * The five constants below are the only instances, since the constructor is private.
     */
    private final String token;

    /**
     * Boolean datatype.
     */
    public static final XPathDataType BOOLEAN = new XPathDataType("boolean");

    /**
     * Date datatype.
     */
    public static final XPathDataType DATE = new XPathDataType("date");

    /**
     * HTML datatype.
     */
    public static final XPathDataType HTML = new XPathDataType("html");

    /**
     * String datatype.
     */
    public static final XPathDataType STRING = new XPathDataType("string");

    /**
     * Generic numeric datatype (int, integer and decimal).
     */
    public static final XPathDataType NUMERIC = new XPathDataType("numeric");

    /**
     * Returns the XPath data type corresponding to the specified XML Schema data
     * type.
     */
    public static XPathDataType getTypeFromXsTypeName(SchemaTypeName xsTypeName) {
        if (xsTypeName == null) {
            return null;
        }
        if (!xsTypeName.equals(SchemaTypeName.XS_INT)
                && !xsTypeName.equals(SchemaTypeName.XS_INTEGER)
                && !xsTypeName.equals(SchemaTypeName.XS_DECIMAL)) {

            if (!xsTypeName.equals(SchemaTypeName.XS_DATE)
                    && !xsTypeName.equals(SchemaTypeName.XS_DATETIME)
                    && !xsTypeName.equals(SchemaTypeName.XS_TIME)) {
                if (xsTypeName.equals(SchemaTypeName.XS_BOOLEAN)) {
                    return BOOLEAN;
                }
                if (xsTypeName.equals(SchemaTypeName.OSD_STRING_HTML)) {
                    return HTML;
                } else {
                    return STRING;
                }
            } else {
                return DATE;
            }
        } else {
            return NUMERIC;
        }
    }

    /**
     * Returns <code>true</code> if xsTypeName is one of
     * <p>
     * <ul>
     * <li>{@link com.valbenia.schema.SchemaTypeName#XS_STRING}</li>
     * <li>{@link com.valbenia.schema.SchemaTypeName#XS_NAME}</li>
     * <li>{@link com.valbenia.schema.SchemaTypeName#OSD_EMAIL}</li>
     * <li>{@link com.valbenia.schema.SchemaTypeName#OSD_TEXT}</li>
     * <li>{@link com.valbenia.schema.SchemaTypeName#OSD_PASSWORD}</li>
     * <li>{@link com.valbenia.schema.SchemaTypeName#OSD_RESOURCE}</li>
     * </ul>
     * <p>
     * Otherwise <code>false</code>.
     */
    public static boolean isString(SchemaTypeName xsTypeName) {
        if (!(xsTypeName.equals(SchemaTypeName.XS_STRING)
                || xsTypeName.equals(SchemaTypeName.XS_NAME) || xsTypeName.equals(SchemaTypeName.OSD_EMAIL)
                || xsTypeName.equals(SchemaTypeName.OSD_TEXT) || xsTypeName.equals(SchemaTypeName.OSD_PASSWORD) || xsTypeName
                    .equals(SchemaTypeName.OSD_RESOURCE))) {
            return false;
        }
        return true;
    }

    /**
     * Private so that no instances exist beyond the declared constants.
     */
    private XPathDataType(String aName) {
        this.token = aName;
    }

    /**
     * Returns the token that is used to specify this data type.
     */
    public String getToken() {
        return this.token;
    }

    @Override
    public String toString() {
        return new OToString(this).appendItem(this.getToken()).finish();
    }

}
