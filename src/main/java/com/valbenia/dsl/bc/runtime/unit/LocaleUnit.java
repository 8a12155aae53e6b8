package com.valbenia.dsl.bc.runtime.unit;

import com.daldador.base.misc.LocaleUtils;
import com.valbenia.build.EBXReflection;
import com.valbenia.dsl.bc.annotation.Unit;
import com.valbenia.dsl.bc.annotation.UnitMethod;

import java.util.Locale;

/**
 * Locale factory methods
 */
@Unit("core.locale")
@EBXReflection
public final class LocaleUnit
{
    /**
     * <p>
     * This function creates a locale for the specified arguments.
     * </p>
     *
     * @param language the language of the locale to create
     * @param country the country of the locale to create
     * @return the requested Locale instance
     */
    @UnitMethod(isPure = true)
    public static Locale of(final String language, final String country)
    {
        // Language and country are passed unchecked to the Locale constructor, which rejects null.
        // ("fr", "FR") gives the locale fr_FR.
        return new Locale(language, country);
    }

    /**
     * <p>
     * This function returns a Locale object created for this locale string
     * </p>
     *
     * @param value the 'language_country' to convert
     * @return the requested Locale instance
     */
    @UnitMethod(isPure = true)
    public static Locale fromString(final String value)
    {
        // Parsing the 'language_country' form, such as "en_US", is left entirely to
        // LocaleUtils.parseLocale.
        return LocaleUtils.parseLocale(value);
    }
}
