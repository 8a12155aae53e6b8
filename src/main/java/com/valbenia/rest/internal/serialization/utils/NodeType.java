/*
 * Converts single field values between Java objects and JSON for a fixed set of field kinds, each
 * carrying the name it uses in field metadata and a flag saying whether it is a simple value.
 * Simple kinds can be written to a JsonGenerator, turned into plain text, or read back from either
 * a DrjJSONPrimitive or a javax.json JsonValue. The kinds built with false are GROUP, ASSOCIATION,
 * SELECT and TABLE, and every conversion method rejects them with IllegalStateException before
 * looking at the value. Input that does not fit the kind becomes a LocalizedException with status
 * 400 and a user message naming the offending value, the expected kind and the node.
 */
package com.valbenia.rest.internal.serialization.utils;

import com.daldador.base.misc.LocaleUtils;
import com.daldador.base.repository.OResource;
import com.daldador.base.schema.definition.XsFormats;
import com.daldador.base.text.ConversionException;
import com.daldador.base.text.LocaleConversionException;
import com.daldador.base.text.UserMessage;
import com.valbenia.dataservices.rest.json.DrjJSONPrimitive;
import com.valbenia.i18n.RestExecutionMessages;
import com.valbenia.rest.LocalizedException;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Locale;

import javax.json.JsonNumber;
import javax.json.JsonString;
import javax.json.JsonValue;
import javax.json.stream.JsonGenerator;

public enum NodeType {

    STRING("string", true),
    EMAIL("email", true),
    PASSWORD("password", true),
    TEXT("text", true),
    STRING_HTML("html", true),
    NAME("name", true),
    LOCALE("locale", true),

    BOOLEAN("boolean", true),
    COLOR("color", true),
    DATASET_NAME("dataset", true),
    DATASPACE_KEY("dataspace", true),

    DECIMAL("decimal", true),

    DATETIME("dateTime", true),
    TIME("time", true),
    DATE("date", true),
    INT("int", true),
    FOREIGN_KEY("foreignKey", true),
    RESOURCE("resource", true),
    ANY_URI("anyURI", true),
    /**
     * Constants from here on pass false as the simple flag, so writeSimpleObject,
     * getSimpleObjectAsString and both parseSimpleObject methods throw IllegalStateException for
     * them instead of converting.
     */
    GROUP("group", false),
    ASSOCIATION("association", false),
    SELECT("select", false),
    TABLE("table", false);

    /**
     * Text such as "dateTime" or "foreignKey", which appears in the incompatible-type user
     * messages and in the unsupported-type exception text.
     */
    private final String nameInMeta;
    /**
     * Gate checked at the top of every conversion method. It is also readable from outside the
     * enum through isSimpleType.
     */
    private final boolean isSimpleType;

    NodeType(String aNameInMeta, boolean isSimpleType) {
        this.nameInMeta = aNameInMeta;
        this.isSimpleType = isSimpleType;
    }

    public final String getNameInMeta() {
        return nameInMeta;
    }

    protected final boolean isSimpleType() {
        return isSimpleType;
    }

    /**
     * Writes one value as the next JSON token. The value must already be the Java type the
     * matching case casts to, for example Date for DATE, TIME and DATETIME, Locale for LOCALE,
     * Integer for INT and BigDecimal for DECIMAL.
     */
    public final void writeSimpleObject(JsonGenerator aSerializer, Object aValue) {
        if (!this.isSimpleType) {
            throw new IllegalStateException("Only simple type can be serialized [" + this.name() + "].");
        }
        // Null is handled before the switch, so a null of any simple kind becomes a JSON null and
        // no cast is attempted.
        if (aValue == null) {
            aSerializer.writeNull();
        } else {
            switch (this) {
                case STRING:
                case FOREIGN_KEY:
                case COLOR:
                case DATASET_NAME:
                case DATASPACE_KEY:
                case EMAIL:
                case NAME:
                case PASSWORD:
                case STRING_HTML:
                case TEXT:
                case ANY_URI:
                    // Every text-like kind, including ANY_URI and FOREIGN_KEY, is written as a
                    // JSON string built from the value's toString.
                    aSerializer.write(aValue.toString());
                    break;
                case LOCALE:
                    aSerializer.write(LocaleUtils.xsFormat((Locale) aValue));
                    break;
                case RESOURCE:
                    aSerializer.write(((OResource) aValue).formatResource());
                    break;
                case BOOLEAN:
                    // BOOLEAN, INT and DECIMAL are written as JSON literals and numbers, not as
                    // quoted strings.
                    aSerializer.write(((Boolean) aValue).booleanValue());
                    break;
                case DATE:
                    // DATE, TIME and DATETIME all take a Date and differ only in which XsFormats
                    // formatter produces the string.
                    aSerializer.write(XsFormats.SINGLETON.formatDate((Date) aValue));
                    break;
                case TIME:
                    aSerializer.write(XsFormats.SINGLETON.formatTime((Date) aValue));
                    break;
                case DATETIME:
                    aSerializer.write(XsFormats.SINGLETON.formatDateTime((Date) aValue));
                    break;
                case INT:
                    aSerializer.write(((Integer) aValue).intValue());
                    break;
                case DECIMAL:
                    aSerializer.write((BigDecimal) aValue);
                    break;
                // Every simple constant has a case above, so this branch is reached only when a
                // simple constant is added without one.
                default:
                    throw new IllegalStateException("Unsupported type in meta [" + this.getNameInMeta() + "].");
            }

        }
    }

