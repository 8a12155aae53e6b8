package com.valbenia.service.comparison;

import com.daldador.adaptation.Adaptation;
import com.valbenia.build.EBXPublicAPI;

/**
 * Representing the difference between 2 occurrences of tables.
 *
 * <p>
 * The comparison process that identifies the difference between occurrence takes into accounts all the data
 * model elements of a table.
 *
 */
@EBXPublicAPI
public interface DifferenceBetweenOccurrences extends DifferenceBetweenContents {
  /**
   * Returns the left occurrence.
   *
   * @return the left occurrence.
   *
   */
  public Adaptation getOccurrenceOnLeft();

  /**
   * Returns the right occurrence.
   *
   * @return the right occurrence.
   *
   */
  public Adaptation getOccurrenceOnRight();

  /**
   * Returns the left occurrence content.
   *
   * @return the left occurrence content.
   *
   */
  @Override
  public Adaptation getContentOnLeft();

  /**
   * Returns the right occurrence content.
   *
   * @return the right occurrence content.
   *
   */
  @Override
  public Adaptation getContentOnRight();

  /**
   * Returns the difference related to a target change set on left.
   *
   * @param nodeDifferenceOnLeft
   *  a nodeDifference in this DifferenceBetweenContents
   * @param diffBetweenHomes
   *  the DifferenceBetweenHomes in which the target change set is defined
   * @return The node difference on the target change set.
   *
   */
  @Override
  public NodeDifference getNodeDifferenceOnTargetChangeSet(
    NodeDifference nodeDifferenceOnLeft,
    DifferenceBetweenHomes diffBetweenHomes);

  /**
   * This method returns the predicate of Xpath which identifies an occurrence on the left table.
   *
   * @return The unique predicate of xpath which identifies records on the Left table.
   *@see ExtraOccurrence#getXPathPredicate()
   */
  public String getXPathPredicateOnLeft();

  /**
   * This method returns the predicate of Xpath which identifies an occurrence on the right table.
   *
   * @return The unique predicate of xpath which identifies an occurrence on the right table.
   *@see ExtraOccurrence#getXPathPredicate()
   */
  public String getXPathPredicateOnRight();
}
