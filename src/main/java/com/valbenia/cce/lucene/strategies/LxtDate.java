/*
 * Indexes dates through the long-based parent strategy by converting each Date to epoch
 * milliseconds and back. Two shared instances, one single-valued and one multi-valued, are built
 * once in the static block. The nested spec hands them out for date, dateTime and time schema
 * types.
 */
package com.valbenia.cce.lucene.strategies;

import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.daldador.com.google.common.base.Converter;
import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.schema.SchemaTypeName;
import com.valbenia.search.strategy.SearchStrategy;
import com.valbenia.search.strategy.SearchStrategyKey;
import com.valbenia.search.strategy.SearchStrategySpecImpl;
import com.valbenia.search.strategy.SimpleSearchStrategy;

import java.util.Date;
import java.util.Objects;

/**
 * A search strategy for dates.
 *
 * This strategy indexes a Date as its time in milliseconds (a long value).
 */
final class LxtDate extends LxtLong<Date>
{

  private final static LxtDate DATE;

  private final static LxtDate DATE_MV;

  private static final Converter<Date, Object> CONVERTER;

  static
  {
    // One builder serves both instances. DATE is built while the builder holds PROPERTIES, then
    // the builder switches to PROPERTIES_MV for DATE_MV, so the constructor must read the
    // builder's state at construction time.
    SimpleSearchStrategy.Builder<SimpleSearchStrategy.ConcreteBuilder<Date>> b = new SimpleSearchStrategy.ConcreteBuilder<>(SearchStrategyKey.DATE);
    DATE = new LxtDate(b.setProperties(PROPERTIES));
    DATE_MV = new LxtDate(b.setProperties(PROPERTIES_MV));

    // Forward, a Date becomes getTime() as a Long: a date 1500 ms after the epoch becomes 1500.
    // Backward, the stored value is cast to Long and turned back into a Date, and any other type
    // throws ClassCastException.
    CONVERTER = Converter.from(
      extValue -> extValue.getTime(),
      luceneValue -> new Date((Long)luceneValue));

  }

  private LxtDate(SimpleSearchStrategy.Builder<?> aBuilder)
  {
    super(aBuilder);
  }

  @Override
  public int getStrategyVersion()
  {
    return 0;
  }

  @Override
  protected Converter<Date, Object> getExternalToLuceneConverter()
  {
    return CONVERTER;
  }

  @Override
  public UserMessage getUserLabel()
  {
    return CompilationMessages.get_SearchStrategies_Date_Label(Severity.INFO);
  }

  @Override
  public UserMessage getUserDescription()
  {
    return CompilationMessages.get_SearchStrategies_Date_Description(Severity.INFO);
  }

  @EBXReflection
  public static final class LxtDateSpec extends SearchStrategySpecImpl<Date>
  {

    public LxtDateSpec()
    {
      super(SchemaTypeName.XS_DATE, SchemaTypeName.XS_DATETIME, SchemaTypeName.XS_TIME);
    }

    @Override
    public SearchStrategy<Date> compile(boolean isMultivalued)
    {
      // Returns the shared instances rather than a new strategy per call.
      return isMultivalued ? LxtDate.DATE_MV : LxtDate.DATE;
    }

    @Override
    public boolean equals(Object other)
    {
      // If the search strategy returns a SearchStrategy with no internal states, subclassing does not require adding the state to equals.
      return super.equals(other);
    }

    @Override
    public int hashCode()
    {
      // Mixes SearchStrategyKey.DATE into the parent hash. equals only delegates to the parent, so
      // equal specs still get the same hash.
      return Objects.hash(super.hashCode(), SearchStrategyKey.DATE);
    }
  }

}
