/*
 * Looks up search strategy, stop-word and synonym declarations. Built-in strategies live in a
 * static map filled once during class initialization, and each declaration is passed to
 * SearchStrategyImpl.addCompatibleTypes before it is stored. Every other key names a module, which
 * is resolved through ModuleName and then asked through its own strategy, stop-words or synonyms
 * registry. The platform-wide stop-word and synonym listings walk every module returned by
 * VM.moduleHome.findAllModules. INSTANCE is the shared instance, and the class keeps no
 * per-instance state.
 */
package com.valbenia.cce.lucene.strategies;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.repository.Module;
import com.daldador.base.repository.ModuleName;
import com.daldador.boot.VM;
import com.valbenia.cce.lucene.strategies.registry.LffStopWordsModuleRegistry;
import com.valbenia.cce.lucene.strategies.registry.LffSynonymsModuleRegistry;
import com.valbenia.cce.lucene.strategies.registry.LxtSearchStrategyModuleRegistry;
import com.valbenia.search.strategy.SearchStrategyDeclaration;
import com.valbenia.search.strategy.SearchStrategyImpl;
import com.valbenia.search.strategy.SearchStrategyKey;
import com.valbenia.search.strategy.SearchStrategyRegistry;
import com.valbenia.search.strategy.SearchStrategySpec;
import com.valbenia.search.strategy.StopWordsDeclaration;
import com.valbenia.search.strategy.StopWordsKey;
import com.valbenia.search.strategy.SynonymDeclaration;
import com.valbenia.search.strategy.SynonymsKey;
import com.valbenia.ui.ModuleNotFoundException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Single stop access to all search strategies available.
 *
 */
public final class LxtSearchStrategyRegistryImpl implements SearchStrategyRegistry {

  /** Shared singleton */
  public static final SearchStrategyRegistry INSTANCE = new LxtSearchStrategyRegistryImpl();

  /**
   * This must be declared before the static block below, because static initializers run in text
   * order and registerBuiltInStrategy writes into this map. The map is written only during class
   * initialization. Registering the same key twice would keep the later declaration.
   */
  private static final Map<SearchStrategyKey, SearchStrategyDeclaration> BUILT_IN_STRATEGIES =
      new HashMap<>();

  static {
    // register all the built-in strategies
    registerBuiltInStrategy(SearchStrategyKey.TEXT, new LxtText.LxtTextSpec());
    registerBuiltInStrategy(SearchStrategyKey.CODE, new LxtCode.LxtCodeSpec());
    registerBuiltInStrategy(SearchStrategyKey.COLOR, new LxtColor.LxtColorSpec());
    registerBuiltInStrategy(SearchStrategyKey.DECIMAL, new LxtDecimal.LxtDecimalSpec());
    registerBuiltInStrategy(SearchStrategyKey.INT, new LxtInteger.LxtIntegerSpec());
    registerBuiltInStrategy(SearchStrategyKey.DATE, new LxtDate.LxtDateSpec());
    registerBuiltInStrategy(SearchStrategyKey.NAME, new LxtName.LxtNameSpec());
    registerBuiltInStrategy(SearchStrategyKey.EMAIL, new LxtEmail.LxtEmailSpec());
    registerBuiltInStrategy(SearchStrategyKey.HTML, new LxtHtml.LxtHtmlSpec());
    registerBuiltInStrategy(SearchStrategyKey.URI, new LxtBaseURI.LxtBaseURISpec());
    // LOCALE, BOOLEAN and ORESOURCE reuse constants from LxtCoreStrategySpec, while the other
    // entries build a new spec object.
    registerBuiltInStrategy(SearchStrategyKey.LOCALE, LxtCoreStrategySpec.LOCALE);
    registerBuiltInStrategy(SearchStrategyKey.BOOLEAN, LxtCoreStrategySpec.BOOLEAN);
    registerBuiltInStrategy(SearchStrategyKey.VOID, new LxtVoid.LxtVoidSpec());
    registerBuiltInStrategy(SearchStrategyKey.JARO_WINKLER, new LxtJaroWinkler.LxtJaroWinklerSpec());
    registerBuiltInStrategy(SearchStrategyKey.NGRAM, new LxtNGram.LxtNGramSpec());
    registerBuiltInStrategy(SearchStrategyKey.LEVENSHTEIN, new LxtLevenshtein.LxtLevenshteinSpec());
    registerBuiltInStrategy(SearchStrategyKey.SOUNDEX, new LxtSoundex.LxtSoundexSpec());
    registerBuiltInStrategy(SearchStrategyKey.DOUBLE_METAPHONE, new LxtDoubleMetaphone.LxtDoubleMetaphoneSpec());
    registerBuiltInStrategy(SearchStrategyKey.ORESOURCE, LxtCoreStrategySpec.RESOURCE);
  }

