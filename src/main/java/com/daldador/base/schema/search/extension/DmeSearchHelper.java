package com.daldador.base.schema.search.extension;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.PrimaryKey;
import com.daldador.adaptation.Request;
import com.daldador.adaptation.RequestResult;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.daldador.base.text.bean.LabelDescription;
import com.daldador.boot.VM;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.table.TblTable;
import com.valbenia.i18n.LinkToDocumentationBridge;
import com.valbenia.i18n.LinksToDocumentation;
import com.valbenia.i18n.manager.UiMessages;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidationOnTable;
import com.valbenia.schema.Path;
import com.valbenia.schema.PathAccessException;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.SchemaTypeName;
import com.valbenia.search.strategy.SearchStrategyDeclaration;
import com.valbenia.search.strategy.SearchStrategyKey;
import com.valbenia.search.strategy.SearchStrategySpec;
import com.valbenia.search.strategy.StopWordsKey;
import com.valbenia.search.strategy.SynonymsKey;
import com.valbenia.search.template.SearchTemplate;
import com.valbenia.search.template.SearchTemplateKey;
import com.valbenia.tools.StreamUtils;
import com.valbenia.ui.UIFormLabelSpec;
import com.valbenia.ui.UIFormLabelSpecBridge;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.StringJoiner;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.stream.Stream;

/**
 * Static-only helper for the search extension's strategy, association and template data.
 */
@EBXInternalAPI
public final class DmeSearchHelper {

  /** Default order in which to display search strategies. Strategies not in the list are below. */
  private static final List<SearchStrategyKey> STRATEGY_DISPLAY_PRIORITY =
      List.of(
          SearchStrategyKey.VOID,
          SearchStrategyKey.CODE,
          SearchStrategyKey.NAME,
          SearchStrategyKey.TEXT);

  /**
   * Throwing here means even a reflective call cannot produce an instance.
   */
  private DmeSearchHelper() {
    throw new IllegalStateException("Cannot be instantiated");
  }

  /**
   * Sort a list of search strategies (available for a node) by priority and alphabetically between
   * themselves.
   *
   * @param strategies list of search strategies to be sorted
   */
  public static void sortStrategiesByLabel(List<SearchStrategyDeclaration> strategies) {
    // Sorts in place. Ties on display priority are ordered by the declaration's toString(), not by
    // its user label.
    strategies.sort(
        Comparator.comparingInt(DmeSearchHelper::getStrategyDisplayPriority)
            .thenComparing(Object::toString));
  }

  /**
   * With four listed keys: VOID gives 0 and TEXT gives 3, an unlisted built-in key gives 4 and an
   * unlisted non-built-in key gives 5.
   */
  private static int getStrategyDisplayPriority(SearchStrategyDeclaration aStrategyDeclaration) {
    final SearchStrategyKey strategyKey = aStrategyDeclaration.getStrategyKey();

    int priority = STRATEGY_DISPLAY_PRIORITY.indexOf(strategyKey);
    if (priority == -1) {
      priority = STRATEGY_DISPLAY_PRIORITY.size();
    }

    // Any key that is not built-in moves one slot down, so custom strategies follow built-ins of
    // the same rank.
    if (!strategyKey.isBuiltInStrategy()) {
      priority++;
    }

    return priority;
  }

  /**
   * Returns the default strategy of a node, or {@code null} if no default strategy is declared.
   *
   * @param fieldNode node to check
   * @return default strategy if any, {@code null} otherwise
   */
  public static SearchStrategyDeclaration getDefaultStrategyOrNull(TNode fieldNode) {
    // When no default spec is declared, the result is null whatever the node declares.
    SearchStrategySpec<?> defaultSpec = SearchStrategySpec.defaultSpecFrom(fieldNode);
    Set<SearchStrategyDeclaration> declarations = SearchStrategyDeclaration.forNode(fieldNode);

    if (null == defaultSpec) {
      return null;
    }

    // Returns null when no declaration's spec class matches the default spec.
    return lookupStrategyDeclaration(declarations, defaultSpec);
  }

