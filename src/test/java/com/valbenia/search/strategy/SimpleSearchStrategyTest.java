/*
 * Checks that two builders with the same strategy key and separate KeywordAnalyzer instances are
 * equal and hash alike, so a HashSet holding one finds the other. Their equality therefore does
 * not depend on the analyzer instance.
 */
package com.valbenia.search.strategy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daldador.org.apache.lucene.analysis.core.KeywordAnalyzer;

import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.Test;

class SimpleSearchStrategyTest
{
  @Test
  void equalBuildersWithSeparateAnalyzersAreFoundInAHashSet()
  {
    final SearchStrategyKey key = SearchStrategyKey.forName("keyword");
    final SimpleSearchStrategy.ConcreteBuilderWithAnalyzer<String> builder = new SimpleSearchStrategy.ConcreteBuilderWithAnalyzer<String>(key)
      .setAnalyzer(new KeywordAnalyzer());
    final SimpleSearchStrategy.ConcreteBuilderWithAnalyzer<String> sameBuilder = new SimpleSearchStrategy.ConcreteBuilderWithAnalyzer<String>(key)
      .setAnalyzer(new KeywordAnalyzer());
    // contains checks hashCode before equals, so this fails if equal builders hash differently.
    final Set<Object> builders = new HashSet<>();
    builders.add(builder);

    assertEquals(builder, sameBuilder);
    assertTrue(builders.contains(sameBuilder));
  }
}
