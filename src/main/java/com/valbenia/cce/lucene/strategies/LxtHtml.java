/*
 * Adds HTML stripping to the text search strategy. The constructor enables stripping on the
 * builder before passing it to LxtText, and the spec removes doc values and sorting from the
 * inherited builder. compile sets or clears MULTIVALUED, enables stripping again, builds the
 * analyzer with the given schema compiler or null, and then builds the strategy.
 */
package com.valbenia.cce.lucene.strategies;

import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.schema.SchemaTypeName;
import com.valbenia.search.strategy.AnalyzedStrategySpec;
import com.valbenia.search.strategy.SearchStrategy;
import com.valbenia.search.strategy.SearchStrategyKey;
import com.valbenia.search.strategy.SearchStrategyProperties;
import com.valbenia.search.strategy.SimpleSearchStrategy;

/** {@link SearchStrategy} for HTML strings, stripping the markup before analysis */
final class LxtHtml extends LxtText {

  private LxtHtml(SimpleSearchStrategy.ConcreteBuilderWithAnalyzer<String> aBuilder) {
    super(aBuilder.enableStripHtml(true));
  }

  @Override
  public UserMessage getUserLabel() {
    return CompilationMessages.get_SearchStrategies_String_Html_Label(Severity.INFO);
  }

  @Override
  public UserMessage getUserDescription() {
    return CompilationMessages.get_SearchStrategies_String_Html_Description(Severity.INFO);
  }

  @EBXReflection
  public static final class LxtHtmlSpec extends AnalyzedStrategySpec<String> {
    public LxtHtmlSpec() {
      super(SearchStrategyKey.HTML, SchemaTypeName.OSD_STRING_HTML);
      // Removed once here, so HTML fields are neither sortable nor given doc values in any compile
      // call.
      builder
          .removeProperty(SearchStrategyProperties.SearchStrategyProperty.DOC_VALUES)
          .removeProperty(SearchStrategyProperties.SearchStrategyProperty.SORTABLE);
    }

    @Override
    public SearchStrategy<String> compile(boolean isMultivalued) {
      return compile(isMultivalued, null);
    }

    @Override
    public SearchStrategy<String> compile(boolean isMultivalued, SchemaCompiler aCompiler) {
      // The builder is shared between calls, so MULTIVALUED is set or cleared each time to match
      // the flag.
      if (isMultivalued) {
        builder.addProperty(SearchStrategyProperties.SearchStrategyProperty.MULTIVALUED);
      } else {
        builder.removeProperty(SearchStrategyProperties.SearchStrategyProperty.MULTIVALUED);
      }

      // Stripping is set before buildAnalyzer runs.
      builder.enableStripHtml(true);
      builder.buildAnalyzer(aCompiler);
      return builder.build(LxtHtml::new);
    }
  }
}
