/*
 * Implements a label-based text search that judges a single record by running a table request. A
 * primary-key filter limited to that record is combined with this predicate through
 * PipeFilter.build, and a non-empty result means the record passes. Both accept, given a record,
 * and the ternary evaluation, given a value context, take this path; the latter computes the key
 * from the context. The display policy set beforehand is passed on to visitors.
 */
package com.daldador.adaptation.xpath;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationFilter;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.Request;
import com.daldador.adaptation.RequestResult;
import com.daldador.adaptation.xpath.filters.PipeFilter;
import com.daldador.adaptation.xpath.filters.PrimaryKeyFilter;
import com.daldador.base.misc.TernaryBoolean;
import com.daldador.base.text.DisplayPolicy;
import com.valbenia.instance.ValueContext;

/**
 * Provides the &quot;Has text&quot; operator. 
 */
final public class XPpAtomicTextSearch extends XPathAtomicPredicate {

    /**
     * Null until setDisplayPolicy is called, in which case visitors receive null.
     */
    private DisplayPolicy displayPolicy;

    XPpAtomicTextSearch(XPxPath[] leftExpression, XPoAtomic operator, XPxExpression rightExpression, XPxExpression optionalRightExpression) {
        super(leftExpression, operator, rightExpression, optionalRightExpression);
    }

    @Override
    public void acceptVisitor(XPathPredicateVisitor aVisitor) {
        aVisitor.handleTextSearch(this, this.displayPolicy);
    }

    @Override
    public boolean accept(Adaptation anAdaptation) {
        AdaptationTable table = anAdaptation.getContainerTable();
        PrimaryKeyFilter.PrimaryKeyFilterBuilder pkFilter = PrimaryKeyFilter.PrimaryKeyFilterBuilder.create(table);
        pkFilter.addRecord(anAdaptation);
        AdaptationFilter filter = PipeFilter.build(this, pkFilter.buildWithoutCopy());
        Request request = table.createRequest();
        request.setSpecificFilter(filter);
        // try-with-resources closes the result even if isEmpty throws.
        try (RequestResult requestResult = request.execute()) {
            return !requestResult.isEmpty();
        }
    }

    @Override
    protected TernaryBoolean evaluateInTernaryLogicForIccValueOnLeftAndContext(Object iccValueOnLeft, ValueContext aContext) {
        AdaptationTable table = aContext.getAdaptationTable();
        PrimaryKeyFilter.PrimaryKeyFilterBuilder pkFilter = PrimaryKeyFilter.PrimaryKeyFilterBuilder.create(table);
        // The key is computed from the context, and the left ICC value is not used. The result is
        // TRUE or FALSE, never UNKNOWN.
        pkFilter.addPrimaryKey(table.computePrimaryKey(aContext), table);
        AdaptationFilter filter = PipeFilter.build(this, pkFilter.buildWithoutCopy());
        Request request = table.createRequest();
        request.setSpecificFilter(filter);
        try (RequestResult requestResult = request.execute()) {
            return TernaryBoolean.forBoolean(!requestResult.isEmpty());
        }
    }

    @Override
    public boolean isXPathStandard() {
        return false;
    }

    @Override
    public boolean isContextless() {
        return false;
    }

    @Override
    public boolean isOnLabel() {
        return true;
    }

    @Override
    public void setDisplayPolicy(DisplayPolicy aDisplayPolicy) {
        this.displayPolicy = aDisplayPolicy;
    }
}
