package com.valbenia.rest.internal.serialization.serializer;

import com.daldador.base.misc.LocaleUtils;
import com.daldador.base.repository.OResource;
import com.daldador.base.schema.definition.Type;
import com.daldador.base.schema.definition.TypeAnyURI;
import com.daldador.base.schema.definition.TypeBigDecimal;
import com.daldador.base.schema.definition.TypeDate;
import com.daldador.base.schema.definition.TypeDateTime;
import com.daldador.base.schema.definition.TypeLocale;
import com.daldador.base.schema.definition.TypeOResource;
import com.daldador.base.schema.definition.TypeString;
import com.daldador.base.schema.definition.TypeTime;
import com.daldador.base.schema.definition.Type_boolean;
import com.daldador.base.schema.definition.Type_int;
import com.daldador.base.schema.definition.XsFormats;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.json.Json;
import javax.json.JsonString;
import javax.json.JsonValue;

/**
 * The Class JsonTypeConverter.
 */
final class JsonTypeConverter {
	/** The Constant QUOTE_PATTERN. */
	private static final Pattern QUOTE_PATTERN = Pattern.compile("\\\"", Pattern.LITERAL); //$NON-NLS-1$

	/** The Constant DEFAULT. */
	static final JsonTypeConverter DEFAULT = new JsonTypeConverter();

	/** The to json values map. */
	private final Map<Class<? extends Type>, Function<Object, ? extends JsonValue>> toJsonValuesMap = new HashMap<>(10);

	/** The to ebx values map. */
	private final Map<Class<? extends Type>, Function<JsonValue, ?>> toEbxValuesMap;

	/**
	 * Instantiates a new json type converter.
	 */
	private JsonTypeConverter() {
		// Conversion to JsonValue
		this.toJsonValuesMap.put(TypeString.class,
				anObject -> Json.createValue(anObject.toString()));
		// Locales are written in the form made by LocaleUtils.xsFormat, and read back through
		// XsFormats.parseLocale.
		this.toJsonValuesMap.put(TypeLocale.class,
				anObject -> Json.createValue(LocaleUtils.xsFormat((Locale) anObject)));
		this.toJsonValuesMap.put(TypeOResource.class,
				anObject -> Json.createValue(((OResource) anObject).formatResource()));
		// The value is read through its text, so only text equal to "true" in any case gives TRUE.
		// Anything else, such as "yes" or "1", gives FALSE.
		this.toJsonValuesMap.put(Type_boolean.class,
				anObject -> Boolean.valueOf(anObject.toString()) ? JsonValue.TRUE : JsonValue.FALSE);
		this.toJsonValuesMap.put(TypeDate.class,
				anObject -> Json.createValue(XsFormats.SINGLETON.formatDate((Date) anObject)));
		this.toJsonValuesMap.put(TypeDateTime.class,
				anObject -> Json.createValue(XsFormats.SINGLETON.formatDateTime((Date) anObject)));
		this.toJsonValuesMap.put(TypeTime.class,
				anObject -> Json.createValue(XsFormats.SINGLETON.formatTime((Date) anObject)));
		// The value must be an Integer. Any other numeric class fails the cast with
		// ClassCastException.
		this.toJsonValuesMap.put(Type_int.class,
				anObject -> Json.createValue(((Integer) anObject).intValue()));
		this.toJsonValuesMap.put(TypeBigDecimal.class,
				anObject -> Json.createValue((BigDecimal) anObject));
		this.toJsonValuesMap.put(TypeAnyURI.class, anObject -> Json.createValue(anObject
		        .toString()));

		// Conversion to EBX
		this.toEbxValuesMap = new HashMap<>(8);
		// There is no entry for TypeOResource here, so fromJson reads such values as plain
		// strings.
		this.toEbxValuesMap.put(TypeString.class, JsonTypeConverter::parseString);
		this.toEbxValuesMap.put(TypeDateTime.class,
				aJsonValue -> XsFormats.SINGLETON.parseDateTime(parseString(aJsonValue)));
		this.toEbxValuesMap.put(TypeDate.class,
				aJsonValue -> XsFormats.SINGLETON.parseDate(parseString(aJsonValue)));
		this.toEbxValuesMap.put(TypeTime.class,
				aJsonValue -> XsFormats.SINGLETON.parseTime(parseString(aJsonValue)));
		this.toEbxValuesMap.put(Type_int.class, JsonTypeConverter::parseInteger);
		this.toEbxValuesMap.put(TypeLocale.class,
				aJsonValue -> XsFormats.SINGLETON.parseLocale(parseString(aJsonValue)));
		this.toEbxValuesMap.put(TypeAnyURI.class,
				aJsonValue -> XsFormats.SINGLETON.parseUri(parseString(aJsonValue)));
		this.toEbxValuesMap.put(TypeBigDecimal.class, JsonTypeConverter::parseBigDecimal);
		this.toEbxValuesMap.put(Type_boolean.class,
				aJsonValue -> XsFormats.SINGLETON.parseBoolean(parseString(aJsonValue)));
	}

