/*
 * Compares labels made of several primary-key fields, field by field in the order given by the
 * index array, and stops at the first field that differs, which makes the order lexicographic.
 * Each label is first turned into an Object[] of field values: an array is used as is, and a
 * RecordTmp has its values copied out. The i-th child comparator is applied to the field at the
 * i-th stored index, and the label's direction is applied to the first non-zero result.
 */
package com.daldador.adaptation;

import com.valbenia.cce.cache.records.RecordTmp;

final class RCpComparatorOnLabel_primaryKeyFieldsOnly
extends RCpComparatorOnLabel
{
  private final RCpNodeAtomic[] children;

  /**
   * These are positions within the key array and run parallel to children, so children needs at
   * least as many entries as this array.
   */
  private final int[] indexesInPrimaryKey;

  protected RCpComparatorOnLabel_primaryKeyFieldsOnly(RCpOrderingSpec anOrderingSpec,RCpNodeAtomic[] children,int[] indexesInPrimaryKey)
  {
    super(anOrderingSpec);
    this.children=children;
    this.indexesInPrimaryKey=indexesInPrimaryKey;
  }

  @Override
  public final boolean isEqualForBasicDefinedValues(Object v1,Object v2)
  {
    final Object[] array1=toArray(v1);
    final Object[] array2=toArray(v2);
    final RCpNodeAtomic[] fastChildren=this.children;
    final int[] fastIndexesInPrimaryKey=this.indexesInPrimaryKey;
    final int length=fastIndexesInPrimaryKey.length;
    for (int i=0;i<length;i++)
    {
      final RCpNodeAtomic cmp=fastChildren[i];
      final int index=fastIndexesInPrimaryKey[i];
      final Object c1=array1[index];
      final Object c2=array2[index];
      final boolean equal=cmp.isEqualForBasicValues(c1,c2);
      if (!equal)
      {
        return false;
      }
    }
    return true;
  }

  @Override
  protected int compareBasicDefinedValues(Object v1,Object v2)
  {
    // When both arguments are the same reference, the method returns 0 without building the
    // arrays.
    if (v1==v2)
    {
      return 0;
    }
    final Object[] array1=toArray(v1);
    final Object[] array2=toArray(v2);
    final RCpNodeAtomic[] fastChildren=this.children;
    final int[] fastIndexesInPrimaryKey=this.indexesInPrimaryKey;
    final int length=fastIndexesInPrimaryKey.length;
    for (int i=0;i<length;i++)
    {
      final RCpNodeAtomic cmp=fastChildren[i];
      final int index=fastIndexesInPrimaryKey[i];
      final Object c1=array1[index];
      final Object c2=array2[index];
      final int result=cmp.compareBasicDefinedValues(c1,c2);
      if (result!=0)
      {
        // For example, keys (7,"a") and (7,"b") with indexes {0,1}: field 0 ties, so field 1 gives
        // the result.
        return result*getGreaterReturnCode();
      }
    }
    return 0;
  }

  private static final Object[] toArray(Object anObject)
  {
    if (anObject.getClass().isArray())
    {
      return (Object[])anObject;
    }
    // Any input that is not an array must be a RecordTmp, or this cast fails. Values are copied in
    // field-index order, so the stored indexes address them directly.
    final RecordTmp input=(RecordTmp)anObject;
    final Object[] output=new Object[input.getFieldCount()];
    for(int i=0;i<input.getFieldCount();i++)
    {
      output[i]=input.getValueByIndex(i);
    }
    return output;
  }

}