  /**
   * Registers what will be returned by {@link SearchStrategyRegistry#getBuiltInStrategies()}.
   *
   * @param aSearchStrategyKey The strategy unique key.
   * @param aSpec the specification to create the search strategy.
   */
  private static void registerBuiltInStrategy(
      SearchStrategyKey aSearchStrategyKey, SearchStrategySpec<?> aSpec) {
    // Pairs the key with its spec and hands the declaration to addCompatibleTypes, then stores it
    // under the same key so getBuiltInStrategy can find it.
    final SearchStrategyDeclaration declaration =
        SearchStrategyDeclaration.of(aSearchStrategyKey, aSpec);
    SearchStrategyImpl.addCompatibleTypes(declaration);
    BUILT_IN_STRATEGIES.put(aSearchStrategyKey, declaration);
  }

  @Override
  public final SearchStrategyDeclaration getStrategyOrNull(SearchStrategyKey aKey) {
    // A null key is rejected with an exception instead of producing a null result.
    if (aKey == null) {
      throw new IllegalArgumentException("Search strategy key must not be null.");
    }
    // Built-in keys never touch modules: they are answered from BUILT_IN_STRATEGIES, which gives
    // null for a built-in key that the static block did not register.
    if (aKey.isBuiltInStrategy()) {
      // Trying to get a built-in strategy
      return getBuiltInStrategy(aKey);
    }
    final String strategyModuleName = aKey.getModuleName();
    // A key that is not built-in and has an empty module name cannot be resolved, so it fails at
    // once with the formatted key in the message.
    if (StringUtils.isEmpty(strategyModuleName)) {
      throw new IllegalArgumentException(
          "Search strategy key '" + aKey.format() + "' requires a module to be resolved.");
    }
    final ModuleName moduleName = ModuleName.forString(strategyModuleName);
    // Trying to get the strategy from a module
    Module module;
    // A missing module is reported as an IllegalArgumentException wrapping the
    // ModuleNotFoundException, so callers see one exception type for bad keys.
    try {
      module = moduleName.resolve();
    } catch (ModuleNotFoundException ex) {
      throw new IllegalArgumentException(
          "Module defined in [" + aKey.format() + "] does not exist.", ex);
    }
    final LxtSearchStrategyModuleRegistry strategyRegistry = module.getSearchStrategyRegistry();
    return strategyRegistry.getStrategy(aKey);
  }

  @Override
  public final synchronized Collection<SearchStrategyDeclaration> getBuiltInStrategies() {
    // Returns a fresh ArrayList, so callers can change the result without altering the static map.
    // The order follows HashMap iteration, not registration order.
    return new ArrayList<>(BUILT_IN_STRATEGIES.values());
  }

  @Override
  public final Collection<SearchStrategyDeclaration> getModuleStrategies(Module aModule) {
    if (aModule == null) {
      throw new IllegalArgumentException("A module must be specified.");
    }
    return new ArrayList<>(aModule.getSearchStrategyRegistry().getModuleStrategies());
  }

