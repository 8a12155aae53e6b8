/*
 * Callback contract for walking predicate filters, with one handle method for each predicate or
 * filter kind, each taking the concrete type. Logical operators, atomic comparisons, string tests,
 * primary-key and table-reference filters, pipe and or filters, constant outcomes, searches,
 * validation-item tests and workflow filters each get their own entry. The text-search handler and
 * the enhanced string handlers also receive a DisplayPolicy alongside the node. Only
 * handlePrimaryKeyAndScoreFilter has a default body; every other method must be implemented by
 * each visitor.
 */
package com.daldador.adaptation.xpath;

import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.xpath.filters.OrFilter;
import com.daldador.adaptation.xpath.filters.PipeFilter;
import com.daldador.adaptation.xpath.filters.PrimaryKeyAndScoreFilter;
import com.daldador.adaptation.xpath.filters.PrimaryKeyFilter;
import com.daldador.adaptation.xpath.filters.TableReferenceFilterImpl;
import com.daldador.adaptation.xpath.filters.TableReferenceFilterOnInternalValues;
import com.daldador.base.text.DisplayPolicy;
import com.valbenia.workflow.WfiFilterInterface;

public interface XPathPredicateVisitor
  {

    /**
     * The three logical handlers receive the operator node itself; how its operands are reached is
     * up to the implementation.
     */
    void handleLogicalAnd(XPpLogicalAND aLogicalAnd);

    void handleLogicalNot(XPpLogicalNOT aLogicalNot);

    void handleLogicalOr(XPpLogicalOR aLogicalOr);

    void handleAtomicEqual(XPpAtomicEqual anAtomicEqual);

    /**
     * Separate entry from handleAtomicEqual, so a visitor can treat case-insensitive string
     * equality differently from plain equality.
     */
    void handleAtomicStringEqualCaseInsensitive(XPpAtomicEqualCaseInsensitive anAtomicEqual);

  	void handleAtomicNotEqual(XPpAtomicNotEqual anAtomicNotEqual);

    void handleAtomicStringNotEqualCaseInsensitive(XPpAtomicNotEqualCaseInsensitive anAtomicNotEqual);

    void handleAtomicLessThan(XPpAtomicLessThan anAtomicLessThan);

    void handleAtomicLessOrEqual(XPpAtomicLessOrEqual anAtomicLessOrEqual);

    void handleAtomicGreaterOrEqual(XPpAtomicGreaterOrEqual anAtomicGreaterOrEqual);

    void handleAtomicGreaterThan(XPpAtomicGreaterThan anAtomicGreaterThan);

    /**
     * Null tests get their own pair of handlers, apart from the empty-or-nil handlers declared
     * further down.
     */
    void handleAtomicIsNull(XPpAtomicIsNull anAtomicIsNull);

    void handleAtomicIsNotNull(XPpAtomicIsNotNull anAtomicIsNotNull);

    void handleAtomicStringStartsWith(XPpAtomicStringStartsWith anAtomicStartsWith);

    void handleAtomicStringMatches(XPpAtomicStringMatches anAtomicMatches);

    void handleAtomicStringEndsWith(XPpAtomicStringEndsWith anAtomicEndsWith);

    void handleAtomicStringContains(XPpAtomicStringContains anAtomicContains);

    /** Handles 'classic' filter on label
          'contains-whole-word(.,...)','matches (...)' classic function which are not call through a defaultDisplayPolicy */
    void handleAtomicStringContainsWholeWord(XPpAtomicStringContainsWholeWord anAtomicContainsWholeWord);

    /**
     * Receives filters built on primary-key values rather than on an XPath comparison node.
     */
    void handlePrimaryKeyFilter(PrimaryKeyFilter aPrimaryKeyFilter);

    void handleTableReferenceFilter(TableReferenceFilterImpl aTableReferenceFilter);
    
    /**
     * Counterpart of handleTableReferenceFilter for the TableReferenceFilterOnInternalValues type,
     * so both reference-filter variants can be told apart.
     */
    void handleTableReferenceFilterOnInternalValues(TableReferenceFilterOnInternalValues aTableReferenceFilter);

    /**
     * A PipeFilter exposes getLeftFilter and getRightFilter, the two sub-filters an implementation
     * can reach from the node it is given here.
     */
    void handlePipeFilter(PipeFilter aPipeFilter);

    void handleOrFilter(OrFilter anOrFilter);

    /**
     * Takes no argument: a constant predicate carries nothing beyond its outcome, true here and
     * false in handleAlwaysFalse.
     */
    void handleAlwaysTrue();

    void handleAlwaysFalse();

    void handleQuickSearch(QuickSearchFilter aQuickSearchFilter);

    /**
     * The DisplayPolicy comes as a separate argument, being the policy the caller holds for label
     * rendering while the search runs.
     */
    void handleTextSearch(XPpAtomicTextSearch aTextSearch, DisplayPolicy aDisplayPolicy);

    /** Handles enhanced filters on all labels through the DefaultDisplayPolicy */
    /**  '.eq(...)' and any filter based on '.eq(...)' (eq,equals(default),startsWith,contains,matches...)*/
    void handleAtomicStringEnhancedTextSearch(XPpAtomicStringEnhancedTextSearch aTextSearch, DisplayPolicy aDisplayPolicy);

    /** May be 'nnn.contains', 'contains' or 'enhanced-contains' */
    void handleAtomicStringEnhancedContains(XPpAtomicStringEnhancedContains anAtomicContains, DisplayPolicy aDisplayPolicy);

    /** May be 'nnn.contains-whole-word', 'contains-whole-word'  or 'enhanced-contains-whole-word' */
    void handleAtomicStringEnhancedContainsWholeWord(XPpAtomicStringEnhancedContains anAtomicContains, DisplayPolicy aDisplayPolicy);

    /**  enhanced-contains-record-label */
    void handleAtomicStringEnhancedContainsRecordLabel(XPpAtomicStringEnhancedContainsRecordLabel anAtomicContains, DisplayPolicy aDisplayPolicy);

    /** May be nnn.ends-with or enhanced-ends-with */
    void handleAtomicStringEnhancedEndsWith(XPpAtomicStringEnhancedEndsWith anAtomicEndsWith, DisplayPolicy aDisplayPolicy);

    /** May be nnn.eq(), nnn.equals() or enhanced-eq or enhanced equals */
  	void handleAtomicStringEnhancedEquals(XPpAtomicStringEnhancedEquals anAtomicEquals, DisplayPolicy aDisplayPolicy);

    /** May be nnn.is-different-than() */
	  void handleAtomicStringEnhancedIsDifferent(XPpAtomicStringEnhancedIsDifferent anAtomicIsDifferent, DisplayPolicy aDisplayPolicy);

    /** May be nnn.matches or enhanced-matches  */
    void handleAtomicStringEnhancedMatches(XPpAtomicStringEnhancedMatches anAtomicMatches, DisplayPolicy aDisplayPolicy);

    /** May be nnn.starts-with or enhanced-starts-with  */
    void handleAtomicStringEnhancedStartsWith(XPpAtomicStringEnhancedStartsWith anAtomicStartsWith, DisplayPolicy aDisplayPolicy);


    /**is-neither-empty-nor-nil(path) */
    void handleAtomicIsNeitherEmptyNorNil(XPpAtomicIsNeitherEmptyNorNil anAtomicIsNeitherEmptyNorNil);

	/**is-empty-or-nil(path) */
	void handleAtomicIsEmptyOrNil(XPpAtomicIsEmptyOrNil anAtomicIsEmptyOrNil);

    /** XML.is-not-empty* */
    void handleAtomicIsNotEmpty(XPpAtomicIsNotEmpty anAtomicIsNotEmpty);

    /** XML.is-empty* */
    void handleAtomicIsEmpty(XPpAtomicIsEmpty anAtomicIsEmpty);

    /**
     * Takes an AdaptationHome rather than a predicate node, so this entry deals with a dataset
     * home and its merged children.
     */
    void handleHomeAndMergedChildren(AdaptationHome aAdaptationHome);

    /**
     * Validation handlers let a visitor tell a test for a validation item apart from a search
     * within validation messages.
     */
    void handleAtomicHasValidationItem(XPpAtomicHasValidationItem anAtomicHasValidationItem);

	void handleAtomicContainsValidationMessage(XPpAtomicContainsValidationMessage anAtomicContainsValidationMessage);

	/**
	 * Workflow filters come from a different package and are passed through their interface type.
	 */
	void handleWfiFilter(WfiFilterInterface aWfiFilter);

  /** Unsupported unless overridden. */
  default void handlePrimaryKeyAndScoreFilter(PrimaryKeyAndScoreFilter aPrimaryKeyAndScoreFilter) {
    // Because the default throws, a visitor that does not override this fails as soon as a
    // primary-key-and-score filter reaches it.
    throw new UnsupportedOperationException();
  }

}
