package com.daldador.base.schema.search.extension;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.Request;
import com.daldador.adaptation.RequestBridge;
import com.daldador.base.misc.EbxRuntimeException;
import com.daldador.base.misc.JavaBeanCompiler;
import com.daldador.base.misc.JavaBeanSpecification;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.repository.ModuleName;
import com.daldador.base.schema.definition.SimpleType;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.TNodeRootForInstance;
import com.daldador.base.schema.definition.TNodeRootForOccurrence;
import com.daldador.base.schema.definition.Type;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.daldador.base.validation.ValidationItem;
import com.daldador.base.validation.ValidationItemsIterator;
import com.valbenia.cce.cache.table.TblTable;
import com.valbenia.cce.lucene.strategies.LxtCompositeSearchStrategySpec;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.schema.DataModel;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.extensions.NewDataModelExtensionContext;
import com.valbenia.search.strategy.SearchStrategyDeclaration;
import com.valbenia.search.strategy.SearchStrategyKey;
import com.valbenia.search.strategy.SearchStrategySpec;
import com.valbenia.search.template.SearchTemplate;
import com.valbenia.search.template.SearchTemplateKey;

import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Parses the search extension of a data model, given as a {@link NewDataModelExtensionContext},
 * into a registry of search strategy specs per field and a registry of search template scopes.
 */
final class DmeSearchExtensionParser {

  /** Initial context with DM search settings to parse and validate. */
  private final NewDataModelExtensionContext context;

  /** Maps all DME paths to respective search strategies assigned in the the DME. */
  private final Map<Path, DmeSearchStrategySpecHolder<?>> nodeToStrategySpecHolder;

  /** Scopes of the search templates, by template key. */
  private final DmeSearchTemplateScopeRegistry scopeRegistry;

  /** The module of the extension dataset, used when a strategy key names no module. */
  private final String moduleName;

  /** A reference to the Extension Settings dataset. */
  private final Adaptation dataset;

  /** Read-only representation of the data model contained in the initial context. */
  private final DataModel mainDataModel;

  /**
   * Sticky flag. Shown code only ever sets it to true, and once set, later association records,
   * the default template scope and the spec registry are all skipped.
   */
  private boolean hasError;

  static DmeSearchExtensionParser createParser(NewDataModelExtensionContext aContext) {
    return new DmeSearchExtensionParser(aContext);
  }

  private DmeSearchExtensionParser(NewDataModelExtensionContext aContext) {
    context = aContext;
    mainDataModel = context.getDataModelContext().getDataModel();
    nodeToStrategySpecHolder = new ConcurrentHashMap<>();
    dataset = context.getExtensionContent().getExtensionDataset();
    moduleName = dataset.getModuleName();
    scopeRegistry = new DmeSearchTemplateScopeRegistry();
    hasError = false;
  }

  /**
   * Reads the associations of the extension dataset into the strategy and scope registries, then
   * adds every table of the data model to the scope of the default template.
   *
   * <p>If the search configuration is wrong, error messages with its details are added to the data
   * model context.
   */
  public DmeSearchExtensionParser parse() {
    parseSpecsFromTemplates();

    addScopeForDefaultTemplate();

    return this;
  }

  /** Adds all module roots as scope for the default template. */
  private void addScopeForDefaultTemplate() {
    // After any error the default template gets no scope, so a partial configuration is not
    // widened.
    if (hasErrors()) {
      return;
    }

    List<TNodeRootForOccurrence> tableRoots =
        ((TNodeRootForInstance) mainDataModel.getRootNode()).getTableRoots();
    // Each table root is added as its own scope under the default key, with no field restrictions.
    for (TNodeRootForOccurrence tableRoot : tableRoots) {
      DmeSearchTemplateScope scope = new DmeSearchTemplateScope();
      scope.addTable(tableRoot, Collections.emptySet());
      scopeRegistry.addScope(SearchTemplate.defaultKey(), scope);
    }
  }

  /** Returns all strategy specs mapped from respective nodes. */
  DmeSearchStrategySpecRegistry getStrategySpecRegistry() {
    // The registry is rebuilt on every call, and it is empty whenever an error was recorded.
    return buildSpecRegistry(nodeToStrategySpecHolder.entrySet());
  }

  /** Returns the map of all search scopes used by the module DM. */
  DmeSearchTemplateScopeRegistry getTemplateScopeRegistry() {
    return scopeRegistry;
  }

  NewDataModelExtensionContext getContext() {
    return context;
  }

