/*
 * Stores a strategy's properties in an EnumMap where the presence of a key turns a flag on, and
 * the value, possibly null, carries optional text such as a language, synonym key or stop-word
 * key. The add, remove and merge methods change this instance and return it so calls can be
 * chained. The flag getters test only whether a key is present. Synonyms and stop words are looked
 * up through the registry's manager on each request, and updateDigest feeds every entry into a
 * digest.
 */
package com.valbenia.cce.lucene.strategies;

import com.daldador.base.misc.Digester;
import com.daldador.org.apache.lucene.analysis.CharArraySet;
import com.daldador.org.apache.lucene.analysis.synonym.SynonymMap;
import com.valbenia.cce.lucene.strategies.analysis.LffStopFilterFactory;
import com.valbenia.cce.lucene.strategies.registry.LffStopWordsDeclaration;
import com.valbenia.cce.lucene.strategies.registry.LffSynonymDeclaration;
import com.valbenia.search.strategy.SearchStrategyProperties;
import com.valbenia.search.strategy.SearchStrategyRegistry;
import com.valbenia.search.strategy.StopWordsDeclaration;
import com.valbenia.search.strategy.StopWordsKey;
import com.valbenia.search.strategy.SynonymDeclaration;
import com.valbenia.search.strategy.SynonymsKey;

import java.util.EnumMap;
import java.util.Iterator;
import java.util.Map;

public final class LxtSearchStrategyProperties implements SearchStrategyProperties {

    private final Map<SearchStrategyProperty, String> properties;

    public LxtSearchStrategyProperties() {
        properties = new EnumMap<>(SearchStrategyProperty.class);
    }

    public LxtSearchStrategyProperties(final SearchStrategyProperties aSearchStrategyProperties) {
        // This constructor copies only from this same implementation; any other
        // SearchStrategyProperties fails the cast with ClassCastException.
        properties = new EnumMap<>(((LxtSearchStrategyProperties) aSearchStrategyProperties).properties);
    }

    @Override
    public SearchStrategyProperties add(final SearchStrategyProperty aSearchStrategyProperty) {
        // A null value is stored on purpose: EnumMap accepts it, and the flag getters use
        // containsKey, so the flag still reads as on.
        properties.put(aSearchStrategyProperty, null);
        return this;
    }

    @Override
    public SearchStrategyProperties add(final SearchStrategyProperty aSearchStrategyProperty, final String value) {
        properties.put(aSearchStrategyProperty, value);
        return this;
    }

    @Override
    public SearchStrategyProperties addAll(final SearchStrategyProperty... aProperties) {
        for (final SearchStrategyProperty property : aProperties) {
            // Each property is added without a value, so any value already stored for it is
            // replaced by null.
            add(property);
        }
        return this;
    }

    @Override
    public SearchStrategyProperties remove(final SearchStrategyProperty aSearchStrategyProperty) {
        properties.remove(aSearchStrategyProperty);
        return this;
    }

    @Override
    public Iterator<Map.Entry<SearchStrategyProperty, String>> iterator() {
        return properties.entrySet()
                .iterator();
    }

    @Override
    public SearchStrategyProperties merge(final SearchStrategyProperties aSearchStrategyProperties) {
        // Entries of the argument overwrite entries here with the same key, so a merged value
        // replaces an existing one, even when it is null.
        properties.putAll(((LxtSearchStrategyProperties) aSearchStrategyProperties).properties);
        return this;
    }

