/*
 * Defines a case-sensitive search strategy for resource values. Each value is stored in Lucene as
 * the text from formatResource and read back with parseResource. Two shared instances, one
 * single-valued and one multivalued, are built once at class load. The nested spec's compile picks
 * one of them by the multivalued flag. Values handed to Calcite stay as the stored string.
 */
package com.valbenia.cce.lucene.strategies;

import com.daldador.base.repository.OResource;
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

import java.util.Objects;
import java.util.function.Function;

final class LxtBaseOResource extends LxtAbstractCaseSensitiveString<OResource> {

  static final LxtBaseOResource BASE_ORESOURCE_CS;
  static final LxtBaseOResource BASE_ORESOURCE_MV_CS;

  static {
    // The builder is keyed on ORESOURCE, and each instance takes the property set given just
    // before it is constructed: CS for single values, MV_CS for multivalued ones.
    SimpleSearchStrategy.Builder<SimpleSearchStrategy.ConcreteBuilder<OResource>> b =
        new SimpleSearchStrategy.ConcreteBuilder<>(SearchStrategyKey.ORESOURCE);
    BASE_ORESOURCE_CS = new LxtBaseOResource(b.setProperties(CS));
    BASE_ORESOURCE_MV_CS = new LxtBaseOResource(b.setProperties(MV_CS));
  }

  private LxtBaseOResource(SimpleSearchStrategy.Builder<?> aBuilder) {
    super(aBuilder);
  }

  @Override
  public int getStrategyVersion() {
    return 0;
  }

  /**
   * Converts a resource to its string form and back; as a Guava converter, a null value passes
   * through without either lambda being called.
   */
  private static final Converter<OResource, Object> CONVERTER =
      Converter.from(
          extResourceValue -> extResourceValue.formatResource(),
          luceneStringValue -> OResource.parseResource((String) luceneStringValue));

  @Override
  protected Converter<OResource, Object> getExternalToLuceneConverter() {
    return CONVERTER;
  }

  @EBXReflection
  public static final class LxtBaseOResourceSpec extends SearchStrategySpecImpl<OResource> {

    public LxtBaseOResourceSpec() {
      super(SchemaTypeName.OSD_RESOURCE);
    }

    @Override
    public SearchStrategy<OResource> compile(boolean isMultivalued) {
      // Returns one of the two shared instances, so no strategy is created per call.
      return isMultivalued ? BASE_ORESOURCE_MV_CS : BASE_ORESOURCE_CS;
    }

    @Override
    public void setup(SearchStrategySpecSetupContext aContext) {}

    @Override
    public boolean equals(Object other) {
      return super.equals(other);
    }

    @Override
    public int hashCode() {
      // Mixing the constant key into the superclass hash keeps the hash consistent with the
      // inherited equals, while setting this spec apart from specs of other types.
      return Objects.hash(super.hashCode(), SearchStrategyKey.ORESOURCE);
    }
  }

  @Override
  public Function<Object, Object> getLuceneToCalciteConverter(RelDataType calciteType) {
    // The type argument is ignored: the formatted string reaches Calcite unchanged and is not
    // parsed back into a resource.
    return Converter.<Object>identity()::convert;
  }

  @Override
  public UserMessage getUserLabel() {
    return CompilationMessages.get_SearchStrategies_String_Resource_Label(Severity.INFO);
  }

  @Override
  public UserMessage getUserDescription() {
    return CompilationMessages.get_SearchStrategies_String_Resource_Description(Severity.INFO);
  }
}
