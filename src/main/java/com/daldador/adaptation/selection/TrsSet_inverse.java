/*
 * Represents all records passing a local filter except the listed keys. The builder is inversed
 * and its keys are exclusions, so selecting a record removes its key and unselecting adds it.
 * Counting runs the request with the local filter piped after the request's own filter, then
 * subtracts the number of excluded keys.
 */
package com.daldador.adaptation.selection;

import com.daldador.adaptation.AdaptationFilter;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.Request;
import com.daldador.adaptation.RequestBridge;
import com.daldador.adaptation.RequestResult;
import com.daldador.adaptation.xpath.QuickSearchFilter;
import com.daldador.adaptation.xpath.XPathPredicateFilter;
import com.daldador.adaptation.xpath.filters.PipeFilter;
import com.valbenia.cce.cache.table.CfOccurrence;

import java.util.Iterator;

final class TrsSet_inverse extends TrsSet {

	/**
	 * Kept in step with the builder's filter; the constructor and setLocalFilter set both
	 * together.
	 */
	private AdaptationFilter localFilter;

    protected TrsSet_inverse(AdaptationTable underlyingTable, AdaptationFilter localFilter) {
        super(true, underlyingTable);
        this.localFilter = localFilter;
        this.selection.setFilter(this.localFilter);
    }
    
    public void setLocalFilter(AdaptationFilter localFilter) {
        this.localFilter = localFilter;
        this.selection.setFilter(this.localFilter);
    }

    @Override
    protected boolean performRecordSelection(CfOccurrence aRecord) {
        // Selecting takes the key off the exclusion list and returns whatever the builder's
        // removeRecord reports.
        return this.selection.removeRecord(aRecord);
    }

    @Override
    protected boolean performRecordUnselection(CfOccurrence aRecord) {
        return this.selection.addRecord(aRecord);
    }

    @Override
    protected int getNumberOfSelectedRecords(Request underlyingRequest) {
        Request allRequest = this.getFilteredRequest(underlyingRequest);
        try (final RequestResult requestResult = allRequest.execute()) {
            // selected = all filtered records minus the unselected keys
            int requestSize = requestResult.getSize();
            int unselectedSize = this.selection.getIccRecordKeysSize();
            // Example: 10 records pass the piped filters and 3 keys are excluded, giving 7.
            return requestSize - unselectedSize;
        }

    }

    @Override
    protected boolean isOneRecordSelected(Request underlyingRequest) {
        Request allRequest = this.getFilteredRequest(underlyingRequest);
        int unselectedSize = this.selection.getIccRecordKeysSize();

        try (final RequestResult requestResult = allRequest.execute()) {
            // Exactly one record is selected when the filtered result holds one more record than
            // there are exclusions, e.g. 4 results with 3 excluded keys.
            return requestResult.isSizeEqual(unselectedSize + 1);
        }
    }

    private Request getFilteredRequest(Request underlyingRequest) {
        Request filteredRequest = RequestBridge.cloneRequest(underlyingRequest);
        // The clone receives the filter so the caller's request keeps its own, with the local
        // filter applied after the request's filter.
        AdaptationFilter pipedFilter = PipeFilter.createFilter(underlyingRequest.getSpecificFilter(), this.localFilter);
        filteredRequest.setSpecificFilter(pipedFilter);
        return filteredRequest;
    }

    @Override
    public String toString() {
        // The label is the XPath expression for XPath or quick-search filters, "local filter" for
        // any other filter, and "null" when none is set.
        String predicate = this.localFilter != null ? "local filter" : "null";

        if (this.localFilter != null) {
            if (this.localFilter instanceof XPathPredicateFilter) {
                predicate = ((XPathPredicateFilter) this.localFilter).toXPathExpression();
            }
            if (this.localFilter instanceof QuickSearchFilter) {
                predicate = ((QuickSearchFilter) this.localFilter).toXPathExpression();
            }
        }

        // Output takes the form "[predicate,(k1,k2)]".
        String s = "[" + predicate + "," + "(";
        Iterator<Object> it = this.selection.getIccRecordKeysIterator();
        while (it.hasNext()) {
            s += it.next();
            if (it.hasNext()) {
                s += ",";
            }
        }
        s += ")" + "]";
        return s;
    }
}
