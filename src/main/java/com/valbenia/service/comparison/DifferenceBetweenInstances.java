/*
 * Declares the dataset-level comparison result, which sits between the home level and the table
 * level. DifferenceBetweenHomes.getDeltaInstance and getDeltaInstances hand these out for datasets
 * the two homes share, and DifferenceHelper.compareInstances builds one directly from two
 * datasets. From here a caller reaches DifferenceBetweenTables through getDeltaTables or
 * getDeltaTable; each table result points back through getContainer. Because it extends
 * DifferenceBetweenContents, a dataset pair also exposes node differences. getContentOnLeft and
 * getContentOnRight are redeclared only to state that they return the datasets, and isEmpty is
 * narrowed to mean the tables show no difference.
 */
package com.valbenia.service.comparison;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationName;
import com.valbenia.build.EBXPublicAPI;
import com.valbenia.schema.Path;

import java.util.List;

/**
 * Representing the difference between 2 instances of datasets.
 *
 * <p>
 * The comparison process can be invoked directly on 2 datasets that belong to the same data space, and indirectly
 * on 2 datasets that belong to 2 different data spaces having the same name.
 *
 *
 */
@EBXPublicAPI
public interface DifferenceBetweenInstances
extends DifferenceBetweenContents
{

  /**
   * Returns the left instance.
   *
   * @return the left instance.
   *
   */
  public Adaptation getInstanceOnLeft();

  /**
   * Returns the right instance.
   *
   * @return the right instance.
   *
   */
  public Adaptation getInstanceOnRight();

  /**
   * Returns the name of the right instance. This name may be different than the one returned by the method
   * {@link #getInstanceOnRight()} when comparing 2 homes.
   *
   * @return The name of the right instance
   *
   * @see DifferenceBetweenHomes
   *
   */
  public AdaptationName getInstanceOnRightName();

  /**
   * Returns the left dataset.
   *
   * @return the left dataset.
   *
   */
  @Override
  public Adaptation getContentOnLeft();

  /**
   * Returns the right dataset.
   *
   * @return the right dataset.
   *
   */
  @Override
  public Adaptation getContentOnRight();

  /**
   * Returns all differences between the tables of the left dataset with the ones of the right dataset.
   * <p>
   * The comparison is made between 2 tables having the same path. The differences between 2 tables are limited
   * to the displayed columns of the tables.
   *
   * <p>
   * Warning: {@link NullPointerException} can be thrown by the underlying implementation of this method when the
   * set of compared adaptations contains non consistent adaptations, or adaptations that have a non-native
   * reference data-model and no matching triggers.
   * </p>
   *
   * @return The differences of tables between the left dataset with the tables of right dataset.
   *
   * @see #getDeltaTable(Path)
   *
   */
  public List<DifferenceBetweenTables> getDeltaTables();

  /**
   * Returns the number of differences between the tables of the left dataset with the one on the right data
   * space.
   * <p>
   * The comparison is made between 2 tables having the same path. The differences between 2 tables are limited
   * to the displayed columns of the tables.
   *
   * <p>
   * Warning: {@link NullPointerException} can be thrown by the underlying implementation of this method when the
   * set of compared adaptations contains non consistent adaptations, or adaptations that have a non-native
   * reference data-model and no matching triggers.
   * </p>
   *
   * @return The number of differences of tables between the left and the right dataset.
   *
   * @see #getDeltaTable(Path)
   */
  public int getDeltaTablesSize();

  /**
   * Returns the differences between the 2 tables having the specified path in both datasets.
   * <p>
   * The comparison is made between 2 tables having the same path. The differences between 2 tables are limited
   * to the displayed columns of the tables.
   * <p>
   * Warning: {@link NullPointerException} can be thrown by the underlying implementation of this method when the
   * set of compared adaptations contains non consistent adaptations, or adaptations that have a non-native
   * reference data-model and no matching triggers.
   *
   * @param path
   *                the path identifying the table node in the data-model of left and right adaptations.
   * @return the difference between one table of the left dataset and the other one in the right dataset or null
   *         if the table doesn't exist in both datasets.
   *
   */
  public DifferenceBetweenTables getDeltaTable(
    final Path path);

  /**
   * Redeclaring toString in an interface puts no new duty on implementations, since every class
   * already inherits one from Object; no particular format is promised.
   */
  @Override
  public String toString();

  /**
   *     Indicates if there are no existing differences between the tables of both datasets.
   *
   *     @return <code>true</code> if there are no differences or <code>false</code> otherwise.
   *
   *     @see #getDeltaTables()
   */
  @Override
  public boolean isEmpty();

  /**
   * Repeats the signature inherited from DifferenceBetweenContents without changing it. Under that
   * contract, the first argument is a node difference taken from this result, and the second is
   * the home comparison in which the target change set is defined.
   */
  @Override
  public NodeDifference getNodeDifferenceOnTargetChangeSet(NodeDifference nodeDifferenceOnLeft, DifferenceBetweenHomes diffBetweenHomes);
}
