package com.valbenia.service.comparison;

import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationName;
import com.valbenia.build.EBXPublicAPI;

import java.util.List;

/**
 * Representing the difference between 2 homes.
 *
 * <p>
 * Comparing 2 homes allows to :
 * </p>
 *
 * <ul>
 * <li>Identify extra datasets in the first home.</li>
 * <li>Identify extra datasets in the second home.</li>
 * <li>Compare the content of the shared datasets.</li>
 * </ul>
 *
 */
@EBXPublicAPI
public interface DifferenceBetweenHomes
extends Difference
{

  /**
   * Returns the left home.
   *
   * @return the left home.
   *
   */
  public AdaptationHome getHomeOnLeft();

  /**
   * Returns the right home.
   *
   * @return the right home.
   *
   */
  public AdaptationHome getHomeOnRight();

  /**
   * Returns the differences between the dataset having the given name in both homes.
   *
   * @param datasetName
   *          the name identifier of a dataset.
   * @return the difference between one dataset of the first home and its corresponding one in the second
   *         home.
   *
   */
  public DifferenceBetweenInstances getDeltaInstance(
    final AdaptationName datasetName);

  /**
   * Returns the differences between all the shared datasets of both homes.
   *
   * @return The differences between all the shared datasets of both homes
   *
   * @see #getDeltaInstance(AdaptationName)
   *@see #getExtraInstancesOnLeft()
   *@see #getExtraInstancesOnRight()
   */
  public List<DifferenceBetweenInstances> getDeltaInstances();

  /**
   * Returns the number of differences between the shared datasets of both homes.
   *
   * @return The number of differences between the shared datasets
   *@see #getDeltaInstance(AdaptationName)
   *@see #getExtraInstancesOnLeft()
   *@see #getExtraInstancesOnRight()
   */
  public int getDeltaInstancesSize();

  /**
   * Returns the list of identifiers of the datasets that are in the left home but not in the right one.
   *
   * @return The list of identifiers of the datasets that are in the left home but not in the right one.
   *
   * @see #getExtraInstancesOnRight()
   *
   */
  public List<ExtraInstanceOnLeft> getExtraInstancesOnLeft();

  /**
   * Returns the dataset having the given name that is in the left home but not in the right one.
   *
   * @param derivedDataspaceName
   *          the name of the dataset.
   * @return The extra dataset on left.
   *
   * @see #getExtraInstancesOnLeft()
   *
   */
  public ExtraInstanceOnLeft getExtraInstanceOnLeft(AdaptationName derivedDataspaceName);

  /**
   * Returns the number of datasets that are in the left home but not in the right one.
   *
   * @return The number of datasets that are in the left data space but not in the right one.
   *
   * @see #getExtraInstancesOnLeft()
   *
   */
  public int getExtraInstancesOnLeftSize();

  /**
   * Returns the list of identifiers of the datasets that are in the right home but not in the left one.
   *
   * @return The list of identifiers of the datasets that are in the right home but not in the left one.
   *
   * @see #getExtraInstancesOnLeft()
   *
   */
  public List<ExtraInstanceOnRight> getExtraInstancesOnRight();

  /**
   * Returns the dataset having the given name that is in the right home but not in the left one.
   *
   * @param derivedDataspaceName
   *          the name of the dataset.
   * @return The extra dataset on right.
   *
   * @see #getExtraInstancesOnRight()
   *
   */
  public ExtraInstanceOnRight getExtraInstanceOnRight(AdaptationName derivedDataspaceName);

  /**
   * Returns the number of datasets that are in the right home but not in the left one.
   *
   * @return The number of datasets that are in the right data space but not in the left one.
   *
   * @see #getExtraInstancesOnRight()
   *
   */
  public int getExtraInstancesOnRightSize();

  /**
   * Indicates if there are no existing differences, no extra datasets on left home or extra datasets on right
   * home.
   *
   * @return <code>true</code> if there are no differences, <code>false</code> otherwise.
   *
   * @see #getDeltaInstances()
   * @see #getExtraInstancesOnLeft()
   * @see #getExtraInstancesOnRight()
   *
   */
  @Override
  public boolean isEmpty();

}
