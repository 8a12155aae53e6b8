package com.valbenia.search.strategy;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.text.UserMessage;
import com.daldador.boot.VM;
import com.daldador.com.google.common.base.Converter;
import com.daldador.org.apache.lucene.document.Document;
import com.daldador.org.apache.lucene.document.Field;
import com.daldador.org.apache.lucene.document.SortedDocValuesField;
import com.daldador.org.apache.lucene.index.IndexReader;
import com.daldador.org.apache.lucene.index.Term;
import com.daldador.org.apache.lucene.search.BooleanClause;
import com.daldador.org.apache.lucene.search.BooleanQuery;
import com.daldador.org.apache.lucene.search.IndexSearcher;
import com.daldador.org.apache.lucene.search.Query;
import com.daldador.org.apache.lucene.search.RegexpQuery;
import com.daldador.org.apache.lucene.search.SortField;
import com.daldador.org.apache.lucene.search.TermInSetQuery;
import com.daldador.org.apache.lucene.search.TermQuery;
import com.daldador.org.apache.lucene.search.TermRangeQuery;
import com.daldador.org.apache.lucene.util.BytesRef;
import com.valbenia.build.EBXAddonAPI;
import com.valbenia.cce.lucene.strategies.LxtScoredTermInSetQuery;

import java.io.IOException;
import java.text.Collator;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.UnaryOperator;

/**
 * Intermediate abstract strategy meant to implement most operations on string-based strategies.
 */

@EBXAddonAPI
public abstract class AbstractStringStrategy<T> extends SimpleSearchStrategy<T>
{

  /**
   * Lucene field name suffix for strategy a CASE INSENSITIVE index on the values. See {@link AbstractStringStrategy#toCaseInsensitiveFieldName}
   */
  public static final String FIELDNAME_CASE_INSENSITIVE_SUFFIX         = "<|ci|>";

  /**
   * Lucene field name suffix for strategy a CASE INSENSITIVE EQUALS index on the values. See
   * {@link AbstractStringStrategy#toSingleTokenCaseInsensitiveFieldName}
   */
  public static final String FIELDNAME_TOKEN_CASE_INSENSITIVE_SUFFIX = "<|ci-equals|>";

  /**
   * Lucene Special characters needing escaping
   */
  private final static String RESERVED_CHARS_LUCENE                  = ".?+*|{}[]()\"\\#@&<>~-";

  /**
   * A collator that is used for sort queries without analyzer
   */
  protected final static Collator ROOT_COLLATOR = Collator.getInstance(Locale.ROOT);
  
  /**
   * Maximum length (in bytes) of a value
   *
   */
  public static final int STRING_FIELD_MAX_BYTES = 32766;

  /**
  * Maximum length (in characters) of a value
  *
  */
  public static final int STRING_FIELD_MAX_LENGTH = 8191;
  
  /**
   * Constructor
   * @param aBuilder The builder
   */
  protected AbstractStringStrategy(SimpleSearchStrategy.Builder<?> aBuilder)
  {
    // POINT_FIELD is removed from the builder before the parent constructor runs, so the parent
    // never sees that property for a string strategy.
    super(aBuilder.removeProperty(SearchStrategyProperties.SearchStrategyProperty.POINT_FIELD));
  }

  /**
   * 
   * {@link StringField} can only handle 8191 chars, and {@link KeywordField} max byte size is 32766.
   * This method truncates the value to at most 32766 UTF-8 bytes when it is too long.
   *
   * @param aValue The value to truncate if necessary
   * @return The truncated value
   */
  protected static String truncateValueIfNecessary(String aValue) {
    // Short values skip the byte check. Below 8191 chars a string holds at most 8190 × 3 = 24570
    // UTF-8 bytes, which is under the 32766 limit.
    if (aValue.length()<STRING_FIELD_MAX_LENGTH) {
      return aValue;
    }
    else {
      return StringUtils.truncateUTF8(aValue, STRING_FIELD_MAX_BYTES);
    }
  }

  public void feedField(Field aField, String aValue)
  {
    aField.setStringValue(aValue);
  }

  @Override
  protected Converter<T, Object> getExternalToLuceneConverter()
  {
    return (Converter) Converter.identity();
  }
  
  @Override
  public Long getFrequency(IndexSearcher aSearcher, Operator anOperator, String aFieldName, T aValue)
  {
    // Returning null tells the caller to use its default frequency. Every unsupported case below,
    // and an IOException, ends the same way.
    if(getProperties().isMultiValued())
    {
      //Frequency feature only available for single valued fields
      return null;
    }
    if(anOperator != Operator.EQ && anOperator != Operator.NEQ)
    {
      //we only support frequency computation for EQ and NEQ operators
      return null;
    }
    if(!supportsOperator(Operator.EQ))
    {
      // frequency for NEQ is derived from the frequency for EQ
      return null;
    }
    Term t = new Term(aFieldName , toTermStringOrNull(aValue, null, null));
    try
    {
      IndexReader reader = aSearcher.getIndexReader();
      int freq = reader.docFreq(t);
      // NEQ counts documents that have any value in the field, minus those holding the term. For
      // example, 100 documents with a value and 30 equal to it give 70. Documents with no value
      // are not counted, matching createNeq.
      return anOperator == Operator.EQ ? Long.valueOf(freq) : Long.valueOf(reader.getDocCount(aFieldName)-freq);
    }
    catch(IOException e)
    {
      String additionalMessage = "Exception while computing frequency for field '"+aFieldName+"', with operator '"+anOperator+"' and value '"+aValue+"'.The error will be ignored and a 'null'/unknown frequency is returned.";
      VM.log.kernelError(additionalMessage, e);
    }
    return null; 
  }

