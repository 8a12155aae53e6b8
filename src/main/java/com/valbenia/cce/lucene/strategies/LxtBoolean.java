/*
 * Defines a case-sensitive, no-collation search strategy for booleans. Each value is written to
 * Lucene as "true" or "false" and read back with Boolean.valueOf. Two shared instances,
 * single-valued and multivalued, are built at class load. The nested spec's compile returns one of
 * them according to the multivalued flag.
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
import com.valbenia.search.strategy.SearchStrategySpecSetupContext;
import com.valbenia.search.strategy.SimpleSearchStrategy;

import java.util.Objects;

final class LxtBoolean extends LxtAbstractCaseSensitiveString<Boolean> {
  static final LxtBoolean BOOLEAN;
  static final LxtBoolean BOOLEAN_MV;

  static {
    // Keyed on BOOLEAN; the single-valued instance gets NO_COLLATION_CS and the multivalued one
    // NO_COLLATION_MV_CS.
    SimpleSearchStrategy.Builder<SimpleSearchStrategy.ConcreteBuilder<Boolean>> b =
        new SimpleSearchStrategy.ConcreteBuilder<>(SearchStrategyKey.BOOLEAN);
    BOOLEAN = new LxtBoolean(b.setProperties(NO_COLLATION_CS));
    BOOLEAN_MV = new LxtBoolean(b.setProperties(NO_COLLATION_MV_CS));
  }

  private LxtBoolean(SimpleSearchStrategy.Builder<?> aBuilder) {
    super(aBuilder);
  }

  @Override
  public UserMessage getUserLabel() {
    return CompilationMessages.get_SearchStrategies_Boolean_Label(Severity.INFO);
  }

  @Override
  public UserMessage getUserDescription() {
    return CompilationMessages.get_SearchStrategies_Boolean_Description(Severity.INFO);
  }

  @Override
  public int getStrategyVersion() {
    return 0;
  }

  /**
   * Boolean.valueOf yields true only for "true" in any letter case, so a stored "TRUE" reads back
   * as true, while other text such as "yes" reads back as false instead of failing.
   */
  private static final Converter<Boolean, Object> CONVERTER =
      Converter.from(
          extBooleanValue -> extBooleanValue.toString(),
          luceneStringValue -> Boolean.valueOf((String) luceneStringValue));

  @Override
  protected Converter<Boolean, Object> getExternalToLuceneConverter() {
    return CONVERTER;
  }

  @EBXReflection
  public static final class LxtBooleanSpec extends SearchStrategySpecImpl<Boolean> {

    public LxtBooleanSpec() {
      super(SchemaTypeName.XS_BOOLEAN);
    }

    @Override
    public SearchStrategy<Boolean> compile(boolean isMultivalued) {
      // Hands back a shared instance chosen by the flag; nothing is built per call.
      return isMultivalued ? BOOLEAN_MV : BOOLEAN;
    }

    @Override
    public void setup(SearchStrategySpecSetupContext aContext) {}

    @Override
    public boolean equals(Object other) {
      return super.equals(other);
    }

    @Override
    public int hashCode() {
      // The constant key keeps the hash consistent with the inherited equals while setting this
      // spec apart from specs of other types.
      return Objects.hash(super.hashCode(), SearchStrategyKey.BOOLEAN);
    }
  }
}
