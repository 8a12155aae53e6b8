/*
 * Checks that a DistanceQuery keeps its best match when it is one clause of a disjunction scored
 * in top-scores mode. Three documents match only a keyword clause with a constant score of 0.1. A
 * fourth document, added last, matches only the distance clause. The collector keeps a single hit,
 * so once the 0.1 documents fill it, the search may skip any document that cannot beat that score.
 * The test then expects the last document to come out on top.
 */
package com.valbenia.search.strategy.distance;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.daldador.org.apache.lucene.analysis.core.KeywordAnalyzer;
import com.daldador.org.apache.lucene.document.Document;
import com.daldador.org.apache.lucene.document.Field;
import com.daldador.org.apache.lucene.document.SortedDocValuesField;
import com.daldador.org.apache.lucene.document.StringField;
import com.daldador.org.apache.lucene.index.DirectoryReader;
import com.daldador.org.apache.lucene.index.IndexWriter;
import com.daldador.org.apache.lucene.index.IndexWriterConfig;
import com.daldador.org.apache.lucene.index.Term;
import com.daldador.org.apache.lucene.search.BooleanClause;
import com.daldador.org.apache.lucene.search.BooleanQuery;
import com.daldador.org.apache.lucene.search.BoostQuery;
import com.daldador.org.apache.lucene.search.ConstantScoreQuery;
import com.daldador.org.apache.lucene.search.IndexSearcher;
import com.daldador.org.apache.lucene.search.TermQuery;
import com.daldador.org.apache.lucene.search.TopScoreDocCollector;
import com.daldador.org.apache.lucene.store.ByteBuffersDirectory;
import com.daldador.org.apache.lucene.util.BytesRef;

import org.junit.jupiter.api.Test;

class DistanceScorerTest
{
  @Test
  void bestMatchOfADisjunctionIsFoundInTopScoresMode() throws Exception
  {
    try (ByteBuffersDirectory directory = new ByteBuffersDirectory())
    {
      try (IndexWriter writer = new IndexWriter(directory, new IndexWriterConfig(new KeywordAnalyzer())))
      {
        // Three documents that only the low-scored keyword clause matches, then the one that the
        // distance clause matches with a high score.
        for (int i = 0; i < 3; i++)
        {
          final Document document = new Document();
          document.add(new StringField("tag", "x", Field.Store.NO));
          writer.addDocument(document);
        }
        final Document document = new Document();
        document.add(new StringField("id", "best", Field.Store.YES));
        document.add(new SortedDocValuesField("name", new BytesRef("martha")));
        writer.addDocument(document);
      }
      try (DirectoryReader reader = DirectoryReader.open(directory))
      {
        // The searcher keeps its default similarity and cache, since only the ranking is asserted.
        final IndexSearcher searcher = new IndexSearcher(reader);
        // The BoostQuery over a ConstantScoreQuery gives each keyword document exactly 0.1. That
        // leaves the distance clause to lift document 3 above them.
        final BooleanQuery query = new BooleanQuery.Builder()
          .add(new BoostQuery(new ConstantScoreQuery(new TermQuery(new Term("tag", "x"))), 0.1f), BooleanClause.Occur.SHOULD)
          .add(new DistanceQuery(new Term("name", "marhta"), new JaroWinklerDistance(0.7f)), BooleanClause.Occur.SHOULD)
          .build();
        // This collector keeps one hit and stops counting exact totals after one hit. That lets it
        // raise the minimum competitive score and skip documents while documents 0 to 2 are still
        // being read.
        final TopScoreDocCollector collector = TopScoreDocCollector.create(1, 1);

        searcher.search(query, collector);

        // Document 3 carries the only stored "id"; a top hit of any keyword document would return
        // null here.
        assertEquals("best", searcher.doc(collector.topDocs().scoreDocs[0].doc).get("id"));
      }
    }
  }
}
