package com.valbenia.cce.lucene.strategies;

import com.daldador.base.misc.Patterns;
import com.daldador.org.apache.lucene.collation.CollationDocValuesField;
import com.daldador.org.apache.lucene.document.Document;
import com.daldador.org.apache.lucene.document.Field;
import com.daldador.org.apache.lucene.document.StringField;
import com.daldador.org.apache.lucene.index.Term;
import com.daldador.org.apache.lucene.search.BooleanClause;
import com.daldador.org.apache.lucene.search.BooleanQuery;
import com.daldador.org.apache.lucene.search.PrefixQuery;
import com.daldador.org.apache.lucene.search.Query;
import com.daldador.org.apache.lucene.search.RegexpQuery;
import com.valbenia.cce.lucene.descriptors.LxdSearchStrategyVisitor;
import com.valbenia.search.strategy.AbstractStringStrategy;
import com.valbenia.search.strategy.SearchStrategyFieldHolder;
import com.valbenia.search.strategy.SearchStrategyProperties;
import com.valbenia.search.strategy.SearchStrategyVisitor;
import com.valbenia.search.strategy.SimpleSearchStrategy;

import java.util.Iterator;

/**
 * Indexes each value twice, once lowercased under the case-insensitive field name and once
 * unchanged under the field name itself, so that both families of operators can be served.
 */
public abstract class LxtAbstractCaseSensitiveAndInsensitiveString<T> extends AbstractStringStrategy<T>
{
    /**
     * The {@link SearchStrategyProperties case-sensitive, case-insensitive and collated} properties.
     */
    public static final SearchStrategyProperties CS_CI = SearchStrategyProperties.create(
        SearchStrategyProperties.SearchStrategyProperty.INDEXED,
        SearchStrategyProperties.SearchStrategyProperty.DOC_VALUES,
        SearchStrategyProperties.SearchStrategyProperty.CASE_SENSITIVE,
        SearchStrategyProperties.SearchStrategyProperty.CASE_INSENSITIVE,
        SearchStrategyProperties.SearchStrategyProperty.COLLATED,
        SearchStrategyProperties.SearchStrategyProperty.SORTABLE,
        SearchStrategyProperties.SearchStrategyProperty.RAW_STRING_DOC_VALUES
    );
    
    /**
     * The {@link #CS_CI} properties made multi-valued, without doc values, sortability
     * and raw string doc values.
     */
    static final SearchStrategyProperties MV_CS_CI = SearchStrategyProperties.create(CS_CI)
        .remove(SearchStrategyProperties.SearchStrategyProperty.DOC_VALUES)
        .remove(SearchStrategyProperties.SearchStrategyProperty.SORTABLE)
        .remove(SearchStrategyProperties.SearchStrategyProperty.RAW_STRING_DOC_VALUES)
        .add(SearchStrategyProperties.SearchStrategyProperty.MULTIVALUED);
    
    /**
     * Regular expression to detect the start at a word boundary.
     * 
     * All letters, numbers and underscore are considered part of a word.
     * All other characters are considered to be outside a word.
     * 
     * The pattern starts with an optional group.
     * The group ends with a character that is not part of what we consider a word.
     * 
     */
    private static final String WORD_BOUNDARY_START = "(.*[^A-Za-z0-9_])?";
    
    /**
     * Regular expression to detect the end at a word boundary.
     * 
     * All letters, numbers and underscore are considered part of a word.
     * All other characters are considered to be outside a word.
     * 
     * The pattern ends with an optional group.
     * The group starts with a character that is not part of what we consider a word.
     * 
     */
    private static final String WORD_BOUNDARY_END = "([^A-Za-z0-9_].*)?";
    
