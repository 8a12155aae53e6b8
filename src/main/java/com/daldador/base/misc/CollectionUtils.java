/*
 * Wraps, copies and flattens collections, giving null back for null instead of failing.
 */
package com.daldador.base.misc;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Null-tolerant helpers on collections.
 */
public final class CollectionUtils
{
  private CollectionUtils()
  {
  }

  /**
   * Returns an unmodifiable view of the specified list, or null if the list is null.
   */
  public static <T> List<T> unmodifiableListOrNull(List<? extends T> aList)
  {
    if (aList == null)
    {
      return null;
    }
    // A view, not a copy: later changes to aList show through it.
    return Collections.unmodifiableList(aList);
  }

  /**
   * Returns an unmodifiable view of the specified collection, or null if the collection is null.
   */
  public static <T> Collection<T> unmodifiableCollectionOrNull(Collection<? extends T> aCollection)
  {
    if (aCollection == null)
    {
      return null;
    }
    return Collections.unmodifiableCollection(aCollection);
  }

  /**
   * Returns a modifiable copy of the specified map, in the same iteration order, or null if the
   * map is null. Changes to the copy do not reach the specified map.
   */
  public static <K, V> Map<K, V> modifiableMapOrNull(Map<? extends K, ? extends V> aMap)
  {
    if (aMap == null)
    {
      return null;
    }
    // LinkedHashMap keeps the source's iteration order in the copy.
    return new LinkedHashMap<K, V>(aMap);
  }

  /**
   * Flattens a value that may be a collection or an array of nested collections or arrays (the
   * projection of a list of foreign keys gives arrays) into the list of its leaf values, in
   * iteration order. A value that is neither gives a list holding only it. Null values, at any
   * level, are left out, so null gives an empty list.
   */
  public static List<Object> toFlatList(Object aNestedObject)
  {
    final List<Object> result = new ArrayList<Object>();
    addFlat(aNestedObject, result);
    return result;
  }

  private static void addFlat(Object aNestedObject, List<Object> aResult)
  {
    if (aNestedObject == null)
    {
      return;
    }
    // Example: a list [1, an array {2, null, [3]}, null] flattens to [1, 2, 3].
    if (aNestedObject instanceof Collection)
    {
      for (final Object element : (Collection<?>) aNestedObject)
      {
        addFlat(element, aResult);
      }
      return;
    }
    // Only object arrays are entered; a primitive array such as int[] is not an Object[] and is
    // added whole as one element.
    if (aNestedObject instanceof Object[])
    {
      // Wrapping the array as a list reuses the collection branch for its elements.
      addFlat(Arrays.asList((Object[]) aNestedObject), aResult);
      return;
    }
    // A Map is not a Collection, so it lands here as a single leaf.
    aResult.add(aNestedObject);
  }
}
