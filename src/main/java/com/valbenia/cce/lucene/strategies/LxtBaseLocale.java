/*
 * Provides the two shared Locale search strategies, one single-valued and one multi-valued, on the
 * combined case-sensitive and case-insensitive string base. Locales are written to Lucene as the
 * string from LocaleUtils.xsFormat and read back with LocaleUtils.parseLocale. That stored string
 * goes to Calcite unchanged. The nested spec hands out one of the two singletons according to
 * whether the field is multi-valued.
 */
package com.valbenia.cce.lucene.strategies;

import com.daldador.base.misc.LocaleUtils;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.daldador.com.google.common.base.Converter;
import com.daldador.org.apache.calcite.rel.type.RelDataType;
import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.schema.SchemaTypeName;
import com.valbenia.search.strategy.SearchStrategy;
import com.valbenia.search.strategy.SearchStrategyKey;
import com.valbenia.search.strategy.SearchStrategySpecImpl;
import com.valbenia.search.strategy.SimpleSearchStrategy;

import java.util.Locale;
import java.util.Objects;
import java.util.function.Function;

/**
 * A pre-defined basic search strategy for storing {@link Locale} values,
 * with case-sensitive and case-insensitive operators.
 */
final class LxtBaseLocale extends LxtAbstractCaseSensitiveAndInsensitiveString<Locale>
{
    // The single-valued search strategy.
    static final LxtBaseLocale BASE_LOCALE;

    // The multi-valued search strategy.
    static final LxtBaseLocale BASE_LOCALE_MV;

    private static final Converter<Locale, Object> CONVERTER;
    
    static
    {
        SimpleSearchStrategy.Builder<SimpleSearchStrategy.ConcreteBuilder<Locale>> b = new SimpleSearchStrategy.ConcreteBuilder<>(SearchStrategyKey.LOCALE);
        // Built with CS_CI, which is collated and single-valued, so the parent's getNumberOfFields
        // gives four Lucene fields per value.
        BASE_LOCALE = new LxtBaseLocale(b.setProperties(CS_CI));
        // The same builder is reused: BASE_LOCALE is constructed before setProperties switches it
        // to MV_CS_CI, which gives two fields per value.
        BASE_LOCALE_MV = new LxtBaseLocale(b.setProperties(MV_CS_CI));
        // The forward direction formats a Locale for indexing. The backward direction casts the
        // Lucene value to String before parsing it, so a value of any other type throws
        // ClassCastException.
        CONVERTER = Converter.from(
                extLocaleValue -> LocaleUtils.xsFormat(extLocaleValue),
                luceneStringValue -> LocaleUtils.parseLocale((String) luceneStringValue));
    }
    
    private LxtBaseLocale(SimpleSearchStrategy.Builder<?> aConcreteBuilder)
    {
        super(aConcreteBuilder);
    }
    
    /**
     * Fixed at 0 for this strategy.
     */
    @Override public final int getStrategyVersion() {return 0;}

    @Override protected Converter<Locale, Object> getExternalToLuceneConverter() {return CONVERTER;}

    @Override public Function<Object, Object> getLuceneToCalciteConverter(RelDataType calciteType) {
        // Ignores calciteType: the value read from Lucene is passed on as is.
        return Converter.identity()::convert;
    }

    @Override
    public UserMessage getUserLabel()
    {
        return CompilationMessages.get_SearchStrategies_Locale_Label(Severity.INFO);
    }

    @Override
    public UserMessage getUserDescription()
    {
        return CompilationMessages.get_SearchStrategies_Locale_Description(Severity.INFO);
    }

    /** @see com.valbenia.search.strategy.SearchStrategyKey#LOCALE */
    @EBXReflection
    public static final class LxtBaseLocaleSpec extends SearchStrategySpecImpl<Locale>
    {
        public LxtBaseLocaleSpec()
        {
            super(SchemaTypeName.OSD_LOCALE);
        }

        @Override
        public SearchStrategy<Locale> compile(boolean isMultivalued)
        {
            // Returns one of the shared static instances, not a new strategy per call.
            return isMultivalued ? BASE_LOCALE_MV : BASE_LOCALE;
        }

        @Override public boolean equals(Object other) { return super.equals(other); }
        /**
         * Mixes the LOCALE key into the inherited hash.
         */
        @Override public int hashCode() { return Objects.hash(super.hashCode(), SearchStrategyKey.LOCALE); }
    }
}