  /**
   * Returns the search strategies that are available for the specified type and defined on the
   * specified table.
   *
   * @param strategyTable table containing search strategies
   * @param typeName name of the schema type to check
   * @return stream of search strategies, if any
   */
  public static Stream<Adaptation> lookupStrategiesForType(
      final TblTable strategyTable, final SchemaTypeName typeName) {
    // return immediately when params are null
    if (null == strategyTable || null == typeName) {
      return Stream.empty();
    }
    final Set<SearchStrategyDeclaration> strategies = SearchStrategyDeclaration.forType(typeName);
    // An empty set would otherwise build an empty predicate, which is not a valid query.
    if (strategies.isEmpty()) {
      return Stream.empty();
    }
    return lookupStrategiesForDeclarations(strategyTable, strategies);
  }

  /**
   * Returns the strategy records whose key matches available search strategies for the specified
   * node. Note: Built-in strategies won't be returned by this method.
   *
   * @param strategyTable table containing search strategies to be defined
   * @param aNode node whose search strategies must be retrieved
   * @return stream of strategy records for strategy declarations found on the node
   */
  public static Stream<Adaptation> lookupStrategiesForNode(TblTable strategyTable, SchemaNode aNode) {
    // return immediately when params are null
    if (null == strategyTable || null == aNode) {
      return Stream.empty();
    }
    final Set<SearchStrategyDeclaration> strategies = SearchStrategyDeclaration.forNode(aNode);
    if (strategies.isEmpty()) {
      return Stream.empty();
    }
    return lookupStrategiesForDeclarations(strategyTable, strategies);
  }

  /**
   * Builds "keyPath = 'k1' or keyPath = 'k2'" with one term per declaration. Keys are inserted
   * verbatim between single quotes.
   */
  private static Stream<Adaptation> lookupStrategiesForDeclarations(
      TblTable strategyTable, Set<SearchStrategyDeclaration> aStrategies) {
    StringJoiner predicate = new StringJoiner(" or ");
    for (SearchStrategyDeclaration strategy : aStrategies) {
      predicate.add(
          DmeSearchSchemaDefinition._searchStrategy_keyPath.format()
              + " = '"
              + strategy.getStrategyKey().format()
              + "'");
    }
    // Records with errors in their validation report are left out.
    return streamRecords(strategyTable, predicate.toString(), false);
  }

  /**
   * Computes the label for the strategy, retrieved from its record (if not error or {@code null}),
   * or with its available declaration.
   *
   * @param aStrategyRecord the search strategy record
   * @param aStrategyKeyValue the strategy key.
   * @return the strategy label.
   */
  public static UserMessage computeStrategyLabel(
      final Adaptation aStrategyRecord, final String aStrategyKeyValue) {
    // The fallback runs only when the record is null or has errors. An unparsable key, or one with
    // no declaration, yields the raw key value as its label.
    return computeStrategyLabel(
        aStrategyRecord,
        () -> {
          final SearchStrategyKey key = parseStrategyKeyOrNull(aStrategyKeyValue);
          if (key == null) {
            return UserMessage.createInfo(aStrategyKeyValue);
          }
          final SearchStrategyDeclaration declaration = SearchStrategyDeclaration.forKey(key);
          if (declaration == null) {
            return UserMessage.createInfo(aStrategyKeyValue);
          }
          return declaration.getUserLabel();
        });
  }

  private static UserMessage computeStrategyLabel(
      final Adaptation aStrategyRecord, final Supplier<UserMessage> getDefaultMessage) {
    // Only ERROR items force the fallback; warnings still let the record's own label be used.
    if (aStrategyRecord == null
        || aStrategyRecord.getValidationReport().hasItemsOfSeverity(Severity.ERROR)) {
      final UserMessage defaultMessage = getDefaultMessage.get();
      if (defaultMessage != null) {
        return defaultMessage;
      }
      // Reached only when the fallback supplier returns null.
      throw new IllegalArgumentException(
          "The search strategy label needs at least a strategy record or a strategy declaration"
              + " to be computed. ");
    }
    final String strategyName =
        aStrategyRecord.getString(DmeSearchSchemaDefinition._searchStrategy_namePath);
    final LabelDescription configuredLabelDescription =
        (LabelDescription)
            aStrategyRecord.get(DmeSearchSchemaDefinition._searchStrategy_documentationPath);
    // The record's name is the label whenever no documentation or no label is configured.
    if (configuredLabelDescription == null) {
      return UserMessage.createInfo(strategyName);
    }
    final UserMessage configuredLabel = configuredLabelDescription.getLabelAsUserMessage();
    if (configuredLabel == null) {
      return UserMessage.createInfo(strategyName);
    }
    return configuredLabel;
  }

