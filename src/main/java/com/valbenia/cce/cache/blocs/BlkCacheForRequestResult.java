/*
 * Builds a request-result cache from a copy of another cache, flushing that cache's pending blocs
 * and caching a snapshot of each changed bloc without a change record. The list passed in is
 * updated in place, and blocs are read through the result cache's own per-table accesses.
 */
package com.valbenia.cce.cache.blocs;

import com.valbenia.cce.cache.table.TblTable;

import java.util.List;

final class BlkCacheForRequestResult extends BlkCache {

	private final Object changed;
	private final BlkBlocAccessesReadOnly blocReaders = new BlkBlocAccessesReadOnly();

	BlkCacheForRequestResult(BlkCache aBlocCache, List<BlkBloc> aChanged) {
		super(aBlocCache);
		getCache().flushPendingBlocs();
		for (int i = 0; i < aChanged.size(); i++) {
			BlkBloc snapshot = aChanged.get(i).snapshot();
			aChanged.set(i, snapshot);
			registerBloc(snapshot);
		}
		changed = aChanged;
	}

	@Override
	public BlkReader getBlocReader(TblTable aTable) {
		return blocReaders.getBlocAccess(aTable);
	}

}
