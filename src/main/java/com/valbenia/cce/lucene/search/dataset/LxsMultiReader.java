/*
 * MultiReader over one sub-reader per table index. It can look up a sub-reader from its position,
 * and map a global document id to that sub-reader's position.
 */
package com.valbenia.cce.lucene.search.dataset;

import com.daldador.org.apache.lucene.index.IndexReader;
import com.daldador.org.apache.lucene.index.MultiReader;

import java.io.IOException;

final class LxsMultiReader extends MultiReader {
  LxsMultiReader(final IndexReader... subReaders) throws IOException {
    super(subReaders);
  }

  public IndexReader getReaderForIndex(final int index) {
    return getSequentialSubReaders().get(index);
  }

  public int getReaderIndexForDocument(final int docId) {
    // readerIndex maps a global doc id to its sub-reader: with sub-readers of 10 and 5 documents,
    // doc 12 maps to index 1.
    return readerIndex(docId);
  }
}
