/*
 * Answers a request whose specific filter is a plain primary-key filter by looking its keys up
 * directly. It returns null when the filter is inverted or has a nested filter, or when a CTE
 * plan, session access rule or scripted record permission applies. It also returns null when there
 * are more keys than the configured threshold, or when the table's index id is -1. Root-container
 * tables are read in one batch and others key by key. When the request has sort criteria, the rows
 * are then sorted and cut to the row limit, and the list is wrapped in a ListBasedRequestResult.
 */
package com.daldador.adaptation;

import com.daldador.adaptation.xpath.filters.PrimaryKeyFilter;
import com.daldador.boot.VM;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.cce.cache.table.CfOccurrenceDefinedLocally;
import com.valbenia.cce.cache.table.CfTableCache;
import com.valbenia.cce.cache.table.CfrOccurrence;
import com.valbenia.cce.cache.table.TblTableInTransaction;
import com.valbenia.cce.cache.transactions.TxTransactionContext;
import com.valbenia.cce.lucene.index.LxiUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.OptionalInt;

/**
 * Optimization for requests whose specific filter is only a primary key filter.
 */
final class RequestResultWithPkFilterOptimizer {

	/**
	 * Returns a result built from direct key lookups, or {@code null} if the request cannot be optimized.
	 */
	static RequestResultImpl getPkOptimizedRequestResultOrNull(Request request) {
		PrimaryKeyFilter pkFilter = getPrimaryKeyFilterIfOptimizable(request);
		if (null == pkFilter) {
			return null;
		}
		if (pkFilter.isInverse() || pkFilter.getFilter() != null) {
			return null;
		}
		int keysSize = pkFilter.getIccRecordKeysSize();
		if (keysSize > VM.properties.getRequestProperties().getPkFilterOptimizationThreshold()) {
			return null;
		}
		// A filter with no keys gives an empty result without touching the table.
		if (keysSize == 0) {
			return ListBasedRequestResult.empty(request);
		}
		TblTableInTransaction tableInTransaction = request.getTable().getTableImpl();
		// Batch lookups go through the table's index, so a table without an index id (-1) is not
		// optimized.
		if (-1L == tableInTransaction.getIndexId()) {
			return null;
		}

		RequestSortCriteria sort = request.getSortCriteria();
		boolean requireAdditionalSort = null != sort;
		// Do not limit results here, as we may need to sort all rows found
		OptionalInt limit = request.getMaxRows();
		// A maxRows of 0 never matches the list size after an add, so it means no cap. With no
		// sort and a limit of 5, lookups stop after 5 rows. With a sort, every matching row is
		// fetched and the cut to 5 happens after sorting.
		int maxRows = (requireAdditionalSort) ? 0 : limit.orElse(0);
		List<CfOccurrence> result;
		if (tableInTransaction.getContainer().isRoot()) {
			result = batchLookup(maxRows, pkFilter, tableInTransaction);
		} else {
			result = individualLookups(request.isIncludeOcculting(), maxRows, pkFilter, tableInTransaction);
		}
		if (result.isEmpty()) {
			return ListBasedRequestResult.empty(request);
		}
		// Handle sort if needed
		if (requireAdditionalSort) {
			// The comparator comes from the request's locale, sort criteria and table, plus the
			// key filter.
			Comparator<CfOccurrence> comp =
					RCpNodeFactory.SINGLETON
							.buildFromSortCriteria(request.getLocale(), sort, tableInTransaction, pkFilter)::compareRecords;
			result.sort(comp);
			if (limit.isPresent()) {
				int limitValue = limit.getAsInt();
				if (limitValue < result.size()) {
					// subList keeps the first limitValue sorted rows as a view over the sorted
					// list.
					result = result.subList(0, limitValue);
				}
			}
		}
		return ListBasedRequestResult.create(request, result);
	}

	/**
	 * Converts every key to its string form and resolves them through the index into record
	 * references. The keys array is sized from the filter's key count and filled from its
	 * iterator. The references are sorted ascending, so rows come back in reference order rather
	 * than key order. Each one is read as a record revision in the table's transaction context.
	 */
	private static List<CfOccurrence> batchLookup(int maxRows, PrimaryKeyFilter pkFilter, TblTableInTransaction aTable) {
		// Use optimized records lookup, returning record references
		Iterator<Object> ite = pkFilter.getIccRecordKeysIterator();
		String[] keys = new String[pkFilter.getIccRecordKeysSize()];
		CfTableCache tc = aTable.toTableCache();
		int i = 0;
		while (ite.hasNext()) {
			keys[i] = tc.convertIccRecordKeyToString(ite.next());
			i++;
		}
		long[] refs = LxiUtils.lookupByKeyStrings(aTable, keys);
		TxTransactionContext txContext = aTable.getCache().getTransactionContext();
		Arrays.sort(refs);
		List<CfOccurrence> result = new ArrayList<>(refs.length);
		for (int j = 0, l = refs.length; j < l; ++j) {
			CfrOccurrence rev = OcRDefinedBridge.lookupRecordRevision(txContext, tc, refs[j]);
			result.add(new CfOccurrenceDefinedLocally(rev, tc));
			if (result.size() == maxRows) {
				break;
			}
		}
		return result;
	}

	/**
	 * Looks keys up one at a time in iterator order, passing the occulting flag through; keys with
	 * no matching record return null and are skipped.
	 */
	private static List<CfOccurrence> individualLookups(boolean includeOcculting, int maxRows,
			PrimaryKeyFilter pkFilter, TblTableInTransaction tableInTransaction) {
		List<CfOccurrence> result = new ArrayList<>(pkFilter.getIccRecordKeysSize());
		Iterator<Object> keysIterator = pkFilter.getIccRecordKeysIterator();
		while (keysIterator.hasNext()) {
			Object key = keysIterator.next();
			CfOccurrence occ = tableInTransaction.lookupRecordByIccRecordKey(key, includeOcculting);
			if (occ == null) {
				continue;
			}
			result.add(occ);
			if (result.size() == maxRows) {
				break;
			}
		}
		return result;
	}

	/**
	 * Accepts only a PrimaryKeyFilter as the specific filter, and only when no CTE plan, session
	 * access rule or scripted record permission applies.
	 */
	private static PrimaryKeyFilter getPrimaryKeyFilterIfOptimizable(Request aRequest) {
		AdaptationFilter filter = aRequest.getSpecificFilter();
		if (!(filter instanceof PrimaryKeyFilter)) {
			return null;
		}
		if (aRequest.getCtePlan() != null) {
			return null;
		}
		// Not optimized when access rules or scripted record permissions apply
		if (aRequest.getSessionAccessRule() != null || aRequest.mustApplyScriptedRecordPermissionRule()) {
			return null;
		}
		return (PrimaryKeyFilter) filter;
	}

	/**
	 * Holds static helpers only; the private constructor throws if it is ever invoked.
	 */
	private RequestResultWithPkFilterOptimizer() { // Util class, no instantiation.
		throw new UnsupportedOperationException("Do not instantiate.");
	}

}
