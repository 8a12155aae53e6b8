/*
 * Declares the table-level comparison result. It is reached from
 * DifferenceBetweenInstances.getDeltaTables or built directly by
 * DifferenceHelper.compareAdaptationTables, and getContainer links it back to its dataset result.
 * Records are matched by primary key and fall into three groups: only on the left, only on the
 * right, and on both sides with different values. Each group is offered four ways: as a returned
 * list, as a lookup by PrimaryKey, as a fill of a list the caller supplies, and as a count. The
 * fill methods take List<? super T>, so a single List<ExtraOccurrence> can receive both the left
 * and the right extras. Emptiness comes from the inherited Difference.isEmpty.
 */
package com.valbenia.service.comparison;

import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.PrimaryKey;
import com.valbenia.build.EBXPublicAPI;
import com.valbenia.schema.Path;

import java.util.List;

/**
 * Representing the difference between 2 tables.
 *
 * <p>
 * Comparing 2 tables allows to :
 * </p>
 *
 * <ul>
 * <li>Identify extra occurrences in the first table.</li>
 * <li>Identify extra occurrences in the second table.</li>
 * <li>Compare the 2 occurrences that have the same primary keys.</li>
 * </ul>
 *
 */
@EBXPublicAPI
public interface DifferenceBetweenTables
extends Difference
{

  /**
   * Returns the difference between datasets that contains this table difference.
   *
   * @return the containing difference between datasets.
   */
  public DifferenceBetweenInstances getContainer();

  /**
   * Returns the left table.
   *
   * @return the left table.
   *
   */
  public AdaptationTable getLeft();

  /**
   * Path of the left table, paired with getLeft. Left and right paths are read separately, and
   * compareAdaptationTables accepts any two tables, even from different datasets. Code that needs
   * both sides should therefore call both accessors rather than assume one path stands for the
   * other.
   */
  public Path getPathOnLeft();

  /**
   * Returns the right table.
   *
   * @return the right table.
   *
   */
  public AdaptationTable getRight();

  /**
   * Right-side counterpart of getPathOnLeft, paired with getRight. For results from
   * DifferenceBetweenInstances.getDeltaTable, that interface states that both tables have the same
   * path.
   */
  public Path getPathOnRight();

  /**
   * Returns the list of occurrences in the left table that are not in the right one.
   *
   * @return The list of occurrences in the left table that are not in the right one.
   *
   * @see #getExtraOccurrencesOnRight()
   *
   */
  public List<ExtraOccurrenceOnLeft> getExtraOccurrencesOnLeft();

  /**
   * Returns Extra occurrences on the left table
   *
   * @param primaryKey
   *          takes the primary key value of occurrence.
   * @return the occurrences that are only present into left table, which identify them uniquely and
   * according to their primary keys.
   *
   * @see #getExtraOccurrencesOnLeft(List)
   * @see #getExtraOccurrencesOnLeftSize()
   *
   */
  public ExtraOccurrenceOnLeft getExtraOccurrenceOnLeft(
    PrimaryKey primaryKey);

  /**
   * Collects the occurrences that are in the left table and not in the right table.
   *
   * @param extraOccurrences
   *          Extra occurrences in the left table.
   *
   * @see #getExtraOccurrencesOnLeft()
   *
   */
  public void getExtraOccurrencesOnLeft(
    List< ? super ExtraOccurrenceOnLeft> extraOccurrences);

  /**
   * The number of extra occurrences on left.
   *
   * @return the number of occurrences that are in the left table and not in the right table.
   *
   */
  public int getExtraOccurrencesOnLeftSize();

  /**
   * Returns the list of occurrences in the right table that are not in the left one.
   *
   * @return The list of occurrences in the right table that are not in the left one.
   *
   * @see #getExtraOccurrencesOnLeft()
   *
   */
  public List<ExtraOccurrenceOnRight> getExtraOccurrencesOnRight();

  /**
   * Returns Extra occurrences on right for a given primary key.
   *
   * @param primaryKey
   *          the occurrences
   * @return Extra occurrences on right table.
   *
   * @see #getExtraOccurrencesOnRight()
   *
   */
  public ExtraOccurrenceOnRight getExtraOccurrenceOnRight(
    PrimaryKey primaryKey);

  /**
   * Collects the occurrences that are in the right table and not in the left table.
   *
   * @param extraOccurrences
   *          extra occurrences in right table.
   *
   * @see #getExtraOccurrencesOnRight()
   * @see #getExtraOccurrencesOnRightSize()
   *
   */
  public void getExtraOccurrencesOnRight(
    List< ? super ExtraOccurrenceOnRight> extraOccurrences);

  /**
   * Returns the number of occurrences in the right table that are not in the left one.
   *
   * @return The number of occurrences in the right table that are not in the left one.
   *
   *@see #getExtraOccurrencesOnRight(List)
   *@see #getExtraOccurrenceOnRight(PrimaryKey)
   */
  public int getExtraOccurrencesOnRightSize();

  /**
   * Returns the list of occurrences that have the same primary keys in both tables and contains differences
   * between their values.
   *
   * @return The list of occurrences that have the same primary keys in both tables and different values.
   *
   */
  public List<DifferenceBetweenOccurrences> getDeltaOccurrences();

  /**
   * Returns the occurrence content differences for a given primary key.
   *
   * @param primaryKey
   *          primary key of an occurrence
   * @return the occurrence difference in a specified table on the left in it can be presented on the right as
   *         well.
   *
   * @see #getDeltaOccurrences(List)
   * @see #getDeltaOccurrencesSize()
   *
   */
  public DifferenceBetweenOccurrences getDeltaOccurrence(
    PrimaryKey primaryKey);

  /**
   * Collects the occurrences that have the same primary keys in both tables and different values.
   *
   * @param deltaOccurrences
   *          Occurrence contents differences in both tables.
   *
   * @see #getDeltaOccurrences()
   *
   */
  public void getDeltaOccurrences(
    List< ? super DifferenceBetweenOccurrences> deltaOccurrences);

  /**
   * Returns the number of occurrences that have the same primary keys in both tables and contains differences
   * between their values.
   *
   * @return The number of occurrences that have the same primary keys in both tables and different values.
   *
   */
  public int getDeltaOccurrencesSize();
}