  @Override
  public final StopWordsDeclaration getStopWordsOrNull(StopWordsKey aKey) {
    if (aKey == null) {
      throw new IllegalArgumentException("The specified key must not be null.");
    }
    // Stop-word keys have no built-in branch: every key must name a module, which is resolved the
    // same way as in getStrategyOrNull.
    final String moduleNameString = aKey.getModuleName();
    if (StringUtils.isEmpty(moduleNameString)) {
      throw new IllegalArgumentException(
          "Stop words key '" + aKey.format() + "' requires a module to be resolved.");
    }
    final ModuleName moduleName = ModuleName.forString(moduleNameString);
    // Trying to get the stop words from a module
    final Module module;
    try {
      module = moduleName.resolve();
    } catch (ModuleNotFoundException ex) {
      throw new IllegalArgumentException(
          "Module defined in [" + aKey.format() + "] does not exist.", ex);
    }
    final LffStopWordsModuleRegistry registry = module.getStopWordsRegistry();
    return registry.getStopWordsByKey(aKey);
  }

  @Override
  public Collection<StopWordsDeclaration> getStopWords() {
    ArrayList<StopWordsDeclaration> declarations = new ArrayList<>();
    // Gathers the stop words of every module found into one new list. Duplicates across modules
    // are kept, and the list is empty when no module is found.
    for (final Module module : VM.moduleHome.findAllModules()) {
      declarations.addAll(module.getStopWordsRegistry().getModuleStopWords());
    }
    return declarations;
  }

  @Override
  public final Collection<StopWordsDeclaration> getModuleStopWords(Module aModule) {
    if (aModule == null) {
      throw new IllegalArgumentException("A module must be specified.");
    }
    return new ArrayList<>(aModule.getStopWordsRegistry().getModuleStopWords());
  }

  @Override
  public final SynonymDeclaration getSynonymsOrNull(SynonymsKey aKey) {
    if (aKey == null) {
      throw new IllegalArgumentException("The specified key must not be null.");
    }
    final String moduleNameString = aKey.getModuleName();
    if (StringUtils.isEmpty(moduleNameString)) {
      throw new IllegalArgumentException(
          "Synonyms key '" + aKey.format() + "' requires a module to be resolved.");
    }
    final ModuleName moduleName = ModuleName.forString(moduleNameString);
    // Trying to get the synonyms from a module
    Module module;
    // Unlike the other lookups, the registry calls sit inside the try block, so any
    // ModuleNotFoundException they raise is wrapped the same way as one from resolve.
    try {
      module = moduleName.resolve();
      final LffSynonymsModuleRegistry registry = module.getSynonymsRegistry();
      return registry.getSynonyms(aKey);
    } catch (ModuleNotFoundException ex) {
      throw new IllegalArgumentException(
          "Module defined in [" + aKey.format() + "] does not exist.", ex);
    }
  }

  @Override
  public Collection<SynonymDeclaration> getSynonyms() {
    ArrayList<SynonymDeclaration> declarations = new ArrayList<>();
    // Same walk as getStopWords, gathering each module's synonyms into one new list.
    for (final Module module : VM.moduleHome.findAllModules()) {
      declarations.addAll(module.getSynonymsRegistry().getModuleSynonyms());
    }
    return declarations;
  }

  @Override
  public final Collection<SynonymDeclaration> getModuleSynonyms(Module aModule) {
    if (aModule == null) {
      throw new IllegalArgumentException("A module must be specified.");
    }
    // No copy is made here, unlike getModuleStopWords and getModuleStrategies: the registry's own
    // collection is returned.
    return aModule.getSynonymsRegistry().getModuleSynonyms();
  }

  private SearchStrategyDeclaration getBuiltInStrategy(SearchStrategyKey aKey) {
    // Reached from getStrategyOrNull only after the same built-in check, so this guard fires only
    // for another caller passing a module key.
    if (!aKey.isBuiltInStrategy()) {
      throw new IllegalArgumentException(
          "Specified strategy [" + aKey.format() + "] must be built-in.");
    }
    return BUILT_IN_STRATEGIES.get(aKey);
  }
}