  /**
   * Retrieves the search strategy associations table value in the extension data.
   *
   * @param extensionDataset extension data set value
   * @return search strategy associations table
   */
  public static TblTable lookupAssociationTableOrNull(Adaptation extensionDataset) {
    if (extensionDataset == null) {
      return null;
    }
    try {
      // Suppress type check: do not raise an exception if the table is not a TblTable
      Object maybeAssociationTable =
          extensionDataset.get(DmeSearchSchemaDefinition._associationPath);
      // The path may hold something other than a table; any non-TblTable value is treated as
      // absent.
      if (!(maybeAssociationTable instanceof TblTable)) {
        return null;
      }

      return (TblTable) maybeAssociationTable;
    } catch (PathAccessException ex) {
      return null;
    }
  }

  /**
   * Retrieves the search strategy table value in the extension data.
   *
   * @param extensionDataset extension data set value
   * @return search strategy table
   */
  public static TblTable lookupStrategyTableOrNull(Adaptation extensionDataset) {
    if (extensionDataset == null) {
      return null;
    }
    try {
      // Suppress type check: do not raise an exception if the table is not a TblTable
      Path path = DmeSearchSchemaDefinition._searchStrategyTablePath;
      Object maybeStrategyTable = extensionDataset.get(path);
      // Same contract as lookupAssociationTableOrNull: a wrong type or a missing path gives null.
      if (!(maybeStrategyTable instanceof TblTable)) {
        return null;
      }

      return (TblTable) maybeStrategyTable;
    } catch (PathAccessException ex) {
      return null;
    }
  }

  /**
   * Returns the search strategy record corresponding to an association.</br>
   * Returns {@code null} if:
   * <ul>
   * <li>the associated strategy key is not found in current data set.</li>
   * <li>the search strategy refers to a built-in strategy.</li>
   * </ul>
   *
   * @param associationOccurrence table occurrence representing the association record
   * @return the search strategy or {@code null}
   */
  public static Adaptation getStrategyRecordOrNull(Adaptation associationOccurrence) {
    String searchStrategyName =
        associationOccurrence.getString(DmeSearchSchemaDefinition._association_searchStrategyPath);
    if (searchStrategyName == null) {
      return null;
    }
    // The strategy table is read from the same dataset as the association table. The cast fails if
    // that value is not a TblTable.
    TblTable searchStrategyTable =
        (TblTable)
            associationOccurrence
                .getContainerTable()
                .getContainerAdaptation()
                .get(DmeSearchSchemaDefinition._searchStrategyTablePath);
    // The stored strategy name is used as the strategy's primary key.
    return searchStrategyTable.lookupAdaptationByPrimaryKey(
        PrimaryKey.parseString(searchStrategyName));
  }

  private static SearchStrategyDeclaration lookupStrategyDeclaration(
      Set<SearchStrategyDeclaration> someStrategyDeclarations,
      SearchStrategySpec<?> aStrategySpec) {
    for (SearchStrategyDeclaration declaration : someStrategyDeclarations) {
      // The match is on exact class equality, so a subclass of the spec's class matches nothing.
      // The first match in set iteration order wins.
      if (declaration.getClassForStrategySpec().equals(aStrategySpec.getClass())) {
        return declaration;
      }
    }
    return null;
  }