    LxtAbstractCaseSensitiveAndInsensitiveString(SimpleSearchStrategy.Builder<?> aBuilder)
    {
        super(aBuilder);
        getStrategyOperators()
                .eq(this::createEq)
                .gt(this::createGt)
                .gte(this::createGte)
                .isNotNull(this::createIsNotNull)
                .isNull(this::createIsNull)
                .lt(this::createLt)
                .lte(this::createLte)
                .inList(this::createInList)
                .search(this::createSearch)
                .contains(this::createContains)
                .endsWith(this::createEndsWith)
                .startsWith(this::createStartsWith)
                .contains_CI(this::createContains_CI)
                .endsWith_CI(this::createEndsWith_CI)
                .startsWith_CI(this::createStartsWith_CI)
                .equals_CI(this::createEq_CI)
                .matches(this::createMatches)
                .matches_CI(this::createMatches_CI)
                .containsWholeWord(this::createContainsWholeWord)
                .containsWholeWord_CI(this::createContainsWholeWord_CI)
                .neq(this::createNeq)
                .notEquals_CI(this::createNeq_CI);
    }

    /**
     * The number of fields of this search strategy is 2 for multi-valued fields (to support
     * case-sensitive and case-insensitive comparisons), 3 when not collated (plus a doc value field),
     * and 4 otherwise (plus a collated and a raw string doc value field).
     */
    @Override public int getNumberOfFields()
    {
        // Has to agree with the slots that createFields fills: 2 is fields 0 and 1, 3 adds the
        // string doc values field, and 4 adds the collation and raw string doc values fields.
        if(getProperties().isMultiValued()) return 2;
        if(!getProperties().isCollated()) return 3;
        return 4;
    }
    
    /**
     * Creates two string fields: 
     * <li>The first one holds the text in lowercase. It uses 
     *     the {@link #toCaseInsensitiveFieldName(String) case-insensitive} field name and allows case-insensitive search. </li>
     * <li>The second one holds the text as is. It uses the field name and
     *     allows case-sensitive search. </li>
     *     
     * If the field is single-valued, doc value fields are added as well: a string doc value field
     * when not collated, otherwise a collation doc value field using the root collator and
     * a raw string doc value field.
     * 
     * @see com.valbenia.search.strategy.SearchStrategy#newFieldHolder(String)
     */
    @Override
    public SearchStrategyFieldHolder newFieldHolder(String aFieldName)
    {
        // The array is sized by getNumberOfFields, so any change to createFields has to change
        // that count too, or a slot is left null or out of bounds.
        Field[] fields = new Field[getNumberOfFields()];
        createFields(aFieldName, fields);
        return SearchStrategyFieldHolder.createSimpleHolder(this, fields);
    }
    
    private void createFields(String aFieldName, Field[] fields)
    {
        Field.Store stored = getProperties().isStored() ? Field.Store.YES : Field.Store.NO;
        // Slot 0 must stay the case-insensitive field, because feedDocument writes the lowercased
        // value only into the first field the holder returns.
        fields[0] = new StringField(toCaseInsensitiveFieldName(aFieldName), "", stored);
        fields[1] = new StringField(aFieldName, "", stored);
        if(getProperties().isMultiValued()) return;
        if(!getProperties().isCollated()) {
            fields[2] = new LxtStringDocValueField(aFieldName);
            return;
        }
        // Collation doc values use the field name itself, while the unchanged string goes under a
        // name derived by LxtRawStringDocValueField.
        fields[2] = new CollationDocValuesField(aFieldName, ROOT_COLLATOR); 
        String rawStringFieldName = LxtRawStringDocValueField.getFieldName(aFieldName); 
        fields[3] = new LxtRawStringDocValueField(rawStringFieldName);
    }

    /**
     * Feed the two string fields (and possibly the Doc Values fields) of the input document 
     * with the {@link #toTermString(Object) string representation} of the input object.
     * @param fieldHolder The field holder used to get the Lucene fields.
     * @param aValue The value used to feed the document.
     */
    @Override
    public void feedDocument(Document aDocument, SearchStrategyFieldHolder fieldHolder, T aValue)
    {
        // A null value adds no field at all, so isNull and isNotNull work from the absence of
        // terms.
        if(null == aValue) return;
        String value = toTermString(aValue);
        Iterator<Field> iterator = fieldHolder.iterator();
        // Relies on the holder returning fields in the order createFields stored them: the first
        // is lowercased and all the others get the value unchanged.
        addDocument(iterator.next(), value.toLowerCase(), aDocument);
        while(iterator.hasNext()) addDocument(iterator.next(), value, aDocument);
    }
    
