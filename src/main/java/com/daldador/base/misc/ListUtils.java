package com.daldador.base.misc;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Utility class for managing lists (java.util.List interface).
 */
public final class ListUtils
{

  /**
   * Very similar to {@link java.util.Collections#nCopies(int, Object)} but constructs a java.util.ArrayList<T>
   * rather than a Collections.CopiesList<T>.
   * 
   * @param aNumber
   *          The number of times you want the element <code>anElement</code> to appear in the list.
   * @param anElement
   *          The object you want to appear <code>aNumber</code> times in the list.
   * @return
   *         An list that contains exactly <code>anElement</code> copied <code>aNumber</code> times.
   */
  public static <T> List<T> times(int aNumber, T anElement)
  {
    // A negative aNumber makes the ArrayList constructor throw IllegalArgumentException. Zero
    // gives an empty list. Every slot holds the same element reference.
    List<T> list = new ArrayList<T>(aNumber);
    for (int i = 0; i < aNumber; i++)
    {
      list.add(anElement);
    }
    return list;
  }

  /**
   * Create n ArrayList objects inside a Java container defined by the java.util.List interface.
   * 
   * @param n
   *          the number of ArrayList objects to create, which is the number of internal lists in
   *          the returned container.
   * @param <T>
   *          the type of object contained in the arraylists.
   * @return A java.util.List containing n ArrayList objects.
   */
  public static <T> List<ArrayList<T>> newArrayLists(int n)
  {
    // Zero gives an empty container.
    if (n < 0)
    {
      throw new IllegalArgumentException("List number n cannot be negative");
    }
    List<ArrayList<T>> container = new ArrayList<ArrayList<T>>();
    for (int i = 0; i < n; i++)
    {
      // Each slot gets its own list, so adding to one partition never shows in another.
      container.add(new ArrayList<T>());
    }
    return container;
  }

  /**
   * Remove elements at specified positions in a list. If position exceeds the size of the list an
   * exception is thrown.
   * 
   * @param list
   *          The input list
   * @param indexes
   *          The indexes of the elements to remove from the list
   * @param <T>
   *          the type of the list
   * @return Another list that doesn't contain the removed elements.
   */
  public static <T> List<T> removeAll(List<T> list, int[] indexes)
  {
    if (list == null)
    {
      throw new IllegalArgumentException("List cannot be null");
    }
    // A new copy is still returned, so the result can always be modified without touching the
    // input.
    if (indexes == null || indexes.length == 0)
    {
      return new ArrayList<T>(list);
    }
    // Duplicates count toward this limit.
    if (indexes.length > list.size())
    {
      throw new IllegalArgumentException("The number [" + indexes.length
          + "] of indexes to remove is bigger than the size [" + list.size() + "] of the list");
    }
    for (int index : indexes)
    {
      if (index > list.size())
      {
        throw new IllegalArgumentException("The specified index [" + index
            + "] exceeds the size [" + list.size() + "] of the list");
      }
    }
    List<T> result = new ArrayList<T>(list.size());
    // The input list is left unchanged. Duplicate indexes remove the element only once.
    for (int i = 0; i < list.size(); i++)
    {
      if (!IntegerUtils.contains(indexes, i))
      {
        result.add(list.get(i));
      }
    }
    return result;
  }

  /**
   * This returns a list containing the union of all the input lists in the given order.
   * 
   * @param lists
   *          The input lists, which elements are concatenated.
   * @param <T>
   *          the type of lists
   * @return The concatenated list of the given lists.
   * @throws java.lang.NullPointerException
   *           if the given "lists" argument is null or one of its elements.
   */
  public static <T> List<T> unionAll(List<List<T>> lists)
  {
    if (lists == null)
    {
      throw new NullPointerException("Input lists cannot be null");
    }
    List<T> unionList = new ArrayList<T>();
    for (List<T> list : lists)
    {
      // A null element rejects the whole call, including the lists that were already added.
      if (list == null)
      {
        throw new NullPointerException();
      }
      unionList.addAll(list);
    }
    return unionList;
  }

  /**
   * This returns a list of lists, i.e. an immutable list of mutable lists.
   * 
   * @param list
   *          The source list to separate in sub-lists.
   * @param size
   *          The maximum number of elements for each sub-list. This has to be > 0.
   * @param <T>
   *          the type of the list
   * @return The partitioned list.
   * @throws java.lang.NullPointerException
   *           if the given "list" argument is null.
   * @throws java.lang.IllegalArgumentException
   *           if partition size is <= 0
   */
  public static <T> List<List<T>> partition(List<T> list, int size)
  {
    if (list == null)
    {
      throw new NullPointerException("Input list cannot be null");
    }
    if (size <= 0)
    {
      throw new IllegalArgumentException("The partition size [" + size + "] cannot be <= 0");
    }
    // Ceiling division: 10 elements with size 4 give 3 parts of 4, 4 and 2. An empty list gives no
    // parts.
    int parts = (int)Math.ceil((double)list.size() / size);
    List<ArrayList<T>> partitions = ListUtils.newArrayLists(parts);
    for (int i = 0; i < list.size(); i++)
    {
      // Integer division maps each run of size consecutive elements to the same partition.
      int pid = i / size;
      List<T> partition = partitions.get(pid);
      partition.add(list.get(i));
    }
    // Only the outer list is read-only. The inner ArrayLists stay mutable and hold the same
    // element references as the source.
    return Collections.unmodifiableList(partitions);
  }
}