    /**
     * Returns the same textual form as writeSimpleObject, but as a Java string with no JSON
     * quoting. A null value returns null for every simple kind instead of throwing.
     */
    public final String getSimpleObjectAsString(Object aValue) {
        if (!this.isSimpleType()) {
            throw new IllegalStateException("Only simple type can be serialized [" + this.name() + "].");
        }
        switch (this) {
            case STRING:
            case FOREIGN_KEY:
            case COLOR:
            case DATASET_NAME:
            case DATASPACE_KEY:
            case EMAIL:
            case NAME:
            case PASSWORD:
            case STRING_HTML:
            case TEXT:
            case ANY_URI:
            // DECIMAL joins the toString group here, while writeSimpleObject writes it as a JSON
            // number.
            case DECIMAL:
                return aValue != null ? aValue.toString() : null;
            case LOCALE:
                return aValue != null ? LocaleUtils.xsFormat((Locale) aValue) : null;
            case RESOURCE:
                return aValue != null ? ((OResource) aValue).formatResource() : null;
            case BOOLEAN:
                // Gives "true" or "false", the plain form of what writeSimpleObject emits as a
                // JSON literal.
                return aValue != null ? ((Boolean) aValue).toString() : null;
            case DATE:
                return aValue != null ? XsFormats.SINGLETON.formatDate((Date) aValue) : null;
            case TIME:
                return aValue != null ? XsFormats.SINGLETON.formatTime((Date) aValue) : null;
            case DATETIME:
                return aValue != null ? XsFormats.SINGLETON.formatDateTime((Date) aValue) : null;
            case INT:
                return aValue != null ? ((Integer) aValue).toString() : null;
            default:
                throw new IllegalStateException("Unsupported type in meta [" + this.getNameInMeta() + "].");
        }
    }

