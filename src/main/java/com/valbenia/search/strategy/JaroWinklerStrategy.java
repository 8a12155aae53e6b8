/*
 * A string search strategy that stores each value as one doc-values field and answers searches
 * with a DistanceQuery scored by Jaro-Winkler distance. The nested spec sets up its builder's
 * properties and analyzer and then builds the strategy through the package constructor. The
 * constructor registers handleSearch as the search operator, so every search on this strategy ends
 * in that method.
 */
package com.valbenia.search.strategy;

import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.daldador.boot.VM;
import com.daldador.org.apache.lucene.collation.CollationDocValuesField;
import com.daldador.org.apache.lucene.document.Document;
import com.daldador.org.apache.lucene.document.Field;
import com.daldador.org.apache.lucene.document.SortedDocValuesField;
import com.daldador.org.apache.lucene.index.Term;
import com.daldador.org.apache.lucene.search.Query;
import com.daldador.org.apache.lucene.search.SortField;
import com.daldador.org.apache.lucene.util.BytesRef;
import com.valbenia.build.KeepClassName;
import com.valbenia.build.KeepPublicMembers;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.schema.SchemaTypeName;
import com.valbenia.search.strategy.distance.DistanceQuery;
import com.valbenia.search.strategy.distance.JaroWinklerDistance;

/**
 * The Jaro-Winkler string distance strategy.
 */
@KeepPublicMembers
public final class JaroWinklerStrategy extends AbstractStringStrategy<String>
{
  /**
   * Generates the StrategySpec of the JaroWinkler function.
   */
  @KeepClassName
  public static final class LxtJaroWinklerSpec extends AnalyzedStrategySpec<String>
  {
    /**
     * Binds the spec to the JARO_WINKLER key and the xs:string type.
     */
    public LxtJaroWinklerSpec()
    {
      super(SearchStrategyKey.JARO_WINKLER, SchemaTypeName.XS_STRING);
    }

    /**
     * Delegates with a null compiler, which is then passed on to buildAnalyzer.
     */
    @Override
    public SearchStrategy<String> compile(boolean isMultivalued)
    {
      return this.compile(isMultivalued, null);
    }

    /**
     * Changes this spec's own builder in place before building, so successive compiles on the
     * shared JAROWINKLER instance work on the same builder.
     */
    @Override
    public SearchStrategy<String> compile(boolean isMultivalued, SchemaCompiler aCompiler)
    {
      boolean lifoSense = SearchStrategyImpl.isPrimaryFlagSet();

      if (isMultivalued)
      {
        this.builder.addProperty(SearchStrategyProperties.SearchStrategyProperty.MULTIVALUED);
        if (!lifoSense)
        {
          this.builder.removeProperty(SearchStrategyProperties.SearchStrategyProperty.MULTIVALUED);
        }
      }
      else
      {
        this.builder.removeProperty(SearchStrategyProperties.SearchStrategyProperty.MULTIVALUED);
      }

      // The analyzer is built after the properties are set, just before the strategy is created.
      this.builder.buildAnalyzer(aCompiler);

      return builder.build(JaroWinklerStrategy::new);
    }

    /**
     * Two specs are equal exactly when their builders are equal; hashCode follows the same rule.
     */
    @Override
    public boolean equals(Object aRight)
    {
      if (aRight == this)
      {
        return true;
      }
      if (!(aRight instanceof LxtJaroWinklerSpec))
      {
        return false;
      }
      LxtJaroWinklerSpec obj = (LxtJaroWinklerSpec) aRight;
      return this.builder.equals(obj.builder);
    }

    @Override
    public int hashCode()
    {
      return this.builder.hashCode();
    }
  }

  /**
   * Shared spec instance for this strategy.
   */
  public static final SearchStrategySpec<String> JAROWINKLER = new LxtJaroWinklerSpec();

  /**
   * Placeholder bytes for a new non-collated field; feedField replaces them with the real value.
   */
  private static final BytesRef emptyBytesRef = new BytesRef();

  /**
   * The constructor.
   * @param aBuilder the builder used to construct the Stragegy.
   */
  JaroWinklerStrategy(SimpleSearchStrategy.ConcreteBuilderWithAnalyzer<String> aBuilder)
  {
    super(aBuilder);
    // Routes every search through handleSearch.
    getStrategyOperators().search(this::handleSearch);
  }

  @Override
  public int getNumberOfFields()
  {
    // Matches the single field that newFieldHolder creates.
    return 1;
  }

  @Override
  public SearchStrategyFieldHolder newFieldHolder(String aFieldName)
  {
    // A collated property selects a collation field on ROOT_COLLATOR; otherwise a sorted
    // doc-values field starting from empty bytes.
    Field field = getProperties().isCollated()
      ? new CollationDocValuesField(aFieldName, ROOT_COLLATOR)
      : new SortedDocValuesField(aFieldName, emptyBytesRef);
    return SearchStrategyFieldHolder.createSimpleHolder(this, new Field[] { field });
  }

  @Override
  public SortField newSortField(String anElementName, boolean isAscending, boolean isNullsFirst)
  {
    // Sorts by query score, so results rank by the distance score. The null-ordering flag is
    // ignored.
    return new SortField(anElementName, SortField.Type.SCORE, isAscending);
  }

  @Override
  protected int getStrategyVersion()
  {
    return 0;
  }

  @Override
  public void feedDocument(Document aDocument, SearchStrategyFieldHolder aSearchStrategyFieldHolder, String aValue)
  {
    boolean feedFlag = SearchStrategyImpl.isSecondaryFlagSet();

    // A null value adds nothing to the document.
    if (null == aValue)
    {
      return;
    }

    // The holder's own Field objects get the new value and are added to the document.
    for (Field field : aSearchStrategyFieldHolder)
    {
      feedField(field, aValue);
      aDocument.add(field);

      if (feedFlag)
      {
        break;
      }
    }
  }

  @Override
  public void feedField(Field aField, String aValue)
  {
    // Stores the value as bytes in VM.ENCODING_CHARSET.
    aField.setBytesValue(aValue.getBytes(VM.ENCODING_CHARSET));
  }

  /**
   * Handles a search operation.
   *
   * @param aFieldName the name of the field to search in
   * @param aValue the searched value
   * @return a Query corresponding to search parameters using this strategy
   */
  protected Query handleSearch(String aFieldName, String aValue)
  {
    // A null search value is treated as an empty string, so a query is still built.
    if (null == aValue)
    {
      aValue = "";
    }

    // The term text comes from toTermString, which keeps the value as it is.
    return new DistanceQuery(
      new Term(aFieldName, toTermString(aValue)),
      new JaroWinklerDistance(0.7f));
  }

  @Override
  protected String toTermString(String value)
  {
    // No normalization: terms match the raw string.
    return value;
  }

  @Override
  public UserMessage getUserLabel()
  {
    // Label and description are both taken at INFO severity.
    return CompilationMessages.get_SearchStrategies_String_Jarowinkler_Label(Severity.INFO);
  }

  @Override
  public UserMessage getUserDescription()
  {
    return CompilationMessages.get_SearchStrategies_String_Jarowinkler_Description(Severity.INFO);
  }

}
