/*
 * Defines a search strategy for URI values that matches both case-sensitively and
 * case-insensitively. Each URI is stored in Lucene as its toString text and rebuilt with
 * URI.create. Single-valued and multivalued instances are created once at class load. The nested
 * spec's compile hands out one of them by the multivalued flag. Calcite receives the stored string
 * as is.
 */
package com.valbenia.cce.lucene.strategies;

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
import com.valbenia.search.strategy.SearchStrategySpecSetupContext;
import com.valbenia.search.strategy.SimpleSearchStrategy;

import java.net.URI;
import java.util.Objects;
import java.util.function.Function;

final class LxtBaseURI extends LxtAbstractCaseSensitiveAndInsensitiveString<URI> {

  private static final LxtBaseURI BASE_URI;
  private static final LxtBaseURI BASE_URI_MV;

  static {
    // Keyed on URI; the two instances differ only in property set, CS_CI for single values and
    // MV_CS_CI for multivalued ones.
    SimpleSearchStrategy.Builder<SimpleSearchStrategy.ConcreteBuilder<URI>> b =
        new SimpleSearchStrategy.ConcreteBuilder<>(SearchStrategyKey.URI);
    BASE_URI = new LxtBaseURI(b.setProperties(CS_CI));
    BASE_URI_MV = new LxtBaseURI(b.setProperties(MV_CS_CI));
  }

  private LxtBaseURI(SimpleSearchStrategy.Builder<?> aBuilder) {
    super(aBuilder);
  }

  @Override
  public int getStrategyVersion() {
    return 0;
  }

  /**
   * Reading back uses URI.create, which throws IllegalArgumentException when a stored string is
   * not a valid URI rather than returning null.
   */
  private static final Converter<URI, Object> CONVERTER =
      Converter.from(
          extUriValue -> extUriValue.toString(),
          luceneStringValue -> URI.create((String) luceneStringValue));

  @Override
  protected Converter<URI, Object> getExternalToLuceneConverter() {
    return CONVERTER;
  }

  @EBXReflection
  public static final class LxtBaseURISpec extends SearchStrategySpecImpl<URI> {

    public LxtBaseURISpec() {
      super(SchemaTypeName.XS_ANY_URI);
    }

    @Override
    public SearchStrategy<URI> compile(boolean isMultivalued) {
      // Returns a shared instance, so no strategy is created per call.
      return isMultivalued ? BASE_URI_MV : BASE_URI;
    }

    @Override
    public void setup(SearchStrategySpecSetupContext aContext) {}

    @Override
    public boolean equals(Object other) {
      return super.equals(other);
    }

    @Override
    public int hashCode() {
      // The constant key keeps the hash consistent with the inherited equals and distinguishes
      // this spec from specs bound to other schema types.
      return Objects.hash(super.hashCode(), SearchStrategyKey.URI);
    }
  }

  @Override
  public Function<Object, Object> getLuceneToCalciteConverter(RelDataType calciteType) {
    // calciteType is not consulted; the URI text passes through unchanged.
    return Converter.<Object>identity()::convert;
  }

  @Override
  public UserMessage getUserLabel() {
    return CompilationMessages.get_SearchStrategies_String_URI_Label(Severity.INFO);
  }

  @Override
  public UserMessage getUserDescription() {
    return CompilationMessages.get_SearchStrategies_String_URI_Description(Severity.INFO);
  }
}