  /**
   * Returns the targeted data space record stream according to a query, filtering out invalid
   * records.
   *
   * @param aTable the targeted table
   * @param aPredicate query predicate
   * @param allowsSeverityError allows invalid (ie. error severity in validation report) occurrences
   * @return a stream of all matching adaptations, filtered by resource severity
   */
  public static Stream<Adaptation> streamRecords(
      final TblTable aTable, final String aPredicate, final boolean allowsSeverityError) {
    // Passing false drops records with ERROR or higher items; passing true keeps every match.
    return StreamUtils.of(aTable.createRequestResult(aPredicate))
        .filter(
            record ->
                allowsSeverityError
                    || !record
                        .getValidationReport()
                        .hasItemsOfSeverityOrMore(Severity.ERROR));
  }

  /**
   * Computes the {@link UIFormLabelSpec} for a template.
   *
   * @param aTemplate the search template to computed the UIFormLabelSpec for
   * @param cxt the UI building context
   * @return The UIFormLabelSpec for the provided template
   */
  public static UIFormLabelSpec getTemplateLabelSpec(SearchTemplate aTemplate, UIBuilder cxt) {
    final UserMessage templateLabel = aTemplate.getUserLabel();
    final UIFormLabelSpec.DocumentationPane documentationPane =
        new UIFormLabelSpec.DocumentationPane(templateLabel);
    documentationPane.setDescription(aTemplate.getUserDescription());
    final String linkToDocumentation =
        LinkToDocumentationBridge.getURL(LinksToDocumentation.REFERENCES.INDEXING, cxt);
    UIFormLabelSpecBridge.addLinkInPane(
        documentationPane,
        UiMessages.get_UiForm_DocumentationPane_LinkButton_Label(),
        linkToDocumentation);
    // The template label serves both as the pane title and as the form label.
    return new UIFormLabelSpec(documentationPane, templateLabel);
  }

  /**
   * Computes the sorted list of search strategy names available on the node.
   *
   * @param aNode node to compute search strategy names
   * @return list of the node's defined search strategy names
   */
  public static List<String> getStrategyNamesForNode(AdaptationTable strategyTable, SchemaNode aNode) {
    // Get available strategy names (built-in + record defined ones)
    List<String> searchStrategies = new ArrayList<>();

    // Copied into a new list because the sort works in place.
    final List<SearchStrategyDeclaration> builtInStrategies =
        new ArrayList<>(SearchStrategyDeclaration.forNode(aNode));

    sortStrategiesByLabel(builtInStrategies);
    // Built-in keys come first in display order, then record-defined names in query order.
    builtInStrategies.forEach(strategy -> searchStrategies.add(strategy.getStrategyKey().format()));

    final Stream<Adaptation> customSearchStrategies =
        DmeSearchHelper.lookupStrategiesForNode((TblTable) strategyTable, aNode);

    customSearchStrategies.forEach(
        adaptation ->
            searchStrategies.add(
                adaptation.getString(DmeSearchSchemaDefinition._searchStrategy_namePath)));
    // Drops names with this prefix from both groups.
    searchStrategies.removeIf(name -> name.startsWith("ebx-addon-tese@"));

    return searchStrategies;
  }

  /**
   * Yields "fieldPath = 'x' and templateKey = 'y'". Both values are inserted verbatim between
   * single quotes.
   */
  public static String getPKPredicateForAssociation(String fieldPath, String aTemplateKey) {
    return String.format(
        "%s = '%s' and %s = '%s'",
        DmeSearchSchemaDefinition._association_fieldPath.format(),
        fieldPath,
        DmeSearchSchemaDefinition._searchTemplateKey.format(),
        aTemplateKey);
  }

  /**
   * Evaluates a function for all records of a table.
   *
   * <p>When the function returns a message, this message is added to the current context.
   *
   * @param aContext the validation context
   * @param checkRecord validation function
   */
  public static void checkTable(
      ValueContextForValidationOnTable aContext, Function<ValueContext, UserMessage> checkRecord) {
    Request request = aContext.getTable().createRequest();

    // try-with-resources closes the result even when checkRecord throws.
    try (RequestResult requestResult = request.execute()) {
      for (; ; ) {
        Adaptation adaptation = requestResult.nextAdaptation();
        // A null adaptation marks the end of the result.
        if (adaptation == null) {
          break;
        }
        ValueContext valueContext = adaptation.createValueContext();
        UserMessage message = checkRecord.apply(valueContext);
        // A null message means the record passed the check.
        if (message != null) {
          aContext.addMessage(message);
        }
      }
    }
  }

