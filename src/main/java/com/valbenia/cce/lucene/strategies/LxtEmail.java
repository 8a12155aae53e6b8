/*
 * Supplies the e-mail search strategy: its behaviour comes from LxtName, and this class changes
 * only the user label and description. Each compile creates a new builder with an LxtEmailAnalyzer
 * and the multivalued or single-valued property set from
 * LxtAbstractCaseSensitiveAndInsensitiveString.
 */
package com.valbenia.cce.lucene.strategies;

import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXReflection;
import com.valbenia.cce.lucene.TodoLucene;
import com.valbenia.cce.lucene.strategies.analysis.LxtEmailAnalyzer;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.schema.SchemaTypeName;
import com.valbenia.search.strategy.SearchStrategy;
import com.valbenia.search.strategy.SearchStrategyKey;
import com.valbenia.search.strategy.SearchStrategySpecImpl;
import com.valbenia.search.strategy.SearchStrategySpecSetupContext;
import com.valbenia.search.strategy.SimpleSearchStrategy;

/** {@link SearchStrategy} for e-mail addresses */
final class LxtEmail extends LxtName {

  private LxtEmail(SimpleSearchStrategy.ConcreteBuilderWithAnalyzer<String> aBuilder) {
    super(aBuilder);
  }

  @Override
  public UserMessage getUserLabel() {
    return CompilationMessages.get_SearchStrategies_String_Email_Label(Severity.INFO);
  }

  @Override
  public UserMessage getUserDescription() {
    return CompilationMessages.get_SearchStrategies_String_Email_Description(Severity.INFO);
  }

  @EBXReflection
  public static final class LxtEmailSpec extends SearchStrategySpecImpl<String> {
    public LxtEmailSpec() {
      super(SchemaTypeName.OSD_EMAIL);
    }

    @Override
    public SearchStrategy<String> compile(boolean isMultivalued) {
      // A new builder and analyzer are created on every call, so compiled strategies share no
      // builder state.
      SimpleSearchStrategy.ConcreteBuilderWithAnalyzer<String> b =
          new SimpleSearchStrategy.ConcreteBuilderWithAnalyzer<>(SearchStrategyKey.EMAIL);
      b.setAnalyzer(new LxtEmailAnalyzer());
      if (isMultivalued) {
        // The property sets come from the case-sensitive and case-insensitive string strategy.
        b.setProperties(LxtAbstractCaseSensitiveAndInsensitiveString.MV_CS_CI);
      } else {
        b.setProperties(LxtAbstractCaseSensitiveAndInsensitiveString.CS_CI);
      }
      return new LxtEmail(b);
    }

    @Override
    public void setup(SearchStrategySpecSetupContext aContext) {
      TodoLucene.fle("change access to compatible types to call static method SearchStrategy.isCompatibleWith Type");
    }
  }
}
