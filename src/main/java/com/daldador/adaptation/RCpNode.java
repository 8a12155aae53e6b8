/*
 * Base of the comparators over adaptation values; its only state is the sort direction, held as a
 * sign. greaterReturnCode is 1 for ascending and -1 for descending, and it is returned when the
 * first value is the greater one. Subclasses supply the comparisons over records, revisions,
 * contents and index nodes. Comparator's compare() goes through compareIndexNodes, so a sorted
 * collection using a node treats the MAX_VALUE sentinel as the subclass defines it.
 */
package com.daldador.adaptation;

import com.daldador.base.misc.OToString;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.cce.cache.table.CfTableCache;
import com.valbenia.cce.cache.table.CfrOccurrence;
import com.valbenia.cce.icc.IccContent;

import java.util.Comparator;

public abstract class RCpNode
implements Comparator<Object>
{
  private static final class RcpNode_MaxValue
  {
    @Override
    public String toString()
    {
      return "MAX";
    }
  }

  /**
   * Sentinel used as an upper bound among index nodes; its only behaviour here is printing as MAX.
   */
  public static final Object MAX_VALUE=new RcpNode_MaxValue();

  private final int greaterReturnCode;

  protected RCpNode(boolean isAscendantOrder)
  {
    this.greaterReturnCode=(isAscendantOrder)?1:-1;
  }

  protected abstract RCpNodeAtomic[] toAtomicComparatorsArray();

  protected abstract int compareRecords(CfOccurrence occurrence1,CfOccurrence occurrence2);

  public abstract int compareForIccContents(IccContent content1,IccContent content2);

  public abstract int compareForIccContentAndIccRecordKey(IccContent content1,Object iccRecordKey);

  protected abstract int compareRevisions(OcROccurrenceReference ref1,CfrOccurrence rev1,OcROccurrenceReference ref2,CfrOccurrence rev2,CfTableCache tableCache);

  public abstract int compareIndexNodes(Object v1,Object v2);

  public final int getGreaterReturnCode()
  {
    return this.greaterReturnCode;
  }

  /**
   * Flips an ascending-order result for descending nodes, so for example -3 becomes 3.
   */
  protected final int applyOrderTo(int comparisonCode)
  {
    if (isAscendantOrder())
    {
      return comparisonCode;
    }
    return -comparisonCode;
  }

  protected final boolean isAscendantOrder()
  {
    return this.greaterReturnCode>0;
  }

  /**
   * To be implemented by sub-classes.
   */
  public abstract String toStringId();

  public RCpNode useStringCompare()
  {
    return this;
  }

  @Override
  public final int compare(Object o1,Object o2)
  {
    return compareIndexNodes(o1,o2);
  }

  @Override
  public final String toString()
  {
    return new OToString(this).appendItem(toStringId()).finishWithHashCode();
  }
}
