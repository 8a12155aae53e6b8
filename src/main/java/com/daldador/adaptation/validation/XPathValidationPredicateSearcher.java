/*
 * Walks a filter and predicate tree as a visitor and records whether any part of it tests
 * validation items or validation messages. A caller creates an instance, makes the root filter
 * accept it, then reads isUsingValidation. Composite nodes such as AND, OR, NOT, pipe, primary-key
 * and quick-search filters pass the walk on to their children, while the two validation predicates
 * set the flag and every other leaf leaves it alone. Once the flag is set, composite nodes stop
 * descending, so the rest of the tree goes unvisited.
 */
package com.daldador.adaptation.validation;

import com.daldador.adaptation.AdaptationFilter;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.xpath.PredicateAcceptingVisitor;
import com.daldador.adaptation.xpath.QuickSearchFilter;
import com.daldador.adaptation.xpath.XPathPredicateVisitor;
import com.daldador.adaptation.xpath.XPpAtomicContainsValidationMessage;
import com.daldador.adaptation.xpath.XPpAtomicEqual;
import com.daldador.adaptation.xpath.XPpAtomicEqualCaseInsensitive;
import com.daldador.adaptation.xpath.XPpAtomicGreaterOrEqual;
import com.daldador.adaptation.xpath.XPpAtomicGreaterThan;
import com.daldador.adaptation.xpath.XPpAtomicHasValidationItem;
import com.daldador.adaptation.xpath.XPpAtomicIsEmpty;
import com.daldador.adaptation.xpath.XPpAtomicIsEmptyOrNil;
import com.daldador.adaptation.xpath.XPpAtomicIsNeitherEmptyNorNil;
import com.daldador.adaptation.xpath.XPpAtomicIsNotEmpty;
import com.daldador.adaptation.xpath.XPpAtomicIsNotNull;
import com.daldador.adaptation.xpath.XPpAtomicIsNull;
import com.daldador.adaptation.xpath.XPpAtomicLessOrEqual;
import com.daldador.adaptation.xpath.XPpAtomicLessThan;
import com.daldador.adaptation.xpath.XPpAtomicNotEqual;
import com.daldador.adaptation.xpath.XPpAtomicNotEqualCaseInsensitive;
import com.daldador.adaptation.xpath.XPpAtomicStringContains;
import com.daldador.adaptation.xpath.XPpAtomicStringContainsWholeWord;
import com.daldador.adaptation.xpath.XPpAtomicStringEndsWith;
import com.daldador.adaptation.xpath.XPpAtomicStringEnhancedContains;
import com.daldador.adaptation.xpath.XPpAtomicStringEnhancedContainsRecordLabel;
import com.daldador.adaptation.xpath.XPpAtomicStringEnhancedEndsWith;
import com.daldador.adaptation.xpath.XPpAtomicStringEnhancedEquals;
import com.daldador.adaptation.xpath.XPpAtomicStringEnhancedIsDifferent;
import com.daldador.adaptation.xpath.XPpAtomicStringEnhancedMatches;
import com.daldador.adaptation.xpath.XPpAtomicStringEnhancedStartsWith;
import com.daldador.adaptation.xpath.XPpAtomicStringEnhancedTextSearch;
import com.daldador.adaptation.xpath.XPpAtomicStringMatches;
import com.daldador.adaptation.xpath.XPpAtomicStringStartsWith;
import com.daldador.adaptation.xpath.XPpAtomicTextSearch;
import com.daldador.adaptation.xpath.XPpLogicalAND;
import com.daldador.adaptation.xpath.XPpLogicalNOT;
import com.daldador.adaptation.xpath.XPpLogicalOR;
import com.daldador.adaptation.xpath.filters.OrFilter;
import com.daldador.adaptation.xpath.filters.PipeFilter;
import com.daldador.adaptation.xpath.filters.PrimaryKeyAndScoreFilter;
import com.daldador.adaptation.xpath.filters.PrimaryKeyFilter;
import com.daldador.adaptation.xpath.filters.TableReferenceFilterImpl;
import com.daldador.adaptation.xpath.filters.TableReferenceFilterOnInternalValues;
import com.daldador.base.text.DisplayPolicy;
import com.valbenia.workflow.WfiFilterInterface;

final class XPathValidationPredicateSearcher implements XPathPredicateVisitor
{
  /**
   * Only ever set to true and never cleared, so one instance reports whether anything visited so
   * far involved validation; a fresh tree needs a fresh instance.
   */
  private boolean usesValidation;

  XPathValidationPredicateSearcher()
  {
  }

  boolean isUsingValidation()
  {
    return this.usesValidation;
  }