  private void parseSpecsFromTemplates() {
    TblTable table = DmeSearchHelper.lookupAssociationTableOrNull(dataset);
    // A missing association table is a setup fault. It is thrown rather than reported to the data
    // model context.
    if (table == null) {
      throw new IllegalStateException(
          "The " + "association" + " table is missing.");
    }

    final Request request = table.createRequest();

    // Records are handled in request order, and order matters: a later record with no strategy of
    // its own reuses the default spec that earlier records left for the same field path.
    RequestBridge.forEach(request, this::addToRegistries);
  }

  private void addToRegistries(Adaptation anAssociationRecord) {
    if (hasErrors()) {
      return;
    }
    final SearchTemplateKey templateKey = extractTemplateKey(anAssociationRecord);

    // The stored field path is relative and is resolved from the root.
    final Path fieldPath =
        Path.ROOT.add(anAssociationRecord.getString(DmeSearchSchemaDefinition._association_fieldPath));
    final SearchStrategySpec<?> spec = extractSearchStrategySpec(anAssociationRecord, fieldPath);

    // Errors are checked again because extracting the spec can record messages. A null spec with
    // no error recorded skips the record silently.
    if (null != spec && !hasErrors()) {
      // The spec is stored before the field node is looked up. If the node is missing, the stored
      // holder is still there, but getStrategySpecRegistry returns an empty registry once the
      // error flag is set.
      addToStrategySpecRegistry(templateKey, fieldPath, spec);
      addToScopeRegistry(templateKey, fieldPath);
    }
  }

  private void addToScopeRegistry(SearchTemplateKey aTemplateKey, Path aFieldPath) {
    final SchemaNode fieldNode = lookupNodeInMainDataModel(aFieldPath);
    if (hasErrors()) {
      return;
    }
    scopeRegistry.addField(aTemplateKey, fieldNode, aFieldPath);
  }

  private SearchTemplateKey extractTemplateKey(Adaptation anAssociationRecord) {
    String key = anAssociationRecord.getString(DmeSearchSchemaDefinition._association_searchTemplatePath);
    return SearchTemplateKey.parse(key);
  }

  /**
   * Precedence: a strategy key containing "@", then a parameterized strategy record, then the
   * field datatype.
   */
  private SearchStrategySpec<?> extractSearchStrategySpec(
      Adaptation anAssociationRecord, Path aFieldPath) {

    // firstly, tries to infer the search strategy from the "Strategy key" field
    String strategyName =
        anAssociationRecord.getString(DmeSearchSchemaDefinition._association_searchStrategyPath);

    final SearchStrategySpec<?> strategyWithoutParameter =
        lookupStrategyFromKeyOrNull(strategyName);

    // Checks messages from "lookupStrategyFromKeyOrNull" method
    if (hasErrors()) {
      return null;
    }
    if (strategyWithoutParameter != null) {
      // a non-parameterized strategy has been found
      return strategyWithoutParameter;
    }

    // secondly, tries to infer the search strategy from the "parameterized strategy" field
    Adaptation strategyRecord = DmeSearchHelper.getStrategyRecordOrNull(anAssociationRecord);

    // thirdly tries to infer the search strategy from the field Datatype
    if (strategyRecord == null) {
      return lookupStrategyFromDatatype(aFieldPath);
    }

    return lookupStrategyInExtensionDataset(strategyRecord);
  }

  // Looks for a parameterized strategy in the "parameterized" strategies table
  private SearchStrategySpec<?> lookupStrategyInExtensionDataset(Adaptation aStrategyRecord) {
    // The parameter list must not be null, because setBeanParameters iterates it without a check.
    List<DmeSearchStrategyParameterBean> properties =
        (List<DmeSearchStrategyParameterBean>) aStrategyRecord.get(DmeSearchSchemaDefinition._searchStrategy_parametersPath);
    String key = aStrategyRecord.getString(DmeSearchSchemaDefinition._searchStrategy_keyPath);

    // An unknown key in the parameterized table throws IllegalArgumentException, while an unknown
    // key in the association record throws IllegalStateException.
    final SearchStrategyDeclaration declaration = lookupStrategyDeclaration(SearchStrategyKey.parse(key));
    return initializeStrategySpec(declaration, properties);
  }

