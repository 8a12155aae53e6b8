/*
 * Hands out each table's shared BlkReadWrite through the reader-typed access.
 */
package com.valbenia.cce.cache.blocs;

import com.valbenia.cce.cache.table.TblTable;

final class BlkBlocAccessesReadOnly extends BlkBlocAccesses<BlkReader> {

	@Override
	public BlkWriter getBlocAccess(TblTable aTable) {
		return getBlocReadWrite(aTable);
	}

}
