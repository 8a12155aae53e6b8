/*
 * Holds the immutable, ordered list of exclusion conditions of one canopy node, built through the
 * nested Builder. The package reads the list and counts the parameterized conditions to number the
 * query's positional parameters. It also asks which side, main or child table, the conditions
 * apply to, and tests a child record value against the child table conditions.
 */
package com.valbenia.cce.lucene.clustering.canopy;

import com.valbenia.search.clustering.ExclusionCriteriaBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The exclusion conditions of one node of a canopy: a record whose value satisfies one of them is
 * left out of the clusters. Conditions declared before {@link Builder#onChildEntity()} apply to
 * the child (support) table records.
 */
public final class CnyExclusionCriteria {

  /**
   * No exclusion.
   */
  public static final CnyExclusionCriteria EMPTY = new CnyExclusionCriteria(Collections.emptyList());

  private final List<CnyExclusionCriterion> criteria;

  private CnyExclusionCriteria(List<CnyExclusionCriterion> someCriteria) {
    // Wraps the given list without copying it; build passes a fresh list, so nothing else holds a
    // reference that could change it.
    this.criteria = Collections.unmodifiableList(someCriteria);
  }

  List<CnyExclusionCriterion> getList() {
    return criteria;
  }

  /**
   * The number of positional parameters the conditions take in a canopy query.
   */
  int getNumberOfFilters() {
    // Counts conditions on both sides. Example: isNull(), isEqual(x) and isIn(a, b) take 2
    // parameters, since IS_NULL and IS_NOT_NULL take none.
    int count = 0;
    for (CnyExclusionCriterion criterion : criteria) {
      if (criterion.getOperator().isParameterized()) {
        count++;
      }
    }
    return count;
  }

  boolean hasExclusionOnChildTable() {
    return criteria.stream().anyMatch(CnyExclusionCriterion::isExclusionOnChildTable);
  }

  boolean hasExclusionOnMainTable() {
    // A list with conditions on both sides answers true to both checks; EMPTY answers false to
    // both.
    return criteria.stream().anyMatch(c -> !c.isExclusionOnChildTable());
  }

  /**
   * True when a value of a child table record satisfies one of the conditions on the child table.
   */
  boolean test(Object aValue) {
    // Main table conditions are skipped, so a value that only satisfies them gives false.
    for (CnyExclusionCriterion criterion : criteria) {
      if (criterion.isExclusionOnChildTable() && criterion.test(aValue)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Collects the conditions in declaration order.
   */
  public static final class Builder implements ExclusionCriteriaBuilder {

    private final List<CnyExclusionCriterion> criteria = new ArrayList<>();

    @Override
    public ExclusionCriteriaBuilder isIn(Object... values) {
      // A null or empty value list is rejected here, so an IN condition always has at least one
      // value.
      if (values == null || values.length == 0) {
        throw new IllegalArgumentException("At least one value must be specified.");
      }
      // The array is cloned before it is wrapped, so later writes to the caller's varargs array
      // don't change the condition.
      criteria.add(new CnyExclusionCriterion(CnyExclusionCriterion.Operator.IN, Collections.unmodifiableList(Arrays.asList(values.clone()))));
      return this;
    }

    @Override
    public ExclusionCriteriaBuilder isEqual(Object value) {
      criteria.add(new CnyExclusionCriterion(CnyExclusionCriterion.Operator.EQUAL, requireValue(value)));
      return this;
    }

    @Override
    public ExclusionCriteriaBuilder isNotEqual(Object value) {
      criteria.add(new CnyExclusionCriterion(CnyExclusionCriterion.Operator.NOT_EQUAL, requireValue(value)));
      return this;
    }

    private static Object requireValue(Object aValue) {
      if (aValue == null) {
        throw new IllegalArgumentException("A value must be specified; use isNull or isNotNull for null values.");
      }
      return aValue;
    }

    @Override
    public ExclusionCriteriaBuilder isNull() {
      // IS_NULL and IS_NOT_NULL carry no parameter value and take no parameter slot.
      criteria.add(new CnyExclusionCriterion(CnyExclusionCriterion.Operator.IS_NULL, null));
      return this;
    }

    @Override
    public ExclusionCriteriaBuilder isNotNull() {
      criteria.add(new CnyExclusionCriterion(CnyExclusionCriterion.Operator.IS_NOT_NULL, null));
      return this;
    }

    /**
     * Moves the conditions declared so far to the child entity.
     */
    @Override
    public ExclusionCriteriaBuilder onChildEntity() {
      // Marks every condition declared so far, including ones already marked; conditions added
      // after this call stay on the main table. Example: isNull().onChildEntity().isEqual(x) puts
      // IS_NULL on the child table and EQUAL on the main table.
      criteria.forEach(CnyExclusionCriterion::setExclusionOnChildTable);
      return this;
    }

    public CnyExclusionCriteria build() {
      // Copies the list, so conditions added to the builder afterwards don't appear in a criteria
      // already built.
      return new CnyExclusionCriteria(new ArrayList<>(criteria));
    }
  }
}
