/*
 * Provides the integer search strategy by reusing the long-based handling of LxtLong and
 * converting values at the boundary. One static builder produces two shared instances: one
 * single-valued and one multivalued. Each instance is created right after setProperties is called
 * on that builder. The nested spec maps xs:int and xs:integer to these instances. The converter
 * widens each int to a long before it reaches the index, and narrows it back on the way out.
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

import java.util.Objects;

final class LxtInteger extends LxtLong<Integer> {

  /**
   * The builder is shared by both instances below, so their declaration order decides which
   * property set each constructor sees.
   */
  private static final SimpleSearchStrategy.Builder<SimpleSearchStrategy.ConcreteBuilder<Integer>> b = new SimpleSearchStrategy.ConcreteBuilder<>(SearchStrategyKey.INTEGER);

  private static final LxtInteger INTEGER = new LxtInteger(b.setProperties(PROPERTIES));
  private static final LxtInteger INTEGER_MV = new LxtInteger(b.setProperties(PROPERTIES_MV));

  /**
   * Indexing turns 42 into 42L, and reading casts the stored object to Long before calling
   * intValue. A stored value that is not a Long would throw ClassCastException.
   */
  private static final Converter<Integer, Object> CONVERTER = Converter.from(extValue -> extValue.longValue(), luceneValue -> ((Long) luceneValue).intValue());

  @EBXReflection
  public static final class LxtIntegerSpec extends SearchStrategySpecImpl<Integer> {
    public LxtIntegerSpec() {
      super(SchemaTypeName.XS_INT, SchemaTypeName.XS_INTEGER);
    }

    @Override
    public SearchStrategy<Integer> compile(final boolean isMultivalued) {
      // Returns one of the two shared instances, so no new strategy is built per call.
      return isMultivalued ? INTEGER_MV : INTEGER;
    }

    @Override
    public boolean equals(Object other) {
      return super.equals(other);
    }

    @Override
    public int hashCode() {
      // Mixes the INTEGER key into the parent hash, while equality is left entirely to the parent.
      return Objects.hash(super.hashCode(), SearchStrategyKey.INTEGER);
    }
  }

  private LxtInteger(final SimpleSearchStrategy.Builder<?> aBuilder) {
    super(aBuilder);
  }

  @Override
  public int getStrategyVersion() {
    return 0;
  }

  @Override
  protected Converter<Integer, Object> getExternalToLuceneConverter() {
    return CONVERTER;
  }

  @Override
  public UserMessage getUserLabel() {
    return CompilationMessages.get_SearchStrategies_Integer_Label(Severity.INFO);
  }

  @Override
  public UserMessage getUserDescription() {
    return CompilationMessages.get_SearchStrategies_Integer_Description(Severity.INFO);
  }

}