  // Looks for a non-parameterized strategy in all declared strategies
  private SearchStrategySpec<?> lookupStrategyFromKeyOrNull(String aStrategyKey) {

    SearchStrategyKey key;

    // A key without "@" is treated as no key. Parsing falls through to the parameterized record
    // and then to the datatype, with no message.
    if (!isValidStrategyKey(aStrategyKey)) {
      return null;
    }

    try {
      key = SearchStrategyKey.parse(aStrategyKey);
    } catch (IllegalArgumentException aE) {
      // A key that contains "@" but does not parse stops all parsing with an exception instead of
      // adding a compilation message.
      throw new IllegalStateException("The search strategy key [" + aStrategyKey + "] is not valid. ",
          aE);
    }

    final SearchStrategyDeclaration decl = SearchStrategyDeclaration.forKey(key);

    if (decl == null) {
      throw new IllegalStateException("The search strategy key [" + aStrategyKey +
          "] has no registered search strategy. ");
    }

    // Strategies found by key alone take no bean properties.
    return initializeStrategySpec(decl, Collections.emptyList());
  }

  // Looks for the default strategy in the specs map
  private SearchStrategySpec<?> lookupStrategyFromDatatype(Path aFieldPath) {

    // firstly returns the default search strategy if there is only one search
    // strategy declared on the node
    DmeSearchStrategySpecHolder<?> specHolder = nodeToStrategySpecHolder.get(aFieldPath);
    // A default spec already collected for this field from an earlier record wins over the
    // datatype, so the field keeps one strategy across templates.
    if (specHolder != null) {
      SearchStrategySpec<?> defaultSpec = specHolder.getDefaultSpec();
      if (defaultSpec != null) {
        return defaultSpec;
      }
    }

    // secondly, tries to infer the search strategy from the datatype of the field node
    TNode fieldNode = (TNode) lookupNodeInMainDataModel(aFieldPath);

    if (hasErrors()) {
      return null;
    }

    final Type type = fieldNode.getType();

    // Only simple types can map to a strategy. Complex nodes abort parsing.
    if (!(type instanceof SimpleType)) {
      throw new IllegalStateException(
          "Specified node " + fieldNode + "must be of a simple type.");
    }

    final SimpleType simpleType = (SimpleType) type;

    final DmeSimpleTypeVisitor simpleTypeVisitor = new DmeSimpleTypeVisitor(fieldNode);
    simpleType.accept(simpleTypeVisitor);

    return simpleTypeVisitor.getSpec();
  }

  private SchemaNode lookupNodeInMainDataModel(Path aFieldPath) {
    if (mainDataModel == null) {
      throw new IllegalStateException(
          "Could not retrieve the default datatype of field [" + aFieldPath + "].");
    }

    SchemaNode node = mainDataModel.getRootNode().getNode(aFieldPath);
    // A missing field is reported as a user message rather than thrown. Null is returned, so
    // callers must check hasErrors before using the node.
    if (node == null) {
      UserMessage fieldNotFoundMsg = CompilationMessages.get_ExtensionSearch_Error_Field_DoesNotExist(Severity.ERROR,
              aFieldPath.format());
      getContext().getDataModelContext().addMessage(fieldNotFoundMsg);
      setErrorState(true);
    }
    return node;
  }

  // Builds the mapping between field nodes and their search strategy specs
  private DmeSearchStrategySpecRegistry buildSpecRegistry(
      Set<Map.Entry<Path, DmeSearchStrategySpecHolder<?>>> searchStrategySpecsForNode) {

    DmeSearchStrategySpecRegistry searchStrategySpecRegistryInDataModel = new DmeSearchStrategySpecRegistry();

    if (hasErrors()) {
      return searchStrategySpecRegistryInDataModel;
    }

    for (Map.Entry<Path, DmeSearchStrategySpecHolder<?>> specForNode : searchStrategySpecsForNode) {

      final Path nodePath = specForNode.getKey();
      final DmeSearchStrategySpecHolder<?> specsHolder = specForNode.getValue();

      SearchStrategySpec<?> strategySpec = null;

      // The node is associated to only one search strategy spec => all rules
      // share the same unique search strategy
      if (specsHolder.isSimple()) {
        strategySpec = specsHolder.getDefaultSpec();
      }
      // the node is associated to several search strategy specs on rules
      else {
        strategySpec = new LxtCompositeSearchStrategySpec<>(specsHolder);
      }

      // Only reachable when a simple holder has no default spec.
      if (strategySpec == null) {
        throw new EbxRuntimeException(
            "Unable to assign the strategySpec to its node [" + nodePath + "].");
      }

      searchStrategySpecRegistryInDataModel.registerStrategySpec(nodePath, strategySpec);
    }

    return searchStrategySpecRegistryInDataModel;
  }

