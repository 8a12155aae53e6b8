package com.valbenia.dsl.bc.runtime.unit;

import com.valbenia.build.EBXReflection;
import com.valbenia.dsl.bc.annotation.Unit;
import com.valbenia.dsl.bc.annotation.UnitMethod;
import com.valbenia.dsl.bc.annotation.UnitValue;
import com.valbenia.dsl.bc.annotation.UnitValueType;
import com.valbenia.dsl.bc.runtime.ScriptRuntimeException;
import com.valbenia.i18n.dsl.EBXScriptErrorMessages;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * List methods
 */
@Unit("core.list")
@EBXReflection
public final class ListUnit
{
    /**
     * <p>
     * This function returns a built-in type <em>List</em> of the requested type
     * </p>
     *
     * @param values the values to add into the list
     * @return a list
     */
    @SafeVarargs
    @UnitMethod(isPure = true)
    public static <T> List<T> of(final T... values)
    {
        // Arrays.asList is a fixed-size view over the varargs array. Copying it into an ArrayList
        // lets add, remove and the other mutators below change the result without an
        // UnsupportedOperationException.
        return new ArrayList<>(Arrays.asList(values));
    }

    /**
     * <p>
     * This function indicates whether the provided list is empty or not
     * </p>
     *
     * @param values the list to check
     * @return true is the values is empty or null
     */
    @UnitMethod(isPure = true, ignoreMethodType = true)
    public static <T> Boolean isEmpty(@UnitValue(UnitValueType.UNMODIFIABLE_LIST) final List<T> values)
    {
        // A null list counts as empty and gives TRUE, while contains, indexOf and the other
        // queries return null for a null list.
        return values == null || values.isEmpty() ? Boolean.TRUE : Boolean.FALSE;
    }

    /**
     * <p>
     * This function indicates whether the provided list contains the specified element
     * </p>
     *
     * @param values the list to process
     * @param element the element to find in the list
     * @return true if the list contain the element
     */
    @UnitMethod(isPure = true, ignoreMethodType = true)
    public static <T> Boolean contains(@UnitValue(UnitValueType.UNMODIFIABLE_LIST) final List<T> values, final T element)
    {
        // A null list gives null rather than FALSE. A null element is still searched for normally.
        if (values == null) { return null; }

        return values.contains(element) ? Boolean.TRUE : Boolean.FALSE;
    }

    /**
     * <p>
     * This function indicates whether the provided list contains all the elements of the specified list
     * </p>
     *
     * @param values the list to process
     * @param elements the elements to verify in the list
     * @return true if the list contain all the elements
     */
    @UnitMethod(isPure = true, ignoreMethodType = true)
    public static <T> Boolean containsAll(@UnitValue(UnitValueType.UNMODIFIABLE_LIST) final List<T> values,
            @UnitValue(UnitValueType.UNMODIFIABLE_LIST) final List<T> elements)
    {
        // If either list is null the result is null. An empty elements list gives TRUE, since
        // every list contains all of no elements.
        if (values == null) { return null; }
        if (elements == null) { return null; }

        return values.containsAll(elements) ? Boolean.TRUE : Boolean.FALSE;
    }

    /**
     * <p>
     * This function adds the provided element to the list
     * </p>
     *
     * @param values the list to process, must be not null
     * @param element the element to add to the list
     * @throws ScriptRuntimeException if values is null
     */
    @UnitMethod(isPure = true, ignoreMethodType = true)
    public static <T> void add(final List<T> values, final T element)
    {
        // Mutators throw on a null list instead of returning null. The caller's own list is
        // changed in place; no copy is made.
        if (values == null) { throw new ScriptRuntimeException(EBXScriptErrorMessages.get_Runtime_ListNull("values")); }

        values.add(element);
    }

