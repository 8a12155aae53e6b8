/*
 * Detects whether a filter tree contains a full-text or quick search criterion. The static entry
 * point runs a fresh finder over any filter that accepts visitors and returns the finder's single
 * boolean flag. Three handlers set the flag directly: quick search, text search, and
 * primary-key-and-score. Pipe, or, and, or, and not handlers recurse into their children through
 * the same static entry point, so each child subtree gets its own finder instance. Every other
 * atomic handler leaves the flag as it is. An instance therefore holds the state of one walk and
 * is created and discarded inside each call.
 */
package com.daldador.adaptation.xpath;

import com.daldador.adaptation.AdaptationFilter;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.CompositeFilter;
import com.daldador.adaptation.xpath.filters.OrFilter;
import com.daldador.adaptation.xpath.filters.PipeFilter;
import com.daldador.adaptation.xpath.filters.PrimaryKeyAndScoreFilter;
import com.daldador.adaptation.xpath.filters.PrimaryKeyFilter;
import com.daldador.adaptation.xpath.filters.TableReferenceFilterImpl;
import com.daldador.adaptation.xpath.filters.TableReferenceFilterOnInternalValues;
import com.daldador.base.text.DisplayPolicy;
import com.valbenia.workflow.WfiFilterInterface;

/**
 *
 * Visitor to find out if a predicate has a sub-predicate indicating a full-text search criteria.
 */

public final class SearchPredicateFinder implements XPathPredicateVisitor {

    /**
     * Filters that do not accept visitors count as containing no search, as does a null filter,
     * because null fails the instanceof test. Example: for "A and (B or textSearch)", the and
     * handler checks A (false), then the or subtree, which checks B (false) and then the text
     * search (true), so the result is true.
     */
    public static boolean containsSearchPredicate(AdaptationFilter aFilter) {
        if (!(aFilter instanceof PredicateAcceptingVisitor))
            return false;
        PredicateAcceptingVisitor predicateAcceptingVisitor = (PredicateAcceptingVisitor) aFilter;
        SearchPredicateFinder visitor = new SearchPredicateFinder();
        predicateAcceptingVisitor.acceptVisitor(visitor);
        // Read only after the visit has finished; the flag stays false if no handler that sets it
        // was reached.
        return visitor.foundSearchPredicate;
    }

    /**
     * Set to true by the three search handlers and overwritten, not merged, by the composite
     * handlers, which is sound only because each finder visits a single node.
     */
    boolean foundSearchPredicate = false;

