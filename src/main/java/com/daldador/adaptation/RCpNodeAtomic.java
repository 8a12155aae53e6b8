/*
 * Base of the comparators for a single terminal node, optionally tied to a TNode that locates the
 * value inside records, revisions and contents. The public entry points add checks around the
 * subclasses' two hooks. Null handling, identity and class compatibility wrap
 * isEqualForBasicDefinedValues, while null placement and the MAX_VALUE sentinel wrap
 * compareBasicDefinedValues. Results from that hook are used here without any further sign change,
 * so the direction must come from the hook itself, as it does in compareStrings.
 */
package com.daldador.adaptation;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.TNode;
import com.daldador.com.google.protobuf.RecordData;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.cce.cache.table.CfTableCache;
import com.valbenia.cce.cache.table.CfrOccurrence;
import com.valbenia.cce.icc.IccContent;

public abstract class RCpNodeAtomic
extends RCpNode
{
  private final TNode tnode;

  protected RCpNodeAtomic(RcpAtomicOrderingSpec orderingSpec)
  {
    super(orderingSpec.isAscending());
    //NOTE: TNode may be null
    this.tnode=orderingSpec.getTNode();
  }

  protected final TNode getTNode()
  {
    return this.tnode;
  }

  /**
   * Overridable flag: when it is true, RCpHelper builds naturally ordered collections instead of
   * using this comparator.
   */
  protected boolean hasNoValue()
  {
    return false;
  }

  public boolean isValueLabeling()
  {
    return false;
  }

  /**
   * The checks run in this order: identity first (which covers two nulls), then a single null,
   * then type compatibility. As a result, the hook only ever sees two non-null values of
   * compatible kinds.
   */
  public final boolean isEqualForBasicValues(Object iccValue1,Object iccValue2)
  {
    if (iccValue1==iccValue2)
    {
      return true;
    }
    if ((iccValue1==null)||(iccValue2==null))
    {
      return false;
    }
    if (!isComparableBasicValue(iccValue1,iccValue2))
    {
      return false;
    }
    return this.isEqualForBasicDefinedValues(iccValue1,iccValue2);
  }

  /**
   * Values are compatible when they share the same runtime class, or when both are composed values
   * (RecordData or Object[]). So a record and an array of fields may be compared, but a String and
   * an Integer are never equal.
   */
  private boolean isComparableBasicValue(Object iccValue1,Object iccValue2)
  {
    if (iccValue1.getClass().equals(iccValue2.getClass()))
    {
      return true;
    }
    return isComposed(iccValue1)&&isComposed(iccValue2);
  }

  private boolean isComposed(Object iccValue)
  {
    return (iccValue instanceof RecordData)||(iccValue instanceof Object[]);
  }

  public abstract boolean isEqualForBasicDefinedValues(Object iccValue1,Object iccValue2);

  /**
   * The DefinedValues predicates pass their arguments straight to the hook, so callers must rule
   * out null first.
   */
  public final boolean isStrictlyLessThanForBasicDefinedValues(Object v1,Object v2)
  {
    return (this.compareBasicDefinedValues(v1,v2)<0);
  }

  /**
   * Null is treated as smaller than any value whatever the direction. This differs from
   * compareBasicValuesOrNull, which reverses null placement in descending order.
   */
  public final boolean isStrictlyLessThanForBasicValues(Object v1,Object v2)
  {
    if ((v1==null)&&(v2==null))
    {
      return false;
    }
    if (v1==null)
    {
      return true;
    }
    if (v2==null)
    {
      return false;
    }
    return (this.compareBasicDefinedValues(v1,v2)<0);
  }

  public final boolean isLessOrEqualForBasicDefinedValues(Object v1,Object v2)
  {
    return (this.compareBasicDefinedValues(v1,v2)<=0);
  }

  public final boolean isLessOrEqualForBasicValues(Object v1,Object v2)
  {
    if ((v1==null)&&(v2==null))
    {
      return true;
    }
    if (v1==null)
    {
      return true;
    }
    if (v2==null)
    {
      return false;
    }
    return (this.compareBasicDefinedValues(v1,v2)<=0);
  }

  public final boolean isStrictlyGreaterThanForBasicDefinedValues(Object v1,Object v2)
  {
    return (this.compareBasicDefinedValues(v1,v2)>0);
  }

  public final boolean isStrictlyGreaterThanForBasicValues(Object v1,Object v2)
  {
    if ((v1==null)&&(v2==null))
    {
      return false;
    }
    if (v1==null)
    {
      return false;
    }
    if (v2==null)
    {
      return true;
    }
    return (this.compareBasicDefinedValues(v1,v2)>0);
  }

  public final boolean isGreaterOrEqualForBasicDefinedValues(Object v1,Object v2)
  {
    return (this.compareBasicDefinedValues(v1,v2)>=0);
  }

  public final boolean isGreaterOrEqualForBasicValues(Object v1,Object v2)
  {
    if ((v1==null)&&(v2==null))
    {
      return true;
    }
    if (v1==null)
    {
      return false;
    }
    if (v2==null)
    {
      return true;
    }
    return (this.compareBasicDefinedValues(v1,v2)>=0);
  }

  /**
   * For example, with a descending node, os1 null and os2 "x" returns -(-1) = 1, so null sorts
   * last.
   */
  public final int compareBasicValuesOrNull(Object os1,Object os2)
  {
    // null first in ascending order
    if (os1==null)
    {
      if (os2==null)
      {
        return 0;
      }
      return -getGreaterReturnCode();
    }
    if (os2==null)
    {
      return getGreaterReturnCode();
    }
    final int result=compareBasicDefinedValues(os1,os2); // does not accept null values
    return result;
  }

  protected abstract int compareBasicDefinedValues(Object iccValue1,Object iccValue2);

  @Override
  public RCpNodeAtomic useStringCompare()
  {
    return this;
  }

  protected int compareStrings(String sv1,String sv2)
  {
    final int resultForAscendingOrder=StringUtils.compareStringsFirstCaseInsensitiveThenCaseSensitive(sv1,sv2);
    return applyOrderTo(resultForAscendingOrder);
  }

  @Override
  protected final int compareRevisions(OcROccurrenceReference ref1,CfrOccurrence rev1,OcROccurrenceReference ref2,CfrOccurrence rev2,CfTableCache aTable)
  {
    final TNode tnode=getTNode();
    // Both values come from the resolved view at this node's TNode. Either may be null, which is
    // why the null-aware comparison is used.
    final Object os1=ref1.getValueInResolvedView(true,tnode,rev1,aTable);
    final Object os2=ref2.getValueInResolvedView(true,tnode,rev2,aTable);
    return compareBasicValuesOrNull(os1,os2);
  }

  @Override
  protected final int compareRecords(CfOccurrence occurrence1,CfOccurrence occurrence2)
  {
    final Object v1=occurrence1.getValueForTerminalNode(true,this.getTNode());
    final Object v2=occurrence2.getValueForTerminalNode(true,this.getTNode());
    return compareBasicValuesOrNull(v1,v2);
  }

  @Override
  public final int compareForIccContents(IccContent content1,IccContent content2)
  {
    // Contents are compared without null handling, so both must hold a value for this node.
    final Object v1=content1.getValueForTerminalNode(true,this.getTNode());
    final Object v2=content2.getValueForTerminalNode(true,this.getTNode());
    return compareBasicDefinedValues(v1,v2);
  }

  @Override
  public final int compareForIccContentAndIccRecordKey(IccContent aKeyHolder,Object anIccRecordKey)
  {
    final Object v1=aKeyHolder.getValueForTerminalNode(true,this.getTNode());
    // The same rule applies to the content's value; the record key is passed through unchanged as
    // the second value.
    return compareBasicDefinedValues(v1,anIccRecordKey);
  }

  @Override
  public final int compareIndexNodes(Object v1,Object v2)
  {
    if (v1==MAX_VALUE)
    {
      if (v2==MAX_VALUE)
      {
        return 0;
      }
      if (v2!=null)
      {
        return getGreaterReturnCode();
      }
      // v2 is null: handled by the computation below
    }
    // For example, in ascending order, v1 "a" against v2 MAX_VALUE gives -1, so the sentinel stays
    // above every value. When one side is null, the sentinel falls through to the call below.
    // MAX_VALUE against null returns the code for the first value being greater, and null against
    // MAX_VALUE returns the opposite, so the sentinel still ranks above null.
    if ((v2==MAX_VALUE)&&(v1!=null))
    {
      return -getGreaterReturnCode();
    }
    return compareBasicValuesOrNull(v1,v2);
  }

  @Override
  protected final RCpNodeAtomic[] toAtomicComparatorsArray()
  {
    // Returns a single-element array, because an atomic node is its own only component.
    return new RCpNodeAtomic[] {this};
  }

  @Override
  public final String toStringId()
  {
    // Without a TNode, the id still shows the direction, which keeps toString usable.
    final String direction=(getGreaterReturnCode()==1)?" ascending":" descending";
    if (null!=this.tnode)
    {
      return this.tnode.getPathInAdaptation().format()+direction;
    }
    return "UNKNOWN NODE "+direction;
  }

}
