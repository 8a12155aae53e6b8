/*
 * Bundles what one side of a comparison reads from: the table cache, the table vector that lists
 * its blocs, the bloc cache those blocs load from, and a reader built from the table's record
 * factory. The shorter constructors default the vector to the table's current one and the bloc
 * cache to the one owned by the table's cache.
 */
package com.valbenia.cce.cache.table;

import com.valbenia.cce.cache.blocs.BlkCache;
import com.valbenia.cce.cache.blocs.BlkReader;
import com.valbenia.cce.cache.ctv.CtvTableVector;

/**
 * Define the blocs registry, the table vector and the reader used to walk records
 *
 */
public class CtvCompareSideAccess {

  private final CfTableCache table;
  private final CtvTableVector vector;
  private final BlkCache blocCache;
  private final BlkReader blocReader;

  CtvCompareSideAccess(final CfTableCache aTable, final CtvTableVector aVector, final BlkCache aBlocCache) {
    this.table = aTable;
    this.vector = aVector;
    this.blocCache = aBlocCache;
    this.blocReader = BlkReader.newReader(aTable.getTableHeader().getRecordFactory());
  };

  public CtvCompareSideAccess(final CfTableCache aTable, final CtvTableVector aVector) {
    this(aTable, aVector, aTable.getCache().getBlkCache());
  };

  CtvCompareSideAccess(final CfTableCache aTable) {
    this(aTable, aTable.getVector());
  };

  final CtvTableVector getVector() {
    return vector;

  }

  final BlkReader getBlocReader() {
    return blocReader;
  }

  public final CfTableCache getTable() {
    return table;
  }

  final BlkCache getBlocCache() {
    return blocCache;
  }

}
