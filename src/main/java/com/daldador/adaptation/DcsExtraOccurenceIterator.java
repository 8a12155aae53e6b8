/*
 * Walks a primary-key index tree holding the occurrences present on one side only. Each entry
 * becomes either a DcsExtraOccurrence built by the diff table for that side, or just an XPath
 * predicate string.
 */
package com.daldador.adaptation;

import com.daldador.adaptation.xpath.XPathUtils;
import com.valbenia.cce.cache.table.TblTableInTransaction;
import com.valbenia.cce.indexing.IdxScanNode;
import com.valbenia.cce.indexing.IdxTreeForPrimaryKey;

import java.util.Iterator;

@SuppressWarnings("rawtypes")
public final class DcsExtraOccurenceIterator implements Iterator<DcsExtraOccurrence>
{
  private final DcsDiffTable diffTable;
  private final IdxScanNode scan;
  private final DcsSide side;
  
  
  @SuppressWarnings("unchecked")
  DcsExtraOccurenceIterator(final DcsDiffTable aDiff, final IdxTreeForPrimaryKey aExtraTree,final DcsSide aSide)
  {
    this.diffTable = aDiff;
    // The scan starts at the tree root and is consumed as it advances, so each iterator can be
    // walked only once.
    this.scan = aExtraTree.getIdxTree().wrapRoot();
    this.side = aSide;
  }

  
  @Override
  public boolean hasNext()
  {
    return this.scan.hasNext();
  }

  
  @Override
  public DcsExtraOccurrence next() 
  {
    // When the scan yields no value, next returns null instead of throwing.
    OcrReference nextRef = (OcrReference)this.scan.nextValue();
    if (null == nextRef)
    {
      return null;
    }
    return this.diffTable.newExtraOccurrence(nextRef,this.side);
  }
  
  
  /**
   * Advances the same scan as next, so mixing calls to both skips entries. Returns null when the
   * scan yields nothing.
   */
  public String nextPredicate() 
  {
    OcrReference nextRef = (OcrReference)this.scan.nextValue();
    if (null == nextRef)
    {
      return null;
    }
    Object iccKey = nextRef.getIccRecordKey();
    // Predicate references carry the predicate string itself as their key. Any other key is turned
    // into a predicate against the left table.
    if (nextRef instanceof OcrXpathPredicate) 
    {
      return (String)iccKey;
    }
    TblTableInTransaction leftImpl = this.diffTable.getTableImpl(DcsSide.LEFT);
    return XPathUtils.buildXpathPredicateFromIccKey(leftImpl, iccKey);
  }
}