    @Override
    public int hashCode() {
        return properties.hashCode();
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof LxtSearchStrategyProperties)) {
            return false;
        }
        final LxtSearchStrategyProperties otherProperties = (LxtSearchStrategyProperties) o;
        return properties.equals(otherProperties.properties);
    }

    @Override
    public void updateDigest(final Digester digester) {
        // EnumMap iterates in enum declaration order, so two instances with the same entries feed
        // the digest identically whatever their insertion order.
        for (final Map.Entry<SearchStrategyProperty, String> pair : properties.entrySet()) {
            digester.digest(pair.getKey())
                    .digest(pair.getValue());
        }
    }

    @Override
    public final boolean isIndexed() {
        return properties.containsKey(SearchStrategyProperty.INDEXED);
    }

    @Override
    public final boolean hasDocValues() {
        return properties.containsKey(SearchStrategyProperty.DOC_VALUES);
    }

    @Override
    public final boolean hasRawStringDocValues() {
        return properties.containsKey(SearchStrategyProperty.RAW_STRING_DOC_VALUES);
    }

    @Override
    public final boolean isMultiValued() {
        return properties.containsKey(SearchStrategyProperty.MULTIVALUED);
    }

    @Override
    public final boolean isPointField() {
        return properties.containsKey(SearchStrategyProperty.POINT_FIELD);
    }

    @Override
    public final boolean isStored() {
        return properties.containsKey(SearchStrategyProperty.STORED);
    }

    @Override
    public final boolean isCaseInsensitive() {
        return properties.containsKey(SearchStrategyProperty.CASE_INSENSITIVE);
    }

    @Override
    public final boolean isCaseSensitive() {
        return properties.containsKey(SearchStrategyProperty.CASE_SENSITIVE);
    }

    @Override
    public final boolean isCollated() {
        return properties.containsKey(SearchStrategyProperty.COLLATED);
    }

    @Override
    public final boolean isSortable() {
        return properties.containsKey(SearchStrategyProperty.SORTABLE);
    }

    @Override
    public final boolean isAnalyzed() {
        return properties.containsKey(SearchStrategyProperty.ANALYZED);
    }

    @Override
    public final boolean isPhonetic() {
        return properties.containsKey(SearchStrategyProperty.PHONETIC);
    }

    @Override
    public boolean supportsSearchSyntax() {
        // Search syntax needs ANALYZED and is switched off by NO_SEARCH_SYNTAX, so with both set
        // the result is false.
        return properties.containsKey(SearchStrategyProperty.ANALYZED) && !properties.containsKey(SearchStrategyProperty.NO_SEARCH_SYNTAX);
    }

    @Override
    public final String getLanguage() {
        return properties.get(SearchStrategyProperty.LANGUAGE);
    }

    @Override
    public final SynonymMap getSynonyms() {
        final String synonymKeyValue = properties.get(SearchStrategyProperty.SYNONYMS);
        if (synonymKeyValue == null) {
            return null;
        }
        // The stored text is parsed into a key. The method returns null both when no SYNONYMS
        // entry exists and when the registry has no declaration for the key.
        final SynonymsKey key = SynonymsKey.parse(synonymKeyValue);
        final SynonymDeclaration declaration = SearchStrategyRegistry.getManager()
                .getSynonymsOrNull(key);
        if (declaration != null) {
            // The cast requires the registered declaration to be an LffSynonymDeclaration.
            return ((LffSynonymDeclaration) declaration).getSynonyms();
        }
        return null;
    }

    @Override
    public final CharArraySet getStopWords() {
        final String stopWordsValue = properties.get(SearchStrategyProperty.STOP_WORDS);
        // An explicit stop-word key comes first. When it is absent or not registered, the
        // language's default stop words are used, and without a language the result is null. For
        // example, STOP_WORDS set to an unregistered key with LANGUAGE set returns that language's
        // list.
        if (stopWordsValue != null) {
            final StopWordsKey key = StopWordsKey.parse(stopWordsValue);
            final StopWordsDeclaration declaration = SearchStrategyRegistry.getManager()
                    .getStopWordsOrNull(key);
            if (declaration != null) {
                return ((LffStopWordsDeclaration) declaration).getStopWords();
            }
        }
        final String language = getLanguage();
        if (language != null) {
            return LffStopFilterFactory.getStopWords(language);
        }
        return null;
    }
}
