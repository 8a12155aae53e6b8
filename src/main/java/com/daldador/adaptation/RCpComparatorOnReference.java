/*
 * Orders occurrence references in two steps: each reference is first resolved to its occurrence in
 * the table cache, then the node comparator compares the two resolved revisions. References that
 * resolve to nothing are handled before the node is consulted, and two such references compare
 * equal.
 */
package com.daldador.adaptation;

import com.valbenia.cce.cache.table.CfTableCache;
import com.valbenia.cce.cache.table.CfrOccurrence;

import java.util.Comparator;

final class RCpComparatorOnReference
implements Comparator<OcROccurrenceReference>
{
  private final CfTableCache tableCache;

  private final RCpNode rcpNode; // also implements Comparator<Object>

  protected RCpComparatorOnReference(CfTableCache tableCache,RCpNode rcpNode)
  {
    this.tableCache=tableCache;
    this.rcpNode=rcpNode;
  }

  @Override
  public final int compare(OcROccurrenceReference ref1,OcROccurrenceReference ref2)
  {
    final CfrOccurrence rev1=ref1.lookupOccurrence(this.tableCache);
    final CfrOccurrence rev2=ref2.lookupOccurrence(this.tableCache);
    // a reference whose occurrence cannot be found is ordered last (in ascending order)
    if (rev1==null)
    {
      if (rev2==null)
      {
        return 0;
      }
      return this.rcpNode.getGreaterReturnCode();
    }
    if (rev2==null)
    {
      // Only ref2 is missing, so ref1 comes first in ascending order.
      return -this.rcpNode.getGreaterReturnCode();
    }
    return this.rcpNode.compareRevisions(ref1,rev1,ref2,rev2,this.tableCache);
  }

}