	/**
	 * Gets the default {@link JsonTypeConverter} instance. A fresh instance of
	 * {@link JsonTypeConverter} is returned, so this instance can now be enriched with new types
	 * mappings using calls to {@link #putToJsonConverter(Class, Function)} and
	 * {@link #putToEbxConverter(Class, Function)}.
	 *
	 * @return a fresh instance of {@link JsonTypeConverter}
	 */
	public static JsonTypeConverter fromDefault() {
		// Each call builds its own maps, so converters registered on the result leave DEFAULT
		// unchanged.
		return new JsonTypeConverter();
	}

	/**
	 * Enriches this {@link JsonTypeConverter} with a conversion function from {@link JsonValue} to
	 * EBX.
	 *
	 * @param aType      the EBX {@link Type} to manage
	 * @param aFunction  the conversion function from {@link JsonValue} to an EBX value
	 * @return the current {@link JsonTypeConverter} instance (for method chaining)
	 */
	public JsonTypeConverter putToEbxConverter(final Class<? extends Type> aType,
			final Function<JsonValue, ?> aFunction) {
		// This replaces any converter already held for the same type, including the built-in ones.
		this.toEbxValuesMap.put(aType, aFunction);
		return this;
	}

	/**
	 * Enriches this {@link JsonTypeConverter} with a conversion function from EBX to
	 * {@link JsonValue}.
	 *
	 * @param aType      the EBX {@link Type} to manage
	 * @param aFunction  the conversion function from an EBX value to {@link JsonValue}
	 * @return the current {@link JsonTypeConverter} instance (for method chaining)
	 */
	public JsonTypeConverter putToJsonConverter(final Class<? extends Type> aType,
			final Function<Object, ? extends JsonValue> aFunction) {
		// This replaces any converter already held for the exact type. toJson only falls back to
		// supertype entries when the exact type is missing.
		this.toJsonValuesMap.put(aType, aFunction);
		return this;
	}

	/**
	 * Parses an {@link Integer} from a {@link JsonValue} instance.
	 *
	 * @param aJsonValue  the {@link JsonValue} instance
	 * @return the {@link Integer} value
	 * @throws NumberFormatException if the String does not contain a parsable Integer.
	 */
	private static Integer parseInteger(final JsonValue aJsonValue) {
		// A JSON number is read from its literal text: 42 gives "42", while 4.5 or 1e3 throw
		// NumberFormatException. A quoted "42" is unquoted first.
		final String intStr = (aJsonValue instanceof JsonString) ? parseString(aJsonValue)
				: aJsonValue.toString();
		return Integer.valueOf(intStr);
	}

