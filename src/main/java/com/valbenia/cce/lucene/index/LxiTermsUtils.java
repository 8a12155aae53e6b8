/*
 * Reports the terms of one field that occur in the most documents of a table's index. The public
 * method resolves the table's index reader and wraps any failure in a runtime exception naming the
 * field and the table. The private overload streams every term into a priority queue bounded to n,
 * then drains it from the back so that results run from highest frequency down.
 */
package com.valbenia.cce.lucene.index;

import com.daldador.base.misc.EbxRuntimeException;
import com.daldador.org.apache.lucene.index.IndexReader;
import com.daldador.org.apache.lucene.index.MultiTerms;
import com.daldador.org.apache.lucene.index.Terms;
import com.daldador.org.apache.lucene.index.TermsEnum;
import com.daldador.org.apache.lucene.util.BytesRef;
import com.daldador.org.apache.lucene.util.PriorityQueue;
import com.valbenia.cce.cache.table.LuceneBridge;
import com.valbenia.cce.cache.table.TblTable;
import com.valbenia.cce.cache.table.TblTableInTransaction;

import java.io.IOException;
import java.util.Comparator;

/**
 * @hidden
 */
public final class LxiTermsUtils
{

  /**
   *  Find the most frequent terms for a given field.
   *
   */
  public static LxiTermStats[] getHighFrequencyTermsStats(TblTable aTable, String aFieldName, int n)
  {
    TblTableInTransaction tableImpl = aTable.getTableImpl();
    LxiIndex index = LuceneBridge.getIndex(tableImpl);
    if (index == null)
      throw new EbxRuntimeException("Cannot get the index of table " + aTable.getTablePath());

    IndexReader indexReader = index.getSearcher(tableImpl).getIndexReader();

    try
    {
      // Exceptions caught here include the field-not-found exception thrown by the overload, so
      // that one is wrapped again with the message below.
      return getHighFrequencyTermsStats(indexReader, aFieldName, n);
    }
    catch (Exception aE)
    {
      throw new EbxRuntimeException("Cannot get the index of field [" + aFieldName + "] in table [" + aTable.getTablePath().format() + "]. The field is probably empty.", aE);
    }
  }

  /**
   * @hidden
   */
  public static final class LxiTermStats {

    /** the term as UTF8 bytes */
    private final BytesRef term;
    /** the field name */
    private final String field;
    /** the number of documents containing the term */
    private final int docFrequency;

    LxiTermStats(String field, BytesRef term, int docFrequency) {
      // TermsEnum may reuse the BytesRef it returns from next(), so the bytes are copied; without
      // the copy, kept entries could end up showing a later term.
      this.term = BytesRef.deepCopyOf(term);
      this.field = field;
      this.docFrequency = docFrequency;
    }

    public String getTerm()
    {
      return term.utf8ToString();
    }

    public int getDocFrequency()
    {
      return docFrequency;
    }

    @Override
    public String toString()
    {
      return "TermStats: term=" + term.utf8ToString() + " doc frequency=" + docFrequency;
    }
  }

  private LxiTermsUtils()
  {
    // utility class
  }

  /**
   * @hidden
   */
  private static LxiTermStats[] getHighFrequencyTermsStats(IndexReader reader, String field, int n) throws IOException
  {
    Terms terms = MultiTerms.getTerms(reader, field);
    if (terms == null)
      throw new EbxRuntimeException("field " + field + " not found ");

    // get and fill term queue
    TermsEnum termsEnum = terms.iterator();
    Comparator<LxiTermStats> comparator = new LxiTermFrequencyComparator();
    // The queue holds at most n entries, so the result length is the smaller of n and the number
    // of distinct terms.
    LxiTermStatsQueue tiq = new LxiTermStatsQueue(n, comparator);

    tiq.fill(field, termsEnum);

    LxiTermStats[] result = new LxiTermStats[tiq.size()];
    // Lucene's PriorityQueue pops its least element first, so filling from the last slot backwards
    // yields descending order. Example with n=2 and terms a(5), b(3), c(5): b is evicted, and a
    // pops before c because equal frequency falls back to term order, giving [c, a].
    int count = tiq.size() - 1;
    // pull terms from queue, as the result are
    // collected with increasing frequency
    while (tiq.size() != 0) {
      result[count] = tiq.pop();
      count--;
    }

    return result;
  }

  private static final class LxiTermFrequencyComparator implements Comparator<LxiTermStats>
  {
    @Override
    public int compare(LxiTermStats a, LxiTermStats b) {
      // Ties on frequency fall back to the field name and then to the raw term bytes, so
      // equal-frequency entries get a fixed order.
      int res = Long.compare(a.docFrequency, b.docFrequency);
      if (res == 0) {
        res = a.field.compareTo(b.field);
        if (res == 0) {
          res = a.term.compareTo(b.term);
        }
      }
      return res;
    }
  }

  private static final class LxiTermStatsQueue extends PriorityQueue<LxiTermStats>
  {
    final Comparator<LxiTermStats> comparator;

    LxiTermStatsQueue(int size, Comparator<LxiTermStats> comparator)
    {
      super(size);
      this.comparator = comparator;
    }

    @Override
    protected boolean lessThan(LxiTermStats termInfoA, LxiTermStats termInfoB)
    {
      return comparator.compare(termInfoA, termInfoB) < 0;
    }

    // fills a LxiTermStatsQueue with the values from the Terms
    @SuppressWarnings("synthetic-access")
    void fill(String field, TermsEnum termsEnum) throws IOException {
      BytesRef term;
      while ((term = termsEnum.next()) != null) {
        insertWithOverflow(new LxiTermStats(field, term, termsEnum.docFreq()));
      }
    }
  }

}