    /**
     * Reads a value from a DrjJSONPrimitive. The primitive's own type checks, such as isString,
     * isDate and isInteger, decide whether the input fits, and the matching getter supplies the
     * result.
     */
    public final Object parseSimpleObject(DrjJSONPrimitive aJSONValue, NodeContext aNode) {
        if (!this.isSimpleType) {
            throw new IllegalStateException("Only simple type can be parsed [" + this.name() + "].");
        }
        switch (this) {
            case STRING:
            case FOREIGN_KEY:
            case COLOR:
            case DATASET_NAME:
            case DATASPACE_KEY:
            case EMAIL:
            case NAME:
            case PASSWORD:
            case STRING_HTML:
            case TEXT:
                // Plain text kinds are returned as the raw string with no further validation.
                if (!aJSONValue.isString()) {
                    throw new LocalizedException(400, this.getInconsistentFormatMessage(aNode, aJSONValue));
                }
                return aJSONValue.getAsString();
            case ANY_URI:
                if (!aJSONValue.isString()) {
                    throw new LocalizedException(400, this.getInconsistentFormatMessage(aNode, aJSONValue));
                }
                try {
                    // A string that fails URI parsing becomes a 400 built from the conversion
                    // message, with the original exception kept as the cause.
                    return XsFormats.SINGLETON.parseUri(aJSONValue.getAsString());
                } catch (ConversionException ex) {
                    throw new LocalizedException(400, NodeType.getResourceNodeParsingError(aNode, ex), ex);
                }
            case LOCALE:
                if (!aJSONValue.isString()) {
                    throw new LocalizedException(400, this.getInconsistentFormatMessage(aNode, aJSONValue));
                }
                try {
                    return XsFormats.SINGLETON.parseLocale(aJSONValue.getAsString());
                } catch (LocaleConversionException ex) {
                    throw new LocalizedException(400, NodeType.getResourceNodeParsingError(aNode, ex), ex);
                }
            case RESOURCE:
                if (!aJSONValue.isString()) {
                    throw new LocalizedException(400, this.getInconsistentFormatMessage(aNode, aJSONValue));
                }
                try {
                    return OResource.parseResource(aJSONValue.getAsString());
                } catch (ConversionException ex) {
                    throw new LocalizedException(400, NodeType.getResourceNodeParsingError(aNode, ex), ex);
                }
            case BOOLEAN:
                // Only a JSON boolean is accepted, so a string "true" gets the incompatible-type
                // 400.
                if (!aJSONValue.isBoolean()) {
                    throw new LocalizedException(400, this.getInconsistentFormatMessage(aNode, aJSONValue));
                }
                return aJSONValue.getAsBoolean();
            case DATE:
                // Date, time and dateTime recognition is left to DrjJSONPrimitive. Unlike the
                // JsonValue overload, no XsFormats parsing happens here.
                if (!aJSONValue.isDate()) {
                    throw new LocalizedException(400, this.getInconsistentFormatMessage(aNode, aJSONValue));
                }
                return aJSONValue.getAsDate();
            case TIME:
                if (!aJSONValue.isTime()) {
                    throw new LocalizedException(400, this.getInconsistentFormatMessage(aNode, aJSONValue));
                }
                return aJSONValue.getAsTime();
            case DATETIME:
                if (!aJSONValue.isDateTime()) {
                    throw new LocalizedException(400, this.getInconsistentFormatMessage(aNode, aJSONValue));
                }
                return aJSONValue.getAsDateTime();
            case INT:
                if (!aJSONValue.isInteger()) {
                    throw new LocalizedException(400, this.getInconsistentFormatMessage(aNode, aJSONValue));
                } else {
                    return aJSONValue.getAsInteger();
                }
            case DECIMAL:
                if (!aJSONValue.isBigDecimal()) {
                    throw new LocalizedException(400, this.getInconsistentFormatMessage(aNode, aJSONValue));
                } else {
                    return aJSONValue.getAsBigDecimal();
                }
            default:
                throw new IllegalStateException("Unsupported type in meta [" + this.getNameInMeta() + "].");
        }

    }

    /**
     * Builds the incompatible-type message from the primitive's string form, the expected kind's
     * meta name and the node.
     */
    private UserMessage getInconsistentFormatMessage(NodeContext aNode, DrjJSONPrimitive anActualValue) {
        return RestExecutionMessages.get_Error_BadRequest_Data_Import_Field_IncompatibleType(anActualValue.getAsString(),
                this.nameInMeta, aNode);
    }

