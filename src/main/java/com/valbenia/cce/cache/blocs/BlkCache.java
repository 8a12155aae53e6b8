/*
 * Caches bloc revisions by id and records, through the CacheAbstract base, which ones this
 * transaction created or updated. A lookup falls back from this cache to the transaction context's
 * cache and then to the last committed revisions, and a bloc found further along is put here so
 * later reads stop at the first step. Writes to the tree are made under a lock on it.
 */
package com.valbenia.cce.cache.blocs;

import com.daldador.adaptation.CfCache;
import com.daldador.adaptation.CfrTableBlocLoader;
import com.daldador.adaptation.RepositoryBridge;
import com.valbenia.cce.cache.table.CfTableCacheWrapperForWrite;
import com.valbenia.cce.cache.table.TblTable;
import com.valbenia.cce.cache.transactions.CacheAbstract;
import com.valbenia.cce.cache.transactions.TxTransactionContextWriteable;
import com.valbenia.cce.cache.trie.CompressedPositionTree;

import java.io.IOException;
import java.util.List;

public class BlkCache extends CacheAbstract {
	private final CompressedPositionTree<BlkBloc> blocCache;

	public BlkCache(CfCache aCache) {
		super(aCache);
		if (RepositoryBridge.supportsBlocLoading(aCache.getRepository())) {
			// blocs can be reloaded by the repository, so they are only
			// softly referenced and may be evicted
			blocCache = CompressedPositionTree.newReferenceCache(BLKBlocReference::new);
		} else {
			blocCache = CompressedPositionTree.newCache();
		}
	}

	public BlkCache(BlkCache aBlkCache) {
		super(aBlkCache);
		blocCache = aBlkCache.blocCache.snapshot();
	}

	public final BlkCache forRequestResult() {
		// Only blocs recorded as created or updated here are handed to the result cache.
		List<BlkBloc> changed = collectChanges(BlkChange.WRITEABLE);
		return new BlkCacheForRequestResult(this, changed);
	}

	public final void registerBloc(BlkBloc aBloc) {
		// Cached without recording a change, so it is neither counted by getPendingCount nor
		// collected by forRequestResult.
		registerBlocAndChange(null, aBloc);
	}

	public final BlkBloc newBlocRevision(long revisionId) {
		BlkBloc bloc = new BlkBloc(revisionId);
		registerBlocAndChange(BlkChange.CREATE, bloc);
		return bloc;
	}

	public final BlkBloc loadBlocRevision(long revId, byte[] content) {
		BlkBloc bloc;
		// Null content and empty content both give a bloc holding the shared empty array.
		if ((null != content) && (0 != content.length)) {
			bloc = new BlkBloc(revId, content);
		} else {
			bloc = new BlkBloc(revId);
		}
		// An existing entry for revId is kept, yet the freshly built bloc is still returned.
		putBlocIfNull(revId, bloc);
		return bloc;
	}

	private void registerBlocAndChange(BlkChange aChange, BlkBloc aBloc) {
		putBloc(aBloc.getId(), aBloc);
		if (null == aChange) return;
		registerChange(aChange, aBloc);
	}

	public final int getPendingCount() {
		return countChanges(BlkChange.WRITEABLE);
	}

	/*
	 * Unshare the bloc through the table's bloc writer and register it as created
	 */
	public final BlkBloc unshareBlocRevision(CfTableCacheWrapperForWrite aTable, long revisionId,
			BlkBloc aBloc) throws IOException {
		TxTransactionContextWriteable localTransactionContext = aTable.getCache()
				.getLocalTransactionContext();
		BlkWriter blocWriter = localTransactionContext.getBlocWriter(aTable.getAdaptationTable());
		// The bloc returned by the writer is the one cached and recorded as created.
		aBloc = blocWriter.unshareBloc(revisionId, aBloc);
		registerBlocAndChange(BlkChange.CREATE, aBloc);
		return aBloc;
	}

	public final BlkBloc updateBlocRevision(BlkBloc aBloc) {
		// A bloc already recorded as created or updated here is returned unchanged; otherwise a
		// snapshot sharing the same bytes replaces it under the same id and is recorded as an
		// update.
		if (isChanged(BlkChange.WRITEABLE, aBloc)) return aBloc;
		aBloc = aBloc.snapshot();
		registerBlocAndChange(BlkChange.UPDATE, aBloc);
		return aBloc;
	}

	public final BlkBloc getBloc(long aRevisionId) {
		BlkBloc bloc = getBlocFromCache(aRevisionId);
		if (null != bloc) return bloc;

		// Unlike getBlocFromCache, this can load the revision, and a null result is not cached.
		BlkBloc blocOfLastCommited = getCache().getOrLoadBlocFromLastCommitted(aRevisionId);
		if (null != blocOfLastCommited) putBloc(aRevisionId, blocOfLastCommited);
		return blocOfLastCommited;
	}

	public final BlkBloc getOrLoadBloc(long aRevisionId) {
		BlkBloc bloc = getBlocFromCache(aRevisionId);
		if (null != bloc) return bloc;
		BlkBloc loadedBloc = CfrTableBlocLoader.loadSingleBloc(getCache(), aRevisionId);
		putBloc(aRevisionId, loadedBloc);
		return loadedBloc;
	}

	public final BlkBloc getBlocFromCache(long aRevisionId) {

		BlkBloc bloc = getBlocFromThisCacheOnly(aRevisionId);
		if (null != bloc) return bloc;

		// Not found here, search the transaction context cache, then the last committed revisions
		BlkCache txContextBlocCache = getCache().getBlkCache();
		// Skipped when this cache is itself the transaction context's, which would repeat the same
		// lookup.
		if (txContextBlocCache != this) bloc = txContextBlocCache.getBlocFromThisCacheOnly(
				aRevisionId);
		if (null == bloc) bloc = getCache().getBlocFromLastCommitted(aRevisionId);
		if (null != bloc) putBloc(aRevisionId, bloc);

		return bloc;
	}

	private void putBloc(long aId, BlkBloc aBloc) {
		synchronized (blocCache) {
			blocCache.put(aId, aBloc);
		}
	}

	private void putBlocIfNull(long aId, BlkBloc aBloc) {
		synchronized (blocCache) {
			if (null == blocCache.get(aId)) blocCache.put(aId, aBloc);
		}
	}

	public final BlkBloc getBlocFromThisCacheOnly(long aRevisionId) {
		// Reads without taking the lock that guards writes.
		return blocCache.get(aRevisionId);
	}

	final void onBlocReferenceCleared(long aId) {
		synchronized (blocCache) {
			// The entry is rewritten only while the lookup finds nothing, so a bloc cached again
			// after its reference was cleared is kept.
			if (null == blocCache.get(aId)) blocCache.put(aId, null);
		}
	}

	public BlkReader getBlocReader(TblTable aTable) {
		return getCache().getBlocReader(aTable);
	}
}