    /**
     * The case-sensitive operators query the unchanged field, and passing null as the transform
     * leaves the value as is.
     */
    private Query createContains(String aFieldName, T aValue) {
        return newWildCardQuery(aFieldName, aValue, null, true, true);
    }
    
    private Query createEndsWith(String aFieldName, T aValue) {
        return newWildCardQuery(aFieldName, aValue, null, true, false);
    }
    
    private Query createStartsWith(String aFieldName, T aValue) {
        Term term = new Term(aFieldName, toTermStringOrNull(aValue, "", null));
        return new PrefixQuery(term);
    }
    
    /**
     * Plain search is a case-sensitive contains on the unchanged field.
     */
    Query createSearch(String aFieldName, T aValue) {
        return createContains(aFieldName, aValue);
    }
    
    Query createEq_CI(String aFieldName, T aValue) {
        return newTermQuery(toCaseInsensitiveFieldName(aFieldName), aValue, String::toLowerCase);
    }
    
    Query createStartsWith_CI(String aFieldName, T aValue) {
        // A null value gives an empty prefix, which matches any document that has a value in the
        // case-insensitive field.
        Term term = new Term(toCaseInsensitiveFieldName(aFieldName), toTermStringOrNull(aValue, "", String::toLowerCase));
        return new PrefixQuery(term);
    }

    Query createContains_CI(String aFieldName, T aValue) {
        return newWildCardQuery(toCaseInsensitiveFieldName(aFieldName), aValue, String::toLowerCase, true, true);
    }

    Query createEndsWith_CI(String aFieldName, T aValue) {
        return newWildCardQuery(toCaseInsensitiveFieldName(aFieldName), aValue, String::toLowerCase, true, false);
    }
    
    protected Query createMatches_CI(String aFieldName, T aValue) {
        String s = toTermStringOrNull(aValue, "", String::toLowerCase);
        // The lowercased value is the regular expression itself, and it must match the whole
        // lowercased term.
        return new RegexpQuery(new Term(toCaseInsensitiveFieldName(aFieldName), s));
    }
    
    private Query createContainsWholeWord(String aFieldName, T aValue) {
        return createContainsWholeWord_(aFieldName, toTermStringOrNull(aValue, "", null));
    }
    
    protected Query createContainsWholeWord_CI(String aFieldName, T aValue) {
        return createContainsWholeWord_(toCaseInsensitiveFieldName(aFieldName), toTermStringOrNull(aValue, "", String::toLowerCase));
    }
    
    /**
     * Example: "foo bar" gives "(.*[^A-Za-z0-9_])?foo bar([^A-Za-z0-9_].*)?", which matches "x foo
     * bar." but not "foobar" or "xfoo bar", because letters, digits and underscore count as word
     * characters.
     */
    final Query createContainsWholeWord_(String aFieldName, String wordToSearch)
    {
        // "(.*[^A-Za-z0-9_])?wordToSearch([^A-Za-z0-9_].*)?"
        String word = escapeStringRegExLucene(wordToSearch).trim();
        // Each whitespace match becomes one space, so a tab or newline in the search text only
        // matches a space in the indexed value.
        word = Patterns.WHITESPACE.matcher(word).replaceAll(" ");
        // RegexpQuery matches the whole term, so the optional boundary groups absorb any text
        // before and after the words.
        return new RegexpQuery(new Term(aFieldName, WORD_BOUNDARY_START + word + WORD_BOUNDARY_END));
    }
    
    final Query createNeq_CI(String aFieldName, T aValue)
    {
        // Requires a value in the unchanged field and excludes a case-insensitive match, so
        // documents without a value are never returned.
        return new BooleanQuery.Builder()
                .add(createIsNotNull(aFieldName), BooleanClause.Occur.MUST)
                .add(createEq_CI(aFieldName, aValue), BooleanClause.Occur.MUST_NOT)
                .build();
    }

    @Override public LxdSearchStrategyVisitor.LxdFieldAccessBuilderSupplier accept(SearchStrategyVisitor<LxdSearchStrategyVisitor.LxdFieldAccessBuilderSupplier> aVisitor)
    {
      return aVisitor.visitScannableString(this);
    }
}