  private SearchStrategyDeclaration lookupStrategyDeclaration(SearchStrategyKey aKey) {
    SearchStrategyDeclaration strategyDeclaration = SearchStrategyDeclaration.forKey(aKey);

    if (strategyDeclaration == null) {
      throw new IllegalArgumentException(
          "No search strategy is declared with the key [" + aKey.format() + "].");
    }
    return strategyDeclaration;
  }

  private SearchStrategySpec<?> initializeStrategySpec(
      final SearchStrategyDeclaration aStrategyDeclaration,
      final List<DmeSearchStrategyParameterBean> aStrategyProperties) {

    Class<? extends SearchStrategySpec<?>> aStrategySpecClass =
        aStrategyDeclaration.getClassForStrategySpec();
    // The module named in the strategy key wins. A key with no module falls back to the module of
    // the extension dataset.
    String moduleName = aStrategyDeclaration.getStrategyKey().getModuleName();
    moduleName = StringUtils.getOrDefault(moduleName, this.moduleName);

    final JavaBeanSpecification strategySpecBean =
        new JavaBeanSpecification(
            aStrategySpecClass.getName(),
            ModuleName.forString(moduleName));

    setBeanParameters(strategySpecBean, aStrategyProperties);

    final JavaBeanCompiler compiler = new JavaBeanCompiler(toString());
    final Object bean = strategySpecBean.createBeanAndInitializeIt(compiler);

    // Every ERROR item becomes its own message. If the bean is null but no item is reported, null
    // is returned with no message and no error flag.
    if (compiler.hasErrors() || bean == null) {
      ValidationItemsIterator items = compiler.getReport().getItemsOfSeverityOrMore(Severity.ERROR);
      while (items.hasNext()) {
        ValidationItem item = items.next();
        String errorMessage = item.getMessage().formatMessage(Locale.getDefault());
        // Only the first line of each compiler message is kept. With a limit of 2, "bad value\nat
        // ..." yields "bad value".
        String[] errorMessageLines = errorMessage.split(System.lineSeparator(), 2);
        getContext().getDataModelContext().addMessage(
            CompilationMessages.get_ExtensionSearch_Error_Parser(
            Severity.ERROR,
            aStrategyDeclaration.getStrategyKey().format(),
            errorMessageLines[0]));
        setErrorState(true);
      }
    }
    return  (SearchStrategySpec<?>) bean;
  }

  private void setBeanParameters(JavaBeanSpecification factorySpec,
      List<DmeSearchStrategyParameterBean> aStrategyProperties) {

    for (final DmeSearchStrategyParameterBean strategyProperty : aStrategyProperties) {
      String parameterName = strategyProperty.getName();
      String value = strategyProperty.getValue();

      factorySpec.addProperty(parameterName, value);
    }
  }

  private void addToStrategySpecRegistry(
      SearchTemplateKey aSearchTemplateKey,
      Path aFieldPath,
      SearchStrategySpec aSearchStrategySpec) {
    DmeSearchStrategySpecHolder<?> holder = nodeToStrategySpecHolder.get(aFieldPath);
    if (holder == null) {
      holder = new DmeSearchStrategySpecHolder<>();
      // On a fresh holder the add cannot collide, so its result is not checked.
      holder.addSpec(aSearchTemplateKey, aSearchStrategySpec);
      nodeToStrategySpecHolder.put(aFieldPath, holder);
    } else {
      boolean addValid = holder.addSpec(aSearchTemplateKey, aSearchStrategySpec);
      // A false result means this template key already has a spec for the field. That
      // configuration conflict aborts parsing.
      if (!addValid) {
        SearchStrategySpec<?> duplicateSpecOrNull = holder.getSpec(aSearchTemplateKey);
        throw new IllegalStateException("The field [" + aFieldPath + "] defines several search " +
            "strategies [" + duplicateSpecOrNull.toString() + "," + aSearchStrategySpec.toString() + "]" +
            " for the same search template key : [" + aSearchTemplateKey.getName() + "]" );
      }
    }
  }

  private boolean isValidStrategyKey(String aStrategyName) {
    return (null != aStrategyName && aStrategyName.contains("@"));
  }

  private void setErrorState(boolean hasError) {
    this.hasError = hasError;
  }

  public boolean hasErrors() {
    return hasError;
  }
}
