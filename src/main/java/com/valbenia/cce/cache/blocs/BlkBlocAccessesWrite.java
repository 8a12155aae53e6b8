/*
 * Exposes per-table accesses as writers and can flush every one that needs it.
 */
package com.valbenia.cce.cache.blocs;

import com.daldador.base.misc.ExceptionUtils;
import com.valbenia.cce.cache.table.TblTable;

import java.io.IOException;

public final class BlkBlocAccessesWrite extends BlkBlocAccesses<BlkWriter> {

	@Override
	public BlkWriter getBlocAccess(TblTable aTable) {
		return getBlocReadWrite(aTable);
	}

	public void flushAllBlocs() {
		visitAllBlocAccesses(this::flushBlocCatchingException);
	}

	/**
	 * The IOException is rethrown unchecked because a Consumer cannot throw checked exceptions.
	 */
	private void flushBlocCatchingException(BlkReadWrite aRw) {
		try {
			aRw.flushIfNeeded();
		} catch (IOException ex) {
			throw ExceptionUtils.rethrowException(ex);
		}
	}
}
