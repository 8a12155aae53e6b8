/*
 * Defines the code search strategy, which stores strings for both case-sensitive and
 * case-insensitive matching without collation and answers quick searches by containment or by
 * prefix. Four shared instances cover each pairing of single-valued or multivalued with contains
 * or starts-with. The nested spec receives the operation as a raw string through its bean setter,
 * and compile parses it, reports an unknown value through the schema compiler when one is given,
 * and falls back to contains. createSearch then dispatches on the operation fixed at construction.
 */
package com.valbenia.cce.lucene.strategies;

import com.daldador.base.misc.JavaBeanSpecProperty;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.schema.search.extension.constraint.DmeQuickSearchOperationEnumeration;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.daldador.org.apache.lucene.search.Query;
import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.schema.SchemaTypeName;
import com.valbenia.search.strategy.SearchStrategy;
import com.valbenia.search.strategy.SearchStrategyKey;
import com.valbenia.search.strategy.SearchStrategyProperties;
import com.valbenia.search.strategy.SearchStrategySpecImpl;
import com.valbenia.search.strategy.SimpleSearchStrategy;

import java.util.Objects;

public final class LxtCode extends LxtAbstractCaseSensitiveAndInsensitiveString<String> {

  /**
   * Single-valued properties: indexed, with doc values, sortable, and carrying both case-sensitive
   * and case-insensitive forms.
   */
  public static final SearchStrategyProperties CS_CI_NO_COLLATION =
      SearchStrategyProperties.create(
          SearchStrategyProperties.SearchStrategyProperty.INDEXED,
          SearchStrategyProperties.SearchStrategyProperty.DOC_VALUES,
          SearchStrategyProperties.SearchStrategyProperty.CASE_SENSITIVE,
          SearchStrategyProperties.SearchStrategyProperty.CASE_INSENSITIVE,
          SearchStrategyProperties.SearchStrategyProperty.SORTABLE);

  /**
   * Derived from the single-valued set without doc values or sortability and with MULTIVALUED
   * added, so the multivalued instances are not marked sortable.
   */
  static final SearchStrategyProperties MV_CS_CI_NO_COLLATION =
      SearchStrategyProperties.create(CS_CI_NO_COLLATION)
          .remove(SearchStrategyProperties.SearchStrategyProperty.DOC_VALUES)
          .remove(SearchStrategyProperties.SearchStrategyProperty.SORTABLE)
          .add(SearchStrategyProperties.SearchStrategyProperty.MULTIVALUED);

  /**
   * Fixed per instance; it decides which query createSearch builds.
   */
  private final QuickSearchOperation quickSearchOperation;

  private static final LxtCode CODE_C;
  private static final LxtCode CODE_SW;
  private static final LxtCode CODE_MV_C;
  private static final LxtCode CODE_MV_SW;

  static {
    // One builder keyed on CODE; each instance pairs a property set with an operation.
    SimpleSearchStrategy.Builder<SimpleSearchStrategy.ConcreteBuilder<String>> b =
        new SimpleSearchStrategy.ConcreteBuilder<>(SearchStrategyKey.CODE);
    CODE_C = new LxtCode(b.setProperties(CS_CI_NO_COLLATION), QuickSearchOperation.CONTAINS);
    CODE_SW = new LxtCode(b.setProperties(CS_CI_NO_COLLATION), QuickSearchOperation.STARTS_WITH);
    CODE_MV_C = new LxtCode(b.setProperties(MV_CS_CI_NO_COLLATION), QuickSearchOperation.CONTAINS);
    CODE_MV_SW =
        new LxtCode(b.setProperties(MV_CS_CI_NO_COLLATION), QuickSearchOperation.STARTS_WITH);
  }

  LxtCode(SimpleSearchStrategy.Builder<?> aBuilder, QuickSearchOperation anOperation) {
    super(aBuilder);
    quickSearchOperation = anOperation;
  }

  @Override
  public final int getStrategyVersion() {
    return 0;
  }

  @Override
  final Query createSearch(String aFieldName, String aValue) {
    if (quickSearchOperation.equals(QuickSearchOperation.STARTS_WITH)) {
      return createStartsWith_CI(aFieldName, aValue);
    }
    return createContains_CI(aFieldName, aValue);
  }

  @Override
  public final UserMessage getUserLabel() {
    return CompilationMessages.get_SearchStrategies_String_Code_Label(Severity.INFO);
  }

  @Override
  public final UserMessage getUserDescription() {
    return CompilationMessages.get_SearchStrategies_String_Code_Description(Severity.INFO);
  }

  @EBXReflection
  public static final class LxtCodeSpec extends SearchStrategySpecImpl<String>
      implements LxtSearchStrategySpecWithCompiler<String> {
    private String quickSearchOperation;

    public LxtCodeSpec() {
      super(
          SchemaTypeName.XS_STRING,
          SchemaTypeName.OSD_DATASET_NAME,
          SchemaTypeName.OSD_DATASPACE_KEY,
          SchemaTypeName.XS_NAME);
    }

    @Override
    public SearchStrategy<String> compile(boolean isMultivalued) {
      // With no compiler, an unparseable operation is silently replaced by contains and no message
      // is emitted.
      return compile(isMultivalued, null);
    }

    @Override
    public SearchStrategy<String> compile(
        boolean isMultivalued, SchemaCompiler aSchemaCompiler) {
      QuickSearchOperation operation;
      // An unset parameter defaults to contains; a set value must be parsed.
      if (quickSearchOperation == null) {
        operation = QuickSearchOperation.CONTAINS;
      } else {
        operation = QuickSearchOperation.parse(quickSearchOperation);
      }
      // A null parse result is reported as an ERROR naming the CODE strategy and the raw
      // parameter, then treated as contains so compilation still yields a strategy.
      if (operation == null) {
        String searchStrategyName = SearchStrategyKey.CODE.format();
        if (aSchemaCompiler != null) {
          aSchemaCompiler.addMessage(
              CompilationMessages.get_ExtensionSearch_Error_Unsupported_Parameter(
                  Severity.ERROR, searchStrategyName, quickSearchOperation));
        }
        operation = QuickSearchOperation.CONTAINS;
      }
      // Maps the operation and the flag to one of the four shared instances; for example,
      // STARTS_WITH with isMultivalued true returns CODE_MV_SW.
      if (operation.equals(QuickSearchOperation.CONTAINS)) {
        if (isMultivalued) {
          return CODE_MV_C;
        }
        return CODE_C;
      } else if (operation.equals(QuickSearchOperation.STARTS_WITH)) {
        if (isMultivalued) {
          return CODE_MV_SW;
        }
        return CODE_SW;
      }
      // Reached only if parse returns an operation other than CONTAINS or STARTS_WITH.
      throw new IllegalStateException("Could not instantiate the Code search strategy.");
    }

    @JavaBeanSpecProperty(
        documentationId = "schema.extension.search.strategy.parameter.search",
        resourceBundle = "com.valbenia.i18n.core",
        constraints = DmeQuickSearchOperationEnumeration.class)
    public void setQuickSearchOperation(String input) {
      // Stored without validation; checking happens in compile.
      this.quickSearchOperation = input;
    }

    @Override
    public boolean equals(Object other) {
      // Specs whose raw parameter strings differ are unequal even when the inherited state
      // matches; hashCode uses the same string to stay consistent.
      return super.equals(other)
          && Objects.equals(
              this.quickSearchOperation, ((LxtCodeSpec) other).quickSearchOperation);
    }

    @Override
    public int hashCode() {
      return Objects.hash(super.hashCode(), SearchStrategyKey.CODE, this.quickSearchOperation);
    }
  }
}
