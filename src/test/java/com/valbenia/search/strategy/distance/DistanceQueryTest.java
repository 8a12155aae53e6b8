/*
 * Checks that the comparison threshold of a DistanceQuery is part of what the query cache uses to
 * tell queries apart. An in-memory index holds one document whose sorted doc-values field "name"
 * is "martha". A searcher is set to cache every query on every segment. The same misspelt term is
 * then counted twice, first with a strict JaroWinklerDistance and then with a loose one, so the
 * second count runs while the first query's result is already cached.
 */
package com.valbenia.search.strategy.distance;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.daldador.org.apache.lucene.analysis.core.KeywordAnalyzer;
import com.daldador.org.apache.lucene.document.Document;
import com.daldador.org.apache.lucene.document.SortedDocValuesField;
import com.daldador.org.apache.lucene.index.DirectoryReader;
import com.daldador.org.apache.lucene.index.IndexWriter;
import com.daldador.org.apache.lucene.index.IndexWriterConfig;
import com.daldador.org.apache.lucene.index.Term;
import com.daldador.org.apache.lucene.search.IndexSearcher;
import com.daldador.org.apache.lucene.search.LRUQueryCache;
import com.daldador.org.apache.lucene.search.Query;
import com.daldador.org.apache.lucene.search.QueryCachingPolicy;
import com.daldador.org.apache.lucene.store.ByteBuffersDirectory;
import com.daldador.org.apache.lucene.util.BytesRef;

import org.junit.jupiter.api.Test;

class DistanceQueryTest
{
  @Test
  void cachedQueryWithAnotherThresholdKeepsItsOwnMatches() throws Exception
  {
    try (ByteBuffersDirectory directory = new ByteBuffersDirectory())
    {
      try (IndexWriter writer = new IndexWriter(directory, new IndexWriterConfig(new KeywordAnalyzer())))
      {
        final Document document = new Document();
        document.add(new SortedDocValuesField("name", new BytesRef("martha")));
        writer.addDocument(document);
      }
      try (DirectoryReader reader = DirectoryReader.open(directory))
      {
        final IndexSearcher searcher = new IndexSearcher(reader);
        // The cache holds up to 100 queries in 1 << 20 = 1048576 bytes. The always-true predicate
        // makes every segment eligible, and the infinite skip factor means caching is never
        // skipped for cost.
        searcher.setQueryCache(new LRUQueryCache(100, 1 << 20, context -> true, Float.POSITIVE_INFINITY));
        // This policy caches each query on its first use, so the first count below is already
        // stored when the second one runs.
        searcher.setQueryCachingPolicy(new QueryCachingPolicy()
        {
          @Override
          public void onUse(Query aQuery)
          {
          }

          @Override
          public boolean shouldCache(Query aQuery)
          {
            return true;
          }
        });
        // "marhta" swaps two letters of "martha". The standard Jaro-Winkler measure gives this
        // pair about 0.961, which lies between the two thresholds below.
        final Term term = new Term("name", "marhta");

        assertEquals(0, searcher.count(new DistanceQuery(term, new JaroWinklerDistance(0.99f))));
        // This count passes only if the 0.7 query gets its own cache entry rather than reusing the
        // empty result of the 0.99 query.
        assertEquals(1, searcher.count(new DistanceQuery(term, new JaroWinklerDistance(0.7f))));
      }
    }
  }
}