  protected final Query newTermQuery(String aFieldName, T aValue, final UnaryOperator<String> aValueModifier)
  {
    Term term = new Term(aFieldName, toTermStringOrNull(aValue, null, aValueModifier));
    return new TermQuery(term);
  }

  private Query newRangeQuery(String aFieldName, T aMin, T aMax, boolean isMinInclusive, boolean isMaxInclusive)
  {
    // Range bounds must be encoded like the indexed values: collation-key bytes only for collated
    // strategies with doc values, charset bytes otherwise.
    boolean useCollator = getProperties().isCollated() && getProperties().hasDocValues();
    BytesRef lVal = aMin == null ? null : toBytesRef(toTermString(aMin), useCollator);
    BytesRef hVal = aMax == null ? null : toBytesRef(toTermString(aMax), useCollator);
    // A null bound leaves that side open. With doc values the range is checked per document
    // against the sorted values; otherwise it runs over indexed terms.
    return getProperties().hasDocValues() ? SortedDocValuesField.newSlowRangeQuery(aFieldName, lVal, hVal, isMinInclusive, isMaxInclusive)
        : new TermRangeQuery(aFieldName, lVal, hVal, isMinInclusive, isMaxInclusive);
  }

  private BytesRef toBytesRef(String value, boolean useCollator)
  {
    return new BytesRef(useCollator ? ROOT_COLLATOR.getCollationKey(value).toByteArray() : value.getBytes(VM.ENCODING_CHARSET));
  }

  protected final Query createInList(String aFieldName, Object aValue)
  {
    // Pre-scored primary key lists get their own query. Any other value is converted term by term.
    if(aValue instanceof LxtScoredTermInSetQuery.PkAndScoreList)
    {
      return new LxtScoredTermInSetQuery(aFieldName, (List)aValue);
    }
    List<BytesRef> terms = new ArrayList<>();
    for (T t : toIterable(aValue))
    {
      terms.add(new BytesRef(toTermString(t)));
    }
    return new TermInSetQuery(aFieldName, terms);
  }

  protected void addDocument(Field aField, String value, Document aDocument)
  {
    aField.setStringValue(value);
    aDocument.add(aField);
  }

  protected final Query createEq(String aFieldName, T aValue)
  {
    return newTermQuery(aFieldName, aValue, null);
  }

  protected final Query createNeq(String aFieldName, T aValue)
  {
    BooleanQuery.Builder b = new BooleanQuery.Builder();
    // The value must exist. A Lucene boolean query made only of MUST_NOT clauses matches nothing,
    // and this clause also keeps documents without a value out.
    b.add(createIsNotNull(aFieldName), BooleanClause.Occur.MUST);
    b.add(createEq(aFieldName, aValue), BooleanClause.Occur.MUST_NOT);
    return b.build();
  }

  protected final Query createGt(String aFieldName, T aValue)
  {
    // The inclusive flag of an open side has no effect, because its bound is null.
    return newRangeQuery(aFieldName, aValue, null, false, false);
  }

  protected final Query createGte(String aFieldName, T aValue)
  {
    return newRangeQuery(aFieldName, aValue, null, true, false);
  }

  protected final Query createLt(String aFieldName, T aValue)
  {
    return newRangeQuery(aFieldName, null, aValue, false, false);
  }

  protected final Query createLte(String aFieldName, T aValue)
  {
    return newRangeQuery(aFieldName, null, aValue, false, true);
  }
  
  /**
   * @param aFieldName The field name
   * @return The name of the Lucene case-insensitive field
   */
  protected final String toCaseInsensitiveFieldName(String aFieldName)
  {
    return aFieldName + FIELDNAME_CASE_INSENSITIVE_SUFFIX;
  }

  /**
   * @param aFieldName The field name
   * @return {String} The name of the Lucene single token case-insensitive field 
   */
  protected final String toSingleTokenCaseInsensitiveFieldName(String aFieldName)
  {
    return aFieldName + FIELDNAME_TOKEN_CASE_INSENSITIVE_SUFFIX;
  }

  protected final Query createMatches(String aFieldName, T aValue)
  {
    return new RegexpQuery(new Term(aFieldName, toTermStringOrNull(aValue, "", null)));
  }
  
  /**
   * Escapes the Lucene regular expression reserved characters
   *
   * @param inputString the string to escape
   * @return escaped regex
   */
  protected final String escapeStringRegExLucene(String inputString)
  {
    StringBuilder specialCh = new StringBuilder();
    // Special characters needing escaping
    final char[] chars = inputString.toCharArray();
    for (char ch : chars)
    {
      // Each reserved character gets a backslash, e.g. a.b* becomes a\.b\*.
      if (RESERVED_CHARS_LUCENE.indexOf(ch) >= 0)
      {
        specialCh.append('\\');
      }
      specialCh.append(ch);
    }
    return specialCh.toString();
  }
  
  @Override
  public SortField newSortField(String anElementName, boolean isAscending, boolean isNullsFirst)
  {
    SortField field = new SortField(anElementName, SortField.Type.STRING, !isAscending);
    // STRING_FIRST and STRING_LAST place missing values within the natural order, and the reverse
    // flag then flips the whole order, hence the XOR. Ascending with nulls first gives
    // STRING_FIRST; ascending with nulls last gives STRING_LAST.
    Object missingValue = (isNullsFirst ^ isAscending) ? SortField.STRING_LAST : SortField.STRING_FIRST;
    field.setMissingValue(missingValue);
    field.setOptimizeSortWithIndexedData(false);
    return field;
  }
  

  @Override
  public UserMessage getUserLabel()
  {
    return UserMessage.createInfo(getName());
  }

  @Override
  public UserMessage getUserDescription()
  {
    return UserMessage.createInfo("");
  }

}
