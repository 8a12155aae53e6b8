/*
 * Defines the case-sensitive, no-collation strategy for color strings, keyed on COLOR, with one
 * single-valued and one multivalued shared instance built at class load. The nested spec, bound to
 * OSD_COLOR, returns one of the two from compile. The value converter and setup are inherited
 * rather than overridden here.
 */
package com.valbenia.cce.lucene.strategies;

import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.schema.SchemaTypeName;
import com.valbenia.search.strategy.SearchStrategy;
import com.valbenia.search.strategy.SearchStrategyKey;
import com.valbenia.search.strategy.SearchStrategySpecImpl;
import com.valbenia.search.strategy.SimpleSearchStrategy;

import java.util.Objects;

final class LxtColor extends LxtAbstractCaseSensitiveString<String> {

  private static final LxtColor COLOR;
  private static final LxtColor COLOR_MV;

  static {
    // The single-valued instance takes NO_COLLATION_CS and the multivalued one NO_COLLATION_MV_CS.
    SimpleSearchStrategy.Builder<SimpleSearchStrategy.ConcreteBuilder<String>> b =
        new SimpleSearchStrategy.ConcreteBuilder<>(SearchStrategyKey.COLOR);
    COLOR = new LxtColor(b.setProperties(NO_COLLATION_CS));
    COLOR_MV = new LxtColor(b.setProperties(NO_COLLATION_MV_CS));
  }

  private LxtColor(SimpleSearchStrategy.Builder<?> aBuilder) {
    super(aBuilder);
  }

  @Override
  public UserMessage getUserLabel() {
    return CompilationMessages.get_SearchStrategies_String_Color_Label(Severity.INFO);
  }

  @Override
  public UserMessage getUserDescription() {
    return CompilationMessages.get_SearchStrategies_String_Color_Description(Severity.INFO);
  }

  @EBXReflection
  public static final class LxtColorSpec extends SearchStrategySpecImpl<String> {

    public LxtColorSpec() {
      super(SchemaTypeName.OSD_COLOR);
    }

    @Override
    public SearchStrategy<String> compile(boolean isMultivalued) {
      // Returns a shared instance, so nothing is created per call.
      return isMultivalued ? COLOR_MV : COLOR;
    }

    @Override
    public boolean equals(Object other) {
      return super.equals(other);
    }

    @Override
    public int hashCode() {
      // The constant key keeps the hash consistent with the inherited equals while setting this
      // spec apart from specs of other types.
      return Objects.hash(super.hashCode(), SearchStrategyKey.COLOR);
    }
  }

  @Override
  public int getStrategyVersion() {
    return 0;
  }
}