  /**
   * Checks if the given string is considered a valid format for a search strategy key. A valid
   * format means:
   *
   * <ul>
   *   <li>the string must contain the separator <code>'@'</code> used in format of the search
   *       strategy (eg. <code>myStrategy@tableName</code>)
   * </ul>
   *
   * @param aStrategyKey the search strategy key to be checked
   * @return {@code true} if the input string has a valid format, {@code false} otherwise
   */
  public static boolean isValidStrategyKey(String aStrategyKey) {
    // Only looks for '@', so "a@" or "@" pass. A null input throws NullPointerException.
    return aStrategyKey.contains("@");
  }

  /**
   * Parse the given string representing a search strategy key as a {@link SearchStrategyKey} object.
   *
   * @param aSearchStrategyKey the string representing the search strategy key
   * @return the parsed key, or {@code null} if it cannot be parsed.
   */
  public static SearchStrategyKey parseStrategyKeyOrNull(String aSearchStrategyKey) {
    // Strings without '@' return null without a parse attempt or a warning.
    if (!isValidStrategyKey(aSearchStrategyKey)) {
      return null;
    }
    SearchStrategyKey key = null;
    try {
      key = SearchStrategyKey.parse(aSearchStrategyKey);
    } catch (IllegalArgumentException aE) {
      VM.log.kernelWarn(
          "Can't parse the search strategy key ["
              + aSearchStrategyKey
              + "] because of "
              + aE.getMessage());
    }
    return key;
  }

  /**
   * Parse the given string representing a search template key as a object SearchTemplateKey.
   *
   * @param aSearchTemplateKey the string representing search template
   * @return the parsed object, or {@code null} if it cannot be parsed.
   */
  public static SearchTemplateKey parseTemplateKeyOrNull(String aSearchTemplateKey) {
    SearchTemplateKey key = null;
    try {
      // No format pre-check here: every failure is logged as a warning before null is returned.
      key = SearchTemplateKey.parse(aSearchTemplateKey);
    } catch (IllegalArgumentException aE) {
      VM.log.kernelWarn(
          "Can't parse the search template key ["
              + aSearchTemplateKey
              + "] because of "
              + aE.getMessage());
    }
    return key;
  }

  /**
   * Parse the given string representing a stop words key as a object StopWordsKey.
   *
   * @param aStopWordsKey the string representing stop words key
   * @return the parsed object, or {@code null} if it cannot be parsed.
   */
  public static StopWordsKey parseStopWordsKeyOrNull(String aStopWordsKey) {
    StopWordsKey key = null;
    try {
      key = StopWordsKey.parse(aStopWordsKey);
    } catch (IllegalArgumentException aE) {
      VM.log.kernelWarn(
          "Can't parse the search strategy key [" + aStopWordsKey + "] because of " + aE.getMessage());
    }
    return key;
  }

  /**
   * Parse the given string representing a synonyms key as a object SynonymsKey.
   *
   * @param aSynonymsKey the string representing synonyms key
   * @return the parsed object, or {@code null} if it cannot be parsed.
   */
  public static SynonymsKey parseSynonymsKeyOrNull(String aSynonymsKey) {
    SynonymsKey key = null;
    try {
      key = SynonymsKey.parse(aSynonymsKey);
    } catch (IllegalArgumentException aE) {
      VM.log.kernelWarn(
          "Can't parse the search strategy key [" + aSynonymsKey + "] because of " + aE.getMessage());
    }
    return key;
  }

  /**
   * Wraps the label in brackets: "code" gives "[code]".
   */
  public static UserMessage getBuiltInStrategyStyle(String aStrategyLabel) {
    return UserMessage.createInfo("[" + aStrategyLabel + "]");
  }
}