    /**
     * Reads a value from a javax.json JsonValue. The value's ValueType is checked against the kind
     * first, and only then is the value cast to JsonString or JsonNumber, so the casts cannot
     * fail.
     */
    public final Object parseSimpleObject(JsonValue aJSONValue, NodeContext aNode) {
        if (!this.isSimpleType) {
            throw new IllegalStateException("Only simple type can be parsed [" + this.name() + "].");
        }
        JsonValue.ValueType valueType = aJSONValue.getValueType();
        switch (this) {
            case STRING:
            case FOREIGN_KEY:
            case COLOR:
            case DATASET_NAME:
            case DATASPACE_KEY:
            case EMAIL:
            case NAME:
            case PASSWORD:
            case STRING_HTML:
            case TEXT:
                if (valueType != JsonValue.ValueType.STRING) {
                    throw new LocalizedException(400, this.getInconsistentFormatMessage(aNode, aJSONValue));
                }
                return ((JsonString) aJSONValue).getString();
            case ANY_URI:
                if (valueType != JsonValue.ValueType.STRING) {
                    throw new LocalizedException(400, this.getInconsistentFormatMessage(aNode, aJSONValue));
                }
                try {
                    return XsFormats.SINGLETON.parseUri(((JsonString) aJSONValue).getString());
                } catch (ConversionException ex) {
                    throw new LocalizedException(400, NodeType.getResourceNodeParsingError(aNode, ex), ex);
                }
            case LOCALE:
                if (valueType != JsonValue.ValueType.STRING) {
                    throw new LocalizedException(400, this.getInconsistentFormatMessage(aNode, aJSONValue));
                }
                try {
                    return XsFormats.SINGLETON.parseLocale(((JsonString) aJSONValue).getString());
                } catch (LocaleConversionException ex) {
                    throw new LocalizedException(400, NodeType.getResourceNodeParsingError(aNode, ex), ex);
                }
            case RESOURCE:
                if (valueType != JsonValue.ValueType.STRING) {
                    throw new LocalizedException(400, this.getInconsistentFormatMessage(aNode, aJSONValue));
                }
                try {
                    return OResource.parseResource(((JsonString) aJSONValue).getString());
                } catch (ConversionException ex) {
                    throw new LocalizedException(400, NodeType.getResourceNodeParsingError(aNode, ex), ex);
                }
            case BOOLEAN:
                if (valueType != JsonValue.ValueType.TRUE && valueType != JsonValue.ValueType.FALSE) {
                    throw new LocalizedException(400, this.getInconsistentFormatMessage(aNode, aJSONValue));
                }
                // JSON true and false are separate value types, so the result is chosen by which
                // of the two was seen.
                return valueType == JsonValue.ValueType.TRUE ? true : false;
            case DATE:
                if (valueType != JsonValue.ValueType.STRING) {
                    throw new LocalizedException(400, this.getInconsistentFormatMessage(aNode, aJSONValue));
                }
                try {
                    // Dates arrive as JSON strings and are parsed here. Any exception from parsing
                    // becomes the incompatible-type 400 without the original exception as cause.
                    return XsFormats.SINGLETON.parseDate(((JsonString) aJSONValue).getString());
                } catch (Exception anException) {
                    throw new LocalizedException(400, this.getInconsistentFormatMessage(aNode, aJSONValue));
                }
            case TIME:
                if (valueType != JsonValue.ValueType.STRING) {
                    throw new LocalizedException(400, this.getInconsistentFormatMessage(aNode, aJSONValue));
                }
                try {
                    return XsFormats.SINGLETON.parseTime(((JsonString) aJSONValue).getString());
                } catch (Exception anException) {
                    throw new LocalizedException(400, this.getInconsistentFormatMessage(aNode, aJSONValue));
                }
            case DATETIME:
                if (valueType != JsonValue.ValueType.STRING) {
                    throw new LocalizedException(400, this.getInconsistentFormatMessage(aNode, aJSONValue));
                }
                try {
                    return XsFormats.SINGLETON.parseDateTime(((JsonString) aJSONValue).getString());
                } catch (Exception anException) {
                    throw new LocalizedException(400, this.getInconsistentFormatMessage(aNode, aJSONValue));
                }
            case INT:
                // Any JSON number passes this check. A fractional or out-of-range value gives a 400.
                if (valueType != JsonValue.ValueType.NUMBER) {
                    throw new LocalizedException(400, this.getInconsistentFormatMessage(aNode, aJSONValue));
                } else {
                    try {
                        // intValueExact accepts a number whose fractional part is zero, so 3.0
                        // yields 3, while 3.5 or 3000000000 throws ArithmeticException and becomes
                        // the 400.
                        return ((JsonNumber) aJSONValue).intValueExact();
                    } catch (ArithmeticException anException) {
                        throw new LocalizedException(400, this.getInconsistentFormatMessage(aNode, aJSONValue));
                    }
                }
            case DECIMAL:
                if (valueType != JsonValue.ValueType.NUMBER) {
                    throw new LocalizedException(400, this.getInconsistentFormatMessage(aNode, aJSONValue));
                } else {
                    // Any JSON number is accepted, integers included, so 5 yields BigDecimal 5.
                    return ((JsonNumber) aJSONValue).bigDecimalValue();
                }
            default:
                throw new IllegalStateException("Unsupported type in meta [" + this.getNameInMeta() + "].");
        }

    }

    /**
     * The JsonValue's toString is its JSON text, so a string value appears in the message with its
     * quotes, for example "abc".
     */
    private UserMessage getInconsistentFormatMessage(NodeContext aNode, JsonValue anActualValue) {
        return RestExecutionMessages.get_Error_BadRequest_Data_Import_Field_IncompatibleType(anActualValue.toString(), this.nameInMeta, aNode);
    }

    /**
     * Shared by the URI, locale and resource branches of both parse methods. It uses the
     * exception's conversion message when there is one and falls back to its localized message
     * otherwise.
     */
    private static UserMessage getResourceNodeParsingError(NodeContext aNode, ConversionException ex) {

        if (ex.getConversionMessage() != null) {
            return RestExecutionMessages.get_Error_BadRequest_Data_Import_Field_ResourceNodeParsingError(aNode, ex.getConversionMessage());
        } else {
            return RestExecutionMessages.get_Error_BadRequest_Data_Import_Field_ResourceNodeParsingError(aNode, ex.getLocalizedMessage());
        }
    }
}
