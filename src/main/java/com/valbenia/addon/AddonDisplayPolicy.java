package com.valbenia.addon;

import com.daldador.base.misc.LocaleUtils;
import com.daldador.base.text.DisplayPolicyFactory;
import com.daldador.boot.For;
import com.daldador.boot._ProductInfo;
import com.valbenia.build.EBXAddonAPI;
import com.valbenia.schema.SchemaTypeName;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Locale;

/**
 * Formatter API to produce locale-dependent labels for data.<br/>
 */
@EBXAddonAPI
public final class AddonDisplayPolicy {

    /**
     * Formats an object according to its schema type, for display on the user interface or in user messages according to the <i>aLocale</i> locale.
     *
     * @param value a value to format according to its type
     * @param typeName the XML schema type name of the value
     * @param aLocale the locale
     *
     * @return a formatted text
     */
    static public String formatType(Object value, SchemaTypeName typeName, Locale aLocale) {
        // Every method in this class delegates to the display policy for the given locale; this
        // class holds no state.
        return DisplayPolicyFactory.getPolicyForLocale(aLocale).formatType(value, typeName);
    }

    /**
     * Formats a Java primitive boolean according to the <i>aLocale</i> locale.
     *
     * @param b a Java primitive boolean
     * @param aLocale the locale
     *
     * @return a formatted boolean value
     */
    static public String formatTypeBoolean(boolean b, Locale aLocale) {
        return DisplayPolicyFactory.getPolicyForLocale(aLocale).formatTypeBoolean(b);
    }

    /**
     * Formats an object Java boolean according to the <i>aLocale</i> locale.
     *
     * @param b an object Java boolean
     * @param aLocale the locale
     *
     * @return a formatted boolean value
     */
    static public String formatTypeBoolean(Boolean b, Locale aLocale) {
        // Boxed overload: the Boolean is passed to the policy as is, without unboxing.
        return DisplayPolicyFactory.getPolicyForLocale(aLocale).formatTypeBoolean(b);
    }

    /**
     * Formats a date according to the <i>aLocale</i> locale.
     *
     * @param d a date
     * @param aLocale the locale
     *
     * @return a formatted date
     */
    static public String formatTypeDate(Date d, Locale aLocale) {
        // Date, time and datetime all take a java.util.Date; the method chosen, not the value,
        // decides which parts are formatted.
        return DisplayPolicyFactory.getPolicyForLocale(aLocale).formatTypeDate(d);
    }

    /**
     * Formats a time according to the <i>aLocale</i> locale.
     *
     * @param d a time
     * @param aLocale the locale
     *
     * @return a formatted time
     */
    static public String formatTypeTime(Date d, Locale aLocale) {
        return DisplayPolicyFactory.getPolicyForLocale(aLocale).formatTypeTime(d);
    }

    /**
     * Formats a datetime according to the <i>aLocale</i> locale.
     *
     * @param d a datetime
     * @param aLocale the locale
     *
     * @return a formatted datetime
     */
    static public String formatTypeDateTime(Date d, Locale aLocale) {
        return DisplayPolicyFactory.getPolicyForLocale(aLocale).formatTypeDateTime(d);
    }

    /**
     * Formats a numeric decimal such as number or amount according to the <i>aLocale</i> locale.
     *
     * @param bd a numeric decimal such as number or amount
     * @param aLocale the locale
     *
     * @return a formatted numeric decimal
     */
    static public String formatTypeDecimal(BigDecimal bd, Locale aLocale) {
        return DisplayPolicyFactory.getPolicyForLocale(aLocale).formatTypeDecimal(bd);
    }

    /**
     * Formats a Java primitive double according to the <i>aLocale</i> locale.
     *
     * @param d a Java primitive double
     * @param aLocale the locale
     *
     * @return a formatted Java primitive double
     */
    static public String formatTypeDouble(double d, Locale aLocale) {
        return DisplayPolicyFactory.getPolicyForLocale(aLocale).formatTypeDouble(d);
    }

    /**
     * Formats an object Java double according to the <i>aLocale</i> locale.
     *
     * @param d an object Java double
     * @param aLocale the locale
     *
     * @return a formatted object Java double
     */
    static public String formatTypeDouble(Double d, Locale aLocale) {
        // Boxed overload: the Double is passed to the policy as is, without unboxing.
        return DisplayPolicyFactory.getPolicyForLocale(aLocale).formatTypeDouble(d);
    }

    /**
     * Formats a Java primitive float according to the <i>aLocale</i> locale.
     *
     * @param f a Java primitive float
     * @param aLocale the locale
     *
     * @return a formatted Java primitive float
     */
    static public String formatTypeFloat(float f, Locale aLocale) {
        return DisplayPolicyFactory.getPolicyForLocale(aLocale).formatTypeFloat(f);
    }

    /**
     * Formats an object Java float according to the <i>aLocale</i> locale.
     *
     * @param f an object Java float
     * @param aLocale the locale
     *
     * @return a formatted object Java float
     */
    static public String formatTypeFloat(Float f, Locale aLocale) {
        // Boxed overload: the Float is passed to the policy as is, without unboxing.
        return DisplayPolicyFactory.getPolicyForLocale(aLocale).formatTypeFloat(f);
    }

    /**
     * Formats a Java primitive int according to the <i>aLocale</i> locale.
     *
     * @param i a Java primitive integer
     * @param aLocale the locale
     *
     * @return a formatted Java primitive integer
     */
    static public String formatTypeInt(int i, Locale aLocale) {
        // The int is widened to long and formatted by the long formatter, so 42 renders exactly
        // like 42L.
        return DisplayPolicyFactory.getPolicyForLocale(aLocale).formatTypeLong(i);
    }

    /**
     * Formats a Java Integer according to the <i>aLocale</i> locale.
     *
     * @param i a Java Integer
     * @param aLocale the locale
     *
     * @return a formatted Java Integer
     * @throws NullPointerException if <i>i</i> is null
     */
    static public String formatTypeInteger(Integer i, Locale aLocale) {
        // Unboxing here throws NullPointerException for a null Integer, unlike the other boxed
        // overloads, which pass their value on unchanged.
        return DisplayPolicyFactory.getPolicyForLocale(aLocale).formatTypeLong(i.longValue());
    }

    /**
     * Gets the label of a boolean according to the <i>aLocale</i> locale.
     *
     * @param b a boolean value
     * @param aLocale the locale
     *
     * @return the label of a boolean
     */

    static public String getBooleanLabel(boolean b, Locale aLocale) {
        return DisplayPolicyFactory.getPolicyForLocale(aLocale).getBooleanLabel(b);
    }

    /**
     * Parses a locale according the Java or XML schema specification.
     *
     * @param aLocale the textual locale such as <code>"en-US"</code>.
     * @return a parsed locale
     */

    static public Locale parseLocaleFromXMLSchemaOrJava(String aLocale) {
        // Parsing is left entirely to LocaleUtils.
        return LocaleUtils.parseLocale(aLocale);
    }

    /**
     * @hidden
     */
    static public String getProductName() {
        // Returns the documentation form of the product name, not the UI form.
        return _ProductInfo.getProductName(For.DOC);
    }

}
