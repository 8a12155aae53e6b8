/*
 * Immutable view of one shared-revision row: its id, its table vector and whether it is an orphan.
 * It is only read during purging, and get() is unsupported.
 */
package com.valbenia.cce.cache.store.rdb;

import com.valbenia.cce.cache.DBPersistent;
import com.valbenia.cce.cache.ctv.CtvTableVector;

final class GrsShrRow implements DBPersistent<GrsCtvHolder>
{
	private final long id;
	private final CtvTableVector tableVector;
	private final boolean orphan;

	GrsShrRow(
		long aId,
		CtvTableVector aTableVector,
		int anOrphanFlag)
	{
		this.id = aId;
		this.tableVector = aTableVector;
		// A flag of 0 marks the row as an orphan. Any other value means it is still referenced.
		this.orphan = 0 == anOrphanFlag;
	}

	@Override
	public long getId()
	{
		return id;
	}

	CtvTableVector getTableVector()
	{
		return tableVector;
	}

	boolean isOrphan()
	{
		return orphan;
	}

	@Override
	public GrsCtvHolder get()
	{
		throw new UnsupportedOperationException();
	}
}