  /**
   * Filters that do not accept a visitor are skipped and therefore count as not using validation.
   */
  private void handleAdaptationFilter(AdaptationFilter aFilter)
  {
    if (aFilter instanceof PredicateAcceptingVisitor)
    {
      ((PredicateAcceptingVisitor)aFilter).acceptVisitor(this);
    }
  }

  /**
   * Short-circuits on the left side. For (hasValidationItem AND x) the left visit sets the flag
   * and x is never visited; for (a AND (b OR hasValidationItem)) the left side leaves the flag
   * false, then the right OR visits b and then sets the flag.
   */
  private void handleComposite(AdaptationFilter leftFilter, AdaptationFilter rightFilter)
  {
    handleAdaptationFilter(leftFilter);
    if(this.usesValidation)
    {
      return;
    }
    handleAdaptationFilter(rightFilter);
  }

  @Override
  public void handleLogicalAnd(XPpLogicalAND aPredicate)
  {
    handleComposite(aPredicate.getLeftFilter(), aPredicate.getRightFilter());
  }

  /**
   * Negation does not change whether validation data is read, so only the child is searched.
   */
  @Override
  public void handleLogicalNot(XPpLogicalNOT aPredicate)
  {
    handleAdaptationFilter(aPredicate.getChildPredicate());
  }

  @Override
  public void handleLogicalOr(XPpLogicalOR aPredicate)
  {
    handleComposite(aPredicate.getLeftFilter(), aPredicate.getRightFilter());
  }

  /**
   * Pipe and OR filters are searched like logical composites, in left-then-right order with the
   * same short-circuit.
   */
  @Override
  public void handlePipeFilter(PipeFilter pipeFilter)
  {
    handleComposite(pipeFilter.getLeftFilter(), pipeFilter.getRightFilter());
  }

  @Override
  public void handleOrFilter(OrFilter orFilter)
  {
    handleComposite(orFilter.getLeftFilter(), orFilter.getRightFilter());

  }

  /**
   * One of the two leaf handlers that set the flag; both predicates read validation results, so
   * evaluating them depends on validation having run.
   */
  @Override
  public void handleAtomicHasValidationItem(XPpAtomicHasValidationItem xPpAtomicHasValidationItem)
  {
    this.usesValidation = true;
  }

  @Override
  public void handleAtomicContainsValidationMessage(XPpAtomicContainsValidationMessage xPpAtomicContainsValidationMessage)
  {
    this.usesValidation = true;
  }

  /**
   * Comparison predicates test field values only, so the flag stays as it is.
   */
  @Override
  public void handleAtomicEqual(XPpAtomicEqual aPredicate)
  {

  }

  @Override
  public void handleAtomicStringEqualCaseInsensitive(
      XPpAtomicEqualCaseInsensitive aPredicate)
  {

  }

  @Override
  public void handleAtomicNotEqual(XPpAtomicNotEqual aPredicate)
  {

  }

  @Override
  public void handleAtomicStringNotEqualCaseInsensitive(
      XPpAtomicNotEqualCaseInsensitive xPpAtomicNotEqualCaseInsensitive)
  {

  }

  @Override
  public void handleAtomicLessThan(XPpAtomicLessThan aPredicate)
  {

  }

  @Override
  public void handleAtomicLessOrEqual(XPpAtomicLessOrEqual aPredicate)
  {

  }

  @Override
  public void handleAtomicGreaterOrEqual(XPpAtomicGreaterOrEqual aPredicate)
  {

  }

  @Override
  public void handleAtomicGreaterThan(XPpAtomicGreaterThan aPredicate)
  {

  }

  /**
   * Null and non-null tests also look only at a value.
   */
  @Override
  public void handleAtomicIsNull(XPpAtomicIsNull aPredicate)
  {

  }

  @Override
  public void handleAtomicIsNotNull(XPpAtomicIsNotNull aPredicate)
  {

  }

  /**
   * The plain string predicates from here to whole-word contains read field text only and set
   * nothing.
   */
  @Override
  public void handleAtomicStringStartsWith(XPpAtomicStringStartsWith aPredicate)
  {

  }

  @Override
  public void handleAtomicStringMatches(XPpAtomicStringMatches aPredicate)
  {

  }

  @Override
  public void handleAtomicStringEndsWith(XPpAtomicStringEndsWith aPredicate)
  {

  }

  @Override
  public void handleAtomicStringContains(XPpAtomicStringContains aPredicate)
  {

  }

  @Override
  public void handleAtomicStringContainsWholeWord(
      XPpAtomicStringContainsWholeWord aPredicate)
  {

  }

  /**
   * The primary-key filter may wrap an inner filter, which is searched in place of the key filter
   * itself.
   */
  @Override
  public void handlePrimaryKeyFilter(PrimaryKeyFilter primaryKeyFilter)
  {
    handleAdaptationFilter(primaryKeyFilter.getFilter());
  }