    /**
     * <p>
     * This function removes the first occurrence of the provided element from the list
     * </p>
     *
     * @param values the list to process, must be not null
     * @param element the element to remove
     * @return false if the list did not contain the specified element
     * @throws ScriptRuntimeException if values is null
     */
    @UnitMethod(isPure = true, ignoreMethodType = true)
    public static <T> Boolean remove(final List<T> values, final T element)
    {
        // The element is typed T, which erases to Object, so this is always remove-by-value. On
        // [5, 7], removing 7 removes the value 7, not the element at index 7. Only the first
        // occurrence goes, so [7, 7] becomes [7].
        if (values == null) { throw new ScriptRuntimeException(EBXScriptErrorMessages.get_Runtime_ListNull("values")); }

        return values.remove(element) ? Boolean.TRUE : Boolean.FALSE;
    }

    /**
     * <p>
     * This function adds the elements to the list
     * </p>
     *
     * @param values the list to process, must be not null
     * @param elements elements to add in the list
     * @return false if elements is null or empty
     * @throws ScriptRuntimeException if values is null
     */
    @UnitMethod(isPure = true, ignoreMethodType = true)
    public static <T> Boolean addAll(final List<T> values, @UnitValue(UnitValueType.UNMODIFIABLE_LIST) final List<T> elements)
    {
        // A null values list throws, but a null elements list returns FALSE. That is the same
        // answer as an empty elements list, which changes nothing.
        if (values == null) { throw new ScriptRuntimeException(EBXScriptErrorMessages.get_Runtime_ListNull("values")); }

        if (elements == null) { return Boolean.FALSE; }

        return values.addAll(elements) ? Boolean.TRUE : Boolean.FALSE;
    }

    /**
     * <p>
     * This function removes from the list the elements that are contained in the specified list
     * </p>
     *
     * @param values the list to process, must be not null
     * @param elements elements to remove from the list
     * @return false either if no element in the list is contained in elements
     * @throws ScriptRuntimeException if values is null
     */
    @UnitMethod(isPure = true, ignoreMethodType = true)
    public static <T> Boolean removeAll(final List<T> values, final List<T> elements)
    {
        // Every occurrence of each listed element is removed: [1, 2, 1] minus [1] gives [2] and
        // TRUE. FALSE means nothing was removed.
        if (values == null) { throw new ScriptRuntimeException(EBXScriptErrorMessages.get_Runtime_ListNull("values")); }
        if (elements == null) { return Boolean.FALSE; }
        return values.removeAll(elements) ? Boolean.TRUE : Boolean.FALSE;
    }

    /**
     * <p>
     * This function retains only the elements in the list that are contained in the specified list
     * </p>
     *
     * @param values the list to process, must be not null
     * @param elements elements to keep in the list
     * @return false if all the elements are retained or if elements is null
     * @throws ScriptRuntimeException if values is null
     */
    @UnitMethod(isPure = true, ignoreMethodType = true)
    public static <T> Boolean retainAll(final List<T> values, final List<T> elements)
    {
        // TRUE only when something was dropped: [1, 2, 3] retaining [2, 4] gives [2] and TRUE. A
        // null elements list returns FALSE and leaves the list unchanged; it does not clear it.
        if (values == null) { throw new ScriptRuntimeException(EBXScriptErrorMessages.get_Runtime_ListNull("values")); }
        if (elements == null) { return Boolean.FALSE; }
        return values.retainAll(elements) ? Boolean.TRUE : Boolean.FALSE;
    }

    /**
     * <p>
     * This function returns the index of the first occurrence of the specified element in the provided list.
     * Returns null if the element is not in the list.
     * </p>
     *
     * @param values the list to process
     * @param element the element to find in the list
     * @return an integer
     */
    @UnitMethod(isPure = true, ignoreMethodType = true)
    public static <T> Integer indexOf(@UnitValue(UnitValueType.UNMODIFIABLE_LIST) final List<T> values, final T element)
    {
        if (values == null) { return null; }

        // List.indexOf returns -1 when the element is absent. That is mapped to null below, so
        // scripts never see a negative index.
        final int index = values.indexOf(element);
        if (index < 0)
        {
            return null;
        }
        return index;
    }

