/*
 * Visits every bloc of a table and collects, as locally defined occurrences, the records that fall
 * under a given occurrence. For a virtual root it takes all of them; otherwise it takes those
 * whose primary key compares equal to that occurrence's primary key revision.
 */
package com.valbenia.cce.cache.table;

import com.daldador.adaptation.RCpNode;
import com.valbenia.cce.cache.ctv.CtvVisitingAllBlocs;
import com.valbenia.service.OperationException;

import java.util.ArrayList;
import java.util.List;

final class CtvChildrenCollector
  extends CtvVisitingAllBlocs
{
  private final boolean isVirtualRoot;
  private final CfrOccurrence expectedPKey;
  private final List<CfOccurrence> accu = new ArrayList<>();
  private CfTableCache table = null;
  private RCpNode comparator = null;
  
  CtvChildrenCollector(CfOccurrence aOccurrence)
  { super(aOccurrence.getDataset().getCache(), aOccurrence.getAdaptationTable().getHeader());
    isVirtualRoot = aOccurrence.isVirtualRoot();
    if (isVirtualRoot)
      { expectedPKey = null;
      }
    else
    { expectedPKey = (CfrOccurrence)aOccurrence.getPrimaryKeyRevision();
    }
  }

  /**
   * Collected records stay in the list after each visit, so their data must not be reused for
   * later records.
   */
  @Override
  protected final boolean canReuseRecordData()
  { return false;
  }
  
  @Override 
  public final void visitOccurrence(CfrOccurrence anOccurrence)
    throws OperationException
  { if (null == anOccurrence)
      { return;
      }
    if (shouldTake(anOccurrence))
      { accu.add(new CfOccurrenceDefinedLocally(anOccurrence, table));
      }
  }
  
  private boolean shouldTake(CfrOccurrence anOccurrence)
  { return isVirtualRoot || isChildrenOccurrence(anOccurrence);
  }

  private boolean isChildrenOccurrence(CfrOccurrence anOccurrence)
  { return 0 == comparator.compareForIccContents(expectedPKey, anOccurrence);
  }
  
  /**
   * Must be called before visiting. It supplies the table that collected occurrences are wrapped
   * with, and the primary key comparator that non-virtual roots need.
   */
  final void setTable(CfTableCache aTableCache)
  { table = aTableCache;
    comparator = table.getComparatorForPrimaryKey();
  }
     
  /**
   * Returns the live accumulator, not a copy.
   */
  List<CfOccurrence> getOccurrenceCursor()
  { return accu;
  }
}