    /**
     * {@inheritDoc}
     */
    @Override
    public void handleQuickSearch(QuickSearchFilter aQuickSearchFilter) {
        // A quick search filter is itself a search criterion, so its content is not inspected.
        foundSearchPredicate = true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void handleTextSearch(XPpAtomicTextSearch xPpAtomicTextSearch, DisplayPolicy aPolicy) {
        // Any atomic text search counts, whatever display policy it uses.
        foundSearchPredicate = true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void handlePrimaryKeyAndScoreFilter(PrimaryKeyAndScoreFilter aPrimaryKeyAndScoreFilter) {
        // Treated as a search because it carries scores, which come from a search.
        foundSearchPredicate = true;
    }

    /** 
     * {@inheritDoc}
     */
    @Override
    public void handlePipeFilter(PipeFilter pipeFilter) {
        // A pipe filter exposes left and right filters like the logical operators, so it is
        // searched through both branches the same way.
        handleLogicalComposite(pipeFilter);
    }

    /**
     * {@inheritDoc}
     */
    @SuppressWarnings("deprecation")
    @Override
    public void handleOrFilter(OrFilter orFilter) {
        // The deprecated or filter is examined exactly like the newer logical or node.
        handleLogicalComposite(orFilter);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void handleLogicalAnd(XPpLogicalAND aPredicate) {
        handleLogicalComposite(aPredicate);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void handleLogicalOr(XPpLogicalOR aPredicate) {
        handleLogicalComposite(aPredicate);
    }

    /**
     * Short-circuits: the right branch is visited only when the left branch holds no search.
     * Assigning the right result is enough, because the flag is already known to be false at that
     * point.
     */
    private void handleLogicalComposite(CompositeFilter aPredicate) {
        foundSearchPredicate = containsSearchPredicate(aPredicate.getLeftFilter());
        if (foundSearchPredicate)
            return;
        foundSearchPredicate = containsSearchPredicate(aPredicate.getRightFilter());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void handleLogicalNot(XPpLogicalNOT aPredicate) {
        // Negation does not cancel a search: "not(textSearch)" still reports true, since only the
        // presence of a search criterion matters.
        foundSearchPredicate = containsSearchPredicate(aPredicate.getChildPredicate());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void handleAtomicEqual(XPpAtomicEqual aPredicate) {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void handleAtomicStringEqualCaseInsensitive(XPpAtomicEqualCaseInsensitive aPredicate) {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void handleAtomicNotEqual(XPpAtomicNotEqual aPredicate) {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void handleAtomicStringNotEqualCaseInsensitive(XPpAtomicNotEqualCaseInsensitive xPpAtomicNotEqualCaseInsensitive) {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void handleAtomicLessThan(XPpAtomicLessThan aPredicate) {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void handleAtomicLessOrEqual(XPpAtomicLessOrEqual aPredicate) {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void handleAtomicGreaterOrEqual(XPpAtomicGreaterOrEqual aPredicate) {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void handleAtomicGreaterThan(XPpAtomicGreaterThan aPredicate) {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void handleAtomicIsNull(XPpAtomicIsNull aPredicate) {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void handleAtomicIsNotNull(XPpAtomicIsNotNull aPredicate) {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void handleAtomicStringStartsWith(XPpAtomicStringStartsWith aPredicate) {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void handleAtomicStringMatches(XPpAtomicStringMatches aPredicate) {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void handleAtomicStringEndsWith(XPpAtomicStringEndsWith aPredicate) {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void handleAtomicStringContains(XPpAtomicStringContains aPredicate) {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void handleAtomicStringContainsWholeWord(XPpAtomicStringContainsWholeWord aPredicate) {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void handlePrimaryKeyFilter(PrimaryKeyFilter primaryKeyFilter) {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void handleTableReferenceFilter(TableReferenceFilterImpl tableReferenceFilter) {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void handleTableReferenceFilterOnInternalValues(TableReferenceFilterOnInternalValues tableReferenceFilter) {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void handleAlwaysTrue() {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void handleAlwaysFalse() {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void handleAtomicStringEnhancedTextSearch(XPpAtomicStringEnhancedTextSearch aPredicate, DisplayPolicy policy) {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void handleAtomicStringEnhancedContains(XPpAtomicStringEnhancedContains xPpAtomicStringEnhancedContains,
            DisplayPolicy displayPolicy) {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void handleAtomicStringEnhancedContainsWholeWord(XPpAtomicStringEnhancedContains aPredicate, DisplayPolicy displayPolicy) {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void handleAtomicStringEnhancedContainsRecordLabel(XPpAtomicStringEnhancedContainsRecordLabel xPpAtomicStringEnhancedContainsRecordLabel,
            DisplayPolicy displayPolicy) {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void handleAtomicStringEnhancedEndsWith(XPpAtomicStringEnhancedEndsWith xPpAtomicStringEnhancedEndsWith, DisplayPolicy displayPolicy) {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void handleAtomicStringEnhancedEquals(XPpAtomicStringEnhancedEquals xPpAtomicStringEnhancedEquals, DisplayPolicy displayPolicy) {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void handleAtomicStringEnhancedIsDifferent(XPpAtomicStringEnhancedIsDifferent xPpAtomicStringEnhancedIsDifferent,
            DisplayPolicy displayPolicy) {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void handleAtomicStringEnhancedMatches(XPpAtomicStringEnhancedMatches xPpAtomicStringEnhancedMatches, DisplayPolicy displayPolicy) {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void handleAtomicStringEnhancedStartsWith(XPpAtomicStringEnhancedStartsWith xPpAtomicStringEnhancedStartsWith,
            DisplayPolicy displayPolicy) {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void handleAtomicIsNeitherEmptyNorNil(XPpAtomicIsNeitherEmptyNorNil xPpAtomicIsNeitherEmptyNorNil) {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void handleAtomicIsEmptyOrNil(XPpAtomicIsEmptyOrNil xPpAtomicIsEmptyOrNil) {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void handleAtomicIsNotEmpty(XPpAtomicIsNotEmpty xPpAtomicIsNotEmpty) {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void handleAtomicIsEmpty(XPpAtomicIsEmpty xPpAtomicIsEmpty) {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void handleHomeAndMergedChildren(AdaptationHome aHome) {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void handleAtomicHasValidationItem(XPpAtomicHasValidationItem xPpAtomicHasValidationItem) {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void handleAtomicContainsValidationMessage(XPpAtomicContainsValidationMessage xPpAtomicContainsValidationMessage) {
    }

    /**
     * Workflow filters are never treated as search criteria.
     */
    @Override
    public void handleWfiFilter(WfiFilterInterface wfiFilter) {
    }

}