    /**
     * <p>
     * This function returns the index of the last occurrence of the specified element in the provided list.
     * Returns null if the element is not in the list.
     * </p>
     *
     * @param values the list to process
     * @param element the element to find in the list
     * @return an integer
     */
    @UnitMethod(isPure = true, ignoreMethodType = true)
    public static <T> Integer lastIndexOf(@UnitValue(UnitValueType.UNMODIFIABLE_LIST) final List<T> values, final T element)
    {
        if (values == null) { return null; }

        // Same -1 to null mapping as indexOf. On [a, b, a], the last index of a is 2.
        final int lastIndex = values.lastIndexOf(element);
        if (lastIndex < 0)
        {
            return null;
        }
        return lastIndex;
    }

    /**
     * <p>
     * This function returns a copy of the portion of the provided list between the specified start (inclusive) and
     * end (exclusive).
     * </p>
     *
     * @param values the list to process
     * @param startIndex start index
     * @param endIndex end index
     * @return null if values, startIndex or endIndex are null
     * @throws ScriptRuntimeException if startIndex or endIndex indicates a range that is outside the bounds of the given list
     */
    @UnitMethod(isPure = true, ignoreMethodType = true)
    public static <T> List<T> subList(final List<T> values, final Integer startIndex, final Integer endIndex)
    {
        // Any null argument gives null before any bounds check, so a null index never raises an
        // error.
        if (startIndex == null || endIndex == null) { return null; }
        if (values == null) { return null; }

        try
        {
            // subList returns a view backed by values. Copying it detaches the result, so later
            // changes to either list do not affect the other.
            return new ArrayList<>(values.subList(startIndex, endIndex));
        }
        catch (final IndexOutOfBoundsException ex)
        {
            // The exception does not say which bound failed, so it is inferred. A start within
            // 0..size is taken as valid and the end is blamed. On a list of 3, (1, 5) reports the
            // end index, while (-1, 2) or (4, 5) report the start index.
            if (startIndex >= 0 && startIndex <= values.size())
            {
                throw new ScriptRuntimeException(EBXScriptErrorMessages.get_Runtime_ListEndIndexOutOfBounds(endIndex));
            }
            throw new ScriptRuntimeException(EBXScriptErrorMessages.get_Runtime_ListStartIndexOutOfBounds(startIndex));
        }
    }

    /**
     * <p>
     * This function sorts the specified list into ascending order, according to the natural ordering of its elements.
     * <br/>
     * All elements in the list must implement the Comparable interface.
     * </p>
     *
     * @param values the list to sort
     */
    @UnitMethod(isPure = true, ignoreMethodType = true)
    public static <T extends Comparable<? super T>> void sort(final List<T> values)
    {
        if (values == null) { return; }

        // A null comparator means natural ordering through Comparable. The list is sorted in
        // place, and a null element can make the comparison throw.
        values.sort(null);
    }

    /**
     * <p>
     * Idem {@link #sort(List)} except that it sorts in reverse order
     * </p>
     *
     * @param values the list to sort
     */
    @UnitMethod(isPure = true, ignoreMethodType = true)
    public static <T extends Comparable<? super T>> void reverseSort(final List<T> values)
    {
        if (values == null) { return; }

        // reverseOrder inverts the natural ordering, so [1, 3, 2] becomes [3, 2, 1]. The list is
        // sorted in place, as with sort.
        values.sort(Collections.reverseOrder());
    }

    /**
     * <p>
     * Reverses the order of the elements in the specified list
     * </p>
     *
     * @param values the list to reverse
     */
    @UnitMethod(isPure = true, ignoreMethodType = true)
    public static <T> void reverse(final List<T> values)
    {
        // A null list is silently ignored here, unlike add or remove, which throw. Reversal is in
        // place: [1, 3, 2] becomes [2, 3, 1].
        if (values == null) { return; }

        Collections.reverse(values);
    }
}
