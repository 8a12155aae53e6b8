/*
 * Keeps one BlkReadWrite per table, keyed by the table's cache id and created on first request
 * from the table header's record factory. Later calls for the same id reuse it, and subclasses
 * decide whether callers see it as a reader or a writer.
 */
package com.valbenia.cce.cache.blocs;

import com.valbenia.cce.cache.records.RecordTmp;
import com.valbenia.cce.cache.table.TblTable;
import com.valbenia.cce.cache.trie.CompressedPositionTree;

import java.util.function.Consumer;

abstract class BlkBlocAccesses<T extends BlkReader> {
	static BlkReadWrite newBlocReadWrite(RecordFactory<RecordTmp> recordFactory) {
		return new BlkReadWrite(recordFactory);
	}

	public abstract T getBlocAccess(TblTable aTable);

	private final CompressedPositionTree<BlkReadWrite> blocAccesses = CompressedPositionTree
			.newCache();

	final BlkReadWrite getBlocReadWrite(TblTable aTable) {
		long pos = aTable.getCacheId();
		BlkReadWrite access = blocAccesses.get(pos);
		if (null == access) {
			RecordFactory<RecordTmp> recordFactory = aTable.getHeader().getRecordFactory();
			access = newBlocReadWrite(recordFactory);
			blocAccesses.put(pos, access);
		}
		return access;
	}

	final void visitAllBlocAccesses(Consumer<BlkReadWrite> aVisitor) {
		// The visited range covers every non-negative id.
		blocAccesses.visitRange(0L, Long.MAX_VALUE, aVisitor);
	}

}
