package com.valbenia.search.clustering;

import com.valbenia.build.EBXAddonAPI;
import com.valbenia.cce.lucene.clustering.canopy.CnyExclusionCriteria;

/**
 * Exclusion criteria that can be used in {@link ClusterProducer.Builder#withExclusionCriteria(ExclusionCriteriaBuilder, boolean)}.
 * To declare such filter first create a new criteria with {@link ExclusionCriteriaBuilder#create()} then define accepted filters:
 * <li>
 *   <ul>Equality exclusion: {@link ExclusionCriteriaBuilder#isEqual(Object)}</ul>
 *   <ul>not equal exclusion: {@link ExclusionCriteriaBuilder#isNotEqual(Object)}</ul>
 *   <ul>value item exclusion: {@link ExclusionCriteriaBuilder#isIn(Object...)}. Can contain several items</ul>
 *   <ul>Null exclusion: {@link ExclusionCriteriaBuilder#isNull()}</ul>
 *   <ul>Not null exclusion: {@link ExclusionCriteriaBuilder#isNotNull()}</ul>
 * </li>
 *
 */
@EBXAddonAPI
public interface ExclusionCriteriaBuilder {

  /**
   * Create a new instance of this builder.
   * @return a new instance of ExclusionCriteriaBuilder
   */
  public static ExclusionCriteriaBuilder create()
  {
    // Returns a new builder on every call. Conditions are chained with isIn, isEqual, isNotEqual,
    // isNull and isNotNull. onChildEntity moves the conditions declared before it to the child
    // entity, or to the foreign key target when the criteria is used as a foreign key filter.
    return new CnyExclusionCriteria.Builder();
  }

  /**
   * All nodes whose value is in given list of values will be excluded
   * @param values values to exclude
   * @return itself
   */
  public ExclusionCriteriaBuilder isIn(Object... values);

  /**
   * Nodes whose value is equal to given value will be excluded
   * @param value values to exclude
   * @return itself
   */
  public ExclusionCriteriaBuilder isEqual(Object value);

  /**
   * Nodes whose value is not equal to given value will be excluded
   * @param value values to exclude
   * @return itself
   */
  public ExclusionCriteriaBuilder isNotEqual(Object value);

  /**
   * Nodes whose value is null will be excluded
   * @return itself
   */
  public ExclusionCriteriaBuilder isNull();

  /**
   * Nodes whose value is not null will be excluded
   * @return itself
   */
  public ExclusionCriteriaBuilder isNotNull();

  /**
   * This declaration has 2 usages depending where it is used in {@link ClusterProducer.Builder#withExclusionCriteria(ExclusionCriteriaBuilder, boolean)}:
   * <li>Into adaptation filter: move previous condition to a child adaptation (can declare deeper filter with parameter onChild)</li>
   * <li>Into foreign key filter: drill down to expected foreign key table</li>
   * @return itself
   */
  public ExclusionCriteriaBuilder onChildEntity();

}
