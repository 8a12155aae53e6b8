package com.valbenia.cce.lucene.strategies.analysis;

import com.daldador.org.apache.lucene.analysis.TokenFilterFactory;
import com.daldador.org.apache.lucene.analysis.TokenStream;
import com.daldador.org.apache.lucene.analysis.synonym.SynonymGraphFilter;
import com.daldador.org.apache.lucene.analysis.synonym.SynonymMap;
import com.valbenia.cce.lucene.strategies.registry.LffSynonymDeclaration;
import com.valbenia.search.strategy.AnalyzerParameterType;
import com.valbenia.search.strategy.SearchStrategyRegistry;
import com.valbenia.search.strategy.SynonymsKey;

import java.io.IOException;
import java.util.Map;

/**
 * Factory for a {@link SynonymGraphFilter} filtering to the given {@link SynonymMap}. A declared
 * and custom dictionary can be used.
 *
 * <p>The parameters are:<br>
 *
 * <ul>
 *   <li>ignoreCase = true | false (true by default)
 *   <li>{@link AnalyzerParameterType#SYNONYMS_KEY} = a {@link SynonymMap} key
 * </ul>
 *
 * <br>
 */
public final class LffSynonymGraphFilterFactory extends TokenFilterFactory {

  /**
   * Built once, and returned for every declaration whose synonym map is null.
   */
  private static final SynonymMap EMPTY = createEmptySynonymMap();

  private static SynonymMap createEmptySynonymMap() {
    SynonymMap synonyms = null;
    try {
      synonyms = new SynonymMap.Builder().build();
    } catch (IOException e) {
      // Ignored: the empty map stays null.
    }
    return synonyms;
  }

  private final boolean ignoreCase;

  /**
   * Create an instance with the default constructor from Lucene. This constructor is used to create
   * the analyzer engine.
   *
   * @param args Factory arguments.
   */
  public LffSynonymGraphFilterFactory(final Map<String, String> args) {
    super(args);
    // Defaults to true when absent. Reading it also removes the key from args.
    ignoreCase = getBoolean(args, "ignoreCase", true);
    final String synonymsMapKey = get(args, AnalyzerParameterType.SYNONYMS_KEY.toString());
    // Only the presence of the key is checked here. The lookup in the registry waits until the
    // first create call.
    if (null == synonymsMapKey) {
      throw new IllegalArgumentException(
          "Missing mandatory parameter : " + AnalyzerParameterType.SYNONYMS_KEY.toString());
    }
    // Any argument other than ignoreCase and the synonyms key fails here.
    if (!args.isEmpty()) {
      throw new IllegalArgumentException("Unknown parameters: " + args);
    }
  }

  private SynonymMap map;

  @Override
  public TokenStream create(final TokenStream input) {
    // Resolved on the first create call and cached. An unregistered key therefore fails when the
    // first stream is built, not when the factory is constructed.
    if (null == map) {
      final Map<String, String> args = getOriginalArgs();
      final String synonymsCustomKey = args.get(AnalyzerParameterType.SYNONYMS_KEY.toString());
      map = getSynonymMap(synonymsCustomKey);
    }
    return new SynonymGraphFilter(input, map, ignoreCase);
  }

  private SynonymMap getSynonymMap(String aSynonymsKey) {
    final SynonymsKey key = SynonymsKey.parse(aSynonymsKey);
    final LffSynonymDeclaration declaration =
        (LffSynonymDeclaration) SearchStrategyRegistry.getManager().getSynonymsOrNull(key);
    if (declaration == null) {
      // No fallback: unlike the stop-words factory, a missing registration is an error.
      throw new IllegalStateException(
          "No synonyms list has been registered for key: " + aSynonymsKey + ".");
    }

    final SynonymMap synonyms = declaration.getSynonyms();
    // A declaration without a map yields EMPTY, so tokens pass through with no synonyms added.
    return synonyms == null ? EMPTY : synonyms;
  }
}