	/**
	 * Parses an {@link BigDecimal} from a {@link JsonValue} instance.
	 *
	 * @param aJsonValue  the {@link JsonValue} instance
	 * @return the {@link BigDecimal} value
	 * @throws NumberFormatException if the String does not contain a parsable Big Decimal.
	 */
	private static BigDecimal parseBigDecimal(final JsonValue aJsonValue) {
		// The literal text keeps its scale, so 1.50 gives a BigDecimal with scale 2. A quoted
		// "1.50" gives the same result.
		final String bigDecimalStr = (aJsonValue instanceof JsonString) ? parseString(aJsonValue)
				: aJsonValue.toString();
		return new BigDecimal(bigDecimalStr);
	}

	/**
	 * Removes the delimiting quotes of a quoted String and turns every escaped quote
	 * (<code>\"</code>) inside it back into a plain quote.
	 *
	 * @param aString  the {@link String} to parse
	 *
	 * @return the String without delimiting quotes and escaped quotes
	 */
	static String deleteStringQuotes(final String aString) {
		// First, remove the beginning and ending quotes
		final String strippedValue = aString.substring(1, aString.length() - 1);
		// aString must hold at least two characters, or substring throws. The pattern matches the
		// two characters backslash and quote literally, so "a\"b" becomes a"b. Other escapes such
		// as \\ or \n are left as they are.
		final Matcher quoteMatcher = QUOTE_PATTERN.matcher(strippedValue);
		return quoteMatcher.replaceAll(Matcher.quoteReplacement("\"")); //$NON-NLS-1$
	}

	/**
	 * Parse a delimited String from a {@link JsonValue} instance.
	 *
	 * @param anObject  either a {@link JsonValue}, or any other object
	 * @return the content without delimiting quotes and escaped quotes
	 */
	private static String parseString(final Object anObject) {
		// The content of a JsonString is taken as is, with its escape sequences already resolved.
		if (anObject instanceof JsonString) {
			return ((JsonString) anObject).getString();
		}
		// Numbers, booleans, arrays and objects keep their JSON text unchanged.
		return anObject.toString();
	}

	/**
	 * Converts a {@link JsonValue} instance to an EBX value.
	 * @param aValue  the {@link JsonValue} instance
	 * @param aClass  the original type of the {@link JsonValue} instance
	 * @return the corresponding EBX value
	 */
	Object fromJson(final JsonValue aValue, final Class<? extends Type> aClass) {
		Object ebxValue = null;
		// Both a Java null and JSON null give null, so no converter ever receives a null value.
		if (aValue != null && aValue != JsonValue.NULL) {
			// Only an exact class match is used here. Unlike toJson, supertypes are not searched.
			if (this.toEbxValuesMap.containsKey(aClass)) {
				ebxValue = this.toEbxValuesMap.get(aClass).apply(aValue);
			} else {
				// Unknown types are parsed as Strings
				ebxValue = parseString(aValue);
			}
		}
		return ebxValue;
	}

	/**
	 * Convert a EBX value to a JsonValue.
	 * @param anObject  any EBX value
	 * @param aType  type of the value
	 * @return the corresponding value to a {@link JsonValue} instance
	 * @throws IllegalArgumentException  if the type of an element is not managed
	 */
	@SuppressWarnings("unchecked")
	JsonValue toJson(final Object anObject, final Class<? extends Type> aType) {
		// An exact type match takes priority over the supertype search below.
		final Function<Object, ? extends JsonValue> converter = this.toJsonValuesMap.get(aType);
		if (converter != null) {
			return converter.apply(anObject);
		}
		// The first registered supertype of aType is used, in HashMap iteration order. If several
		// supertypes are registered, which one is picked is not fixed. When none matches,
		// IllegalArgumentException is thrown.
		@SuppressWarnings("rawtypes")
		Function matchingConverter = this.toJsonValuesMap.entrySet().stream()
		        .filter(entry -> entry.getKey().isAssignableFrom(aType)).map(Map.Entry::getValue)
		        .findFirst().orElseThrow(() -> new IllegalArgumentException(
		        "Type [" + aType.getCanonicalName() + "] is not supported."));
		return (JsonValue) matchingConverter.apply(anObject);
	}
}
