/*
 * Factories for sorted maps and sets keyed by internal values. Keys are ordered by a node
 * comparator wrapped in an RCpIccInternalValue, so null keys are accepted and sort according to
 * the comparator's direction. When the comparator reports hasNoValue, a plain TreeMap or TreeSet
 * with natural ordering is built instead. Such a collection needs Comparable keys and rejects null
 * keys.
 */
package com.daldador.adaptation;

import com.daldador.base.schema.definition.TNode;
import com.valbenia.cce.cache.table.CfTableFunction;

import java.util.SortedMap;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.TreeSet;

public final class RCpHelper
{
  static <T> SortedMap<Object,T> newMapOnIccRecordKeys(CfTableFunction aTableFunction)
  {
    final RCpNodeAtomic comparator=aTableFunction.getIccRecordKeyComparator();
    return new TreeMap<>(new RCpIccInternalValue(comparator));
  }

  public static <T> SortedMap<Object,T> newMapOnIccInternalValues(RCpNodeAtomic aComparator)
  {
    if (aComparator.hasNoValue())
    {
      return new TreeMap<>();
    }
    return new TreeMap<>(new RCpIccInternalValue(aComparator));
  }

  public static SortedSet<Object> newSetOnIccRecordKeys(CfTableFunction aTableFunction)
  {
    // Unlike the map factory above, this set uses the useStringCompare() form of the record-key
    // comparator.
    final RCpNodeAtomic comparator=aTableFunction.getIccRecordKeyComparator().useStringCompare();
    return new TreeSet<>(new RCpIccInternalValue(comparator));
  }

  public static SortedSet<Object> newSetOnIccInternalValues(RCpNodeAtomic aComparator)
  {
    if (aComparator.hasNoValue())
    {
      return new TreeSet<>();
    }
    return new TreeSet<>(new RCpIccInternalValue(aComparator));
  }

  public static SortedSet<Object> newSetOnIccInternalValues(TNode aNode)
  {
    final RCpNodeAtomic comparator=aNode.getIccComparator();
    return newSetOnIccInternalValues(comparator);
  }
}
