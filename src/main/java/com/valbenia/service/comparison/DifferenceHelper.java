/*
 * Offers static entry points that check both sides are non-null and then hand the work to
 * DcsHelper. Results come back as the Difference interfaces at four levels: homes, datasets,
 * tables and records. Each level's result leads to the next: homes give
 * DifferenceBetweenInstances, datasets give DifferenceBetweenTables, and tables give
 * DifferenceBetweenOccurrences. The isResolvedMode flag is passed unchanged into every comparison,
 * and CompareFilterBridge.isResolvedMode turns an optional CompareFilter into it. No state is kept
 * between calls.
 */
package com.valbenia.service.comparison;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.DcsDiffTableSpec;
import com.daldador.adaptation.DcsHelper;
import com.valbenia.build.EBXPublicAPI;

/**
 * This class helps to compare 2 Home, 2 Dataset, 2 Table or only 2 Occurrence specified by the user.
 *
 * <p>
 * This class provides static methods which help to identify the differences between 2 homes. For more
 * details please refer to the helper interface {@link DifferenceBetweenHomes DifferenceBetweenHomes}. The
 * static methods return respectively the difference result as an interface instance, which is then used by the
 * Java Programmer in order to extract the differences in detail. In the same way, the helper interfaces
 * {@link DifferenceBetweenInstances DifferenceBetweenInstances}, {@link DifferenceBetweenTables
 * DifferenceBetweenTables} and {@link DifferenceBetweenOccurrences DifferenceBetweenOccurrences} allow you to
 * compare the second level nodes.
 *
 */
@EBXPublicAPI
public final class DifferenceHelper
{

  /**
   * Compares homes on the left and right sides.
   * <p>
   * The difference between homes is defined as the following:
   * <ul>
   * <li>Datasets existing in the left home but not in the right.</li>
   * <li>Datasets existing in the right home but not the left.</li>
   * <li>Datasets existing in both but with differences</li>
   * </ul>
   *
   * @param homeOnLeft
   *          Selected home on the left.
   *
   * @param homeOnRight
   *          Selected home on the right.
   *
   * @param isResolvedMode
   *          <code>true</code> to compare in resolved mode.
   *
   * @return the difference between the left and the right homes.
   *
   * @exception IllegalArgumentException
   *              Thrown if one of the specified homes is null.
   *
   */
  public static DifferenceBetweenHomes compareHomes(
    AdaptationHome homeOnLeft,
    AdaptationHome homeOnRight,
    final boolean isResolvedMode)
  {

    // Both sides are checked before delegating, left first, so when both homes are null the
    // message names the left one; the comparison engine never receives a null home.
    if (homeOnLeft == null)
    {
      throw new IllegalArgumentException("Specified dataspace or snapshot on left is null.");
    }
    if (homeOnRight == null)
    {
      throw new IllegalArgumentException("Specified dataspace or snapshot on right is null.");
    }
    // The mode flag is forwarded unchanged. Callers holding a CompareFilter can get it from
    // CompareFilterBridge.isResolvedMode, where a null filter means resolved mode.
    return DcsHelper.compareHomes(homeOnLeft, homeOnRight, isResolvedMode);
  }

  /**
   * Compares the content of the specified instance on the left with the one on the right.
   *
   * @param instanceOnLeft
   *          Selected instance on the left side.
   *
   * @param instanceOnRight
   *          Selected instance on the right side.
   *
   * @param isResolvedMode
   *          <code>true</code> to compare in resolved mode.
   *
   * @return the difference between the left and the right instances.
   *
   * @exception IllegalArgumentException
   *              Thrown if one of the specified instances is null.
   *
   */
  public static DifferenceBetweenInstances compareInstances(final Adaptation instanceOnLeft,
                                                            final Adaptation instanceOnRight,
                                                            final boolean isResolvedMode)
  {
    // Same left-then-right null check as compareHomes, with dataset wording in the messages.
    if (instanceOnLeft == null)
    {
      throw new IllegalArgumentException("Specified dataset on left is null.");
    }

    if (instanceOnRight == null)
    {
      throw new IllegalArgumentException("Specified dataset on right is null.");
    }

    // DcsHelper.compareInstances receives null as its leading argument; only the two datasets and
    // the mode come from the caller.
    return DcsHelper.compareInstances(null, instanceOnLeft, instanceOnRight, isResolvedMode);
  }

