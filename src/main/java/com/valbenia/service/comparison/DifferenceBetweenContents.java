package com.valbenia.service.comparison;

import com.daldador.adaptation.Adaptation;
import com.valbenia.build.EBXPublicAPI;
import com.valbenia.schema.Path;

import java.util.Collection;
import java.util.List;

/**
 * Representing the difference between 2 occurrence contents.
 *
 */
@EBXPublicAPI
public interface DifferenceBetweenContents
extends Difference {

  /**
   * Returns the difference for the node having the given path.
   *
   * @param fromNodePath
   *   the path of the node.
   * @return the difference for the node having the given path.
   *
   */
  public NodeDifference getNodeDifference(
    Path fromNodePath);

  /**
   * Returns the differences between both of these 2 nodes.
   *
   * @return The differences between both of these 2 nodes.
   *
   */
  public List<NodeDifference> getNodeDifferences();

  /**
   * Returns the number of differences between both of these 2 nodes.
   *
   * @return The number of different value between both of these 2 nodes.
   *
   */
  public int getNodeDifferencesSize();

  /**
   * Indicates if there are no node differences.
   *
   * @return <code>true</code> if there are no differences or <code>false</code> otherwise.
   *
   */
  @Override
  public boolean isEmpty();

  /**
   * Collect differences between both of these 2 nodes.
   *
   * @param nodeDifferenceCollection
   *  collection of node differences to be enriched
   *
   */
  public void collectNodeDifferences( Collection< ? super NodeDifference> nodeDifferenceCollection);

  /**
   * Returns the occurrence content on the left.
   *
   * @return The occurrence content on the left.
   *
   */
  public Adaptation getContentOnLeft();

  /**
   * Returns the occurrence content on the right.
   *
   * @return The occurrence content on the right.
   *
   */
  public Adaptation getContentOnRight();

  /**
   * Returns the difference related to a target change set on left.
   *
   * @param nodeDifferenceOnLeft
   *  a nodeDifference in this DifferenceBetweenContents
   * @param diffBetweenHomes
   *  the DifferenceBetweenHomes in which the target change set is defined
   * @return the node difference on the target change set.
   *
   */
  public NodeDifference getNodeDifferenceOnTargetChangeSet(
    NodeDifference nodeDifferenceOnLeft,
    DifferenceBetweenHomes diffBetweenHomes);

}