  /**
   * Both table-reference filters are treated as leaves and are not searched further.
   */
  @Override
  public void handleTableReferenceFilter(
      TableReferenceFilterImpl tableReferenceFilter)
  {
    
  }
  
  @Override
  public void handleTableReferenceFilterOnInternalValues(
      TableReferenceFilterOnInternalValues tableReferenceFilter)
  {
    
  }  

  /**
   * Constant filters contain no predicate to search.
   */
  @Override
  public void handleAlwaysTrue()
  {

  }

  @Override
  public void handleAlwaysFalse()
  {

  }

  /**
   * A quick search is searched through the filter it wraps.
   */
  @Override
  public void handleQuickSearch(QuickSearchFilter aQuickSearchFilter)
  {
    handleAdaptationFilter(aQuickSearchFilter.getFilter());
  }

  /**
   * Text searches and the enhanced string predicates below compare displayed text under a policy,
   * which does not involve validation items, so each leaves the flag unchanged.
   */
  @Override
  public void handleTextSearch(XPpAtomicTextSearch xPpAtomicTextSearch,
      DisplayPolicy aPolicy)
  {

  }

  @Override
  public void handleAtomicStringEnhancedTextSearch(
      XPpAtomicStringEnhancedTextSearch aPredicate, DisplayPolicy policy)
  {

  }

  @Override
  public void handleAtomicStringEnhancedContains(
      XPpAtomicStringEnhancedContains xPpAtomicStringEnhancedContains,
      DisplayPolicy displayPolicy)
  {

  }

  @Override
  public void handleAtomicStringEnhancedContainsWholeWord(
      XPpAtomicStringEnhancedContains aPredicate, DisplayPolicy displayPolicy)
  {

  }

  @Override
  public void handleAtomicStringEnhancedContainsRecordLabel(
      XPpAtomicStringEnhancedContainsRecordLabel xPpAtomicStringEnhancedContainsRecordLabel,
      DisplayPolicy displayPolicy)
  {

  }

  @Override
  public void handleAtomicStringEnhancedEndsWith(
      XPpAtomicStringEnhancedEndsWith xPpAtomicStringEnhancedEndsWith,
      DisplayPolicy displayPolicy)
  {

  }

  @Override
  public void handleAtomicStringEnhancedEquals(
      XPpAtomicStringEnhancedEquals xPpAtomicStringEnhancedEquals,
      DisplayPolicy displayPolicy)
  {

  }

  @Override
  public void handleAtomicStringEnhancedIsDifferent(
      XPpAtomicStringEnhancedIsDifferent xPpAtomicStringEnhancedIsDifferent,
      DisplayPolicy displayPolicy)
  {

  }

  @Override
  public void handleAtomicStringEnhancedMatches(
      XPpAtomicStringEnhancedMatches xPpAtomicStringEnhancedMatches,
      DisplayPolicy displayPolicy)
  {

  }

  @Override
  public void handleAtomicStringEnhancedStartsWith(
      XPpAtomicStringEnhancedStartsWith xPpAtomicStringEnhancedStartsWith,
      DisplayPolicy displayPolicy)
  {

  }

  /**
   * Emptiness and nil tests, down to handleAtomicIsEmpty, inspect values only.
   */
  @Override
  public void handleAtomicIsNeitherEmptyNorNil(
      XPpAtomicIsNeitherEmptyNorNil xPpAtomicIsNeitherEmptyNorNil)
  {

  }

  @Override
  public void handleAtomicIsEmptyOrNil(
      XPpAtomicIsEmptyOrNil xPpAtomicIsEmptyOrNil)
  {

  }

  @Override
  public void handleAtomicIsNotEmpty(XPpAtomicIsNotEmpty xPpAtomicIsNotEmpty)
  {

  }

  @Override
  public void handleAtomicIsEmpty(XPpAtomicIsEmpty xPpAtomicIsEmpty)
  {

  }

  /**
   * A dataspace scope adds no predicate, so nothing is searched.
   */
  @Override
  public void handleHomeAndMergedChildren(AdaptationHome aHome)
  {

  }

  /**
   * The primary-key-and-score filter is treated as a leaf, unlike the plain primary-key filter,
   * which is searched through its inner filter.
   */
  @Override
  public void handlePrimaryKeyAndScoreFilter(PrimaryKeyAndScoreFilter aPrimaryKeyAndScoreFilter)
  {

  }

  /**
   * Workflow filters are leaves here as well, leaving the flag unchanged.
   */
  @Override
  public void handleWfiFilter(WfiFilterInterface wfiFilter)
  {

  }
}