  /**
   * Compares between 2 tables.
   *
   * @param tableOnLeft
   *          Table selected on the left side of the comparison.
   *
   * @param tableOnRight
   *          Table selected on the Right side of the comparison.
   *
   * @param isResolvedMode
   *          <code>true</code> to compare in resolved mode.
   *
   * @return the difference between the 2 specified tables, whether they belong to the same instance or not.
   *
   * @exception IllegalArgumentException
   *              Thrown if one of the specified tables is null.
   *
   */
  public static DifferenceBetweenTables compareAdaptationTables(final AdaptationTable tableOnLeft,
                                                                final AdaptationTable tableOnRight,
                                                                final boolean isResolvedMode)
  {
    if (tableOnLeft == null)
    {
      throw new IllegalArgumentException("Specified table on left is null.");
    }

    if (tableOnRight == null)
    {
      throw new IllegalArgumentException("Specified table on right is null.");
    }

    // The two tables are first wrapped in a DcsDiffTableSpec, and that spec, not the tables
    // themselves, goes to DcsHelper.compareTables along with the mode.
    final DcsDiffTableSpec spec = new DcsDiffTableSpec(tableOnLeft, tableOnRight);

    return DcsHelper.compareTables(spec, isResolvedMode);
  }

  /**
   * Compares 2 records.
   *
   * <p>
   * This method enables to compare the left with the right record, which are then limited to the pair of
   * records identified by their primary key.
   *
   * @param recordOnLeft
   *          the left record to be compared.
   *
   * @param recordOnRight
   *          the right record to be compared.
   *
   * @param isResolvedMode
   *          <code>true</code> to compare in resolved mode.
   *
   * @return the difference between the specified occurrences.
   *
   * @exception IllegalArgumentException
   *              Thrown if one of the specified records is null.
   *
   */
  public static DifferenceBetweenOccurrences compareOccurrences(
    final Adaptation recordOnLeft,
    final Adaptation recordOnRight,
    final boolean isResolvedMode
  )
  {
    // These checks repeat those of the four-argument overload, so either entry point rejects a
    // null record with the same messages.
    if (recordOnLeft == null)
    {
      throw new IllegalArgumentException("Specified record on left is null.");
    }

    if (recordOnRight == null)
    {
      throw new IllegalArgumentException("Specified record on right is null.");
    }

    // Delegates with displayAssociationKeys set to false, so this overload is the plain
    // comparison; the extra detail is only requested through the four-argument form.
    return compareOccurrences(recordOnLeft,recordOnRight,isResolvedMode,false);
  }

  /**
   * Compares 2 records.
   *
   * <p>
   * This method enables to compare the left with the right record, which are then limited to the pair of
   * records identified by their primary key.
   *
   * @param recordOnLeft
   *          the left record to be compared.
   *
   * @param recordOnRight
   *          the right record to be compared.
   *
   * @param isResolvedMode
   *          <code>true</code> to compare in resolved mode.
   * @param displayAssociationKeys
   *          flag passed to the comparison to show details.
   *
   * @return the difference between the specified occurrences.
   *
   * @exception IllegalArgumentException
   *              Thrown if one of the specified records is null.
   *
   */
  public static DifferenceBetweenOccurrences compareOccurrences(
    final Adaptation recordOnLeft,
    final Adaptation recordOnRight,
    final boolean isResolvedMode, final boolean displayAssociationKeys
  )
  {
    // Checked here as well because this overload is public and can be called directly.
    if (recordOnLeft == null)
    {
      throw new IllegalArgumentException("Specified record on left is null.");
    }

    if (recordOnRight == null)
    {
      throw new IllegalArgumentException("Specified record on right is null.");
    }

    // All four arguments reach DcsHelper.compareOccurrences as given; nothing else about the
    // records is checked here, such as whether they come from matching tables.
    return DcsHelper.compareOccurrences(recordOnLeft, recordOnRight, isResolvedMode, displayAssociationKeys);
  }
} // eof DifferenceHelper
