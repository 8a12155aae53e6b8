/*
 * Holds one bloc revision: a revision id and its raw bytes, exposed directly through getBytes and
 * the package-visible data field. A snapshot is a new BlkBloc with the same id and the same byte
 * array reference, and a null array becomes the shared empty array.
 */
package com.valbenia.cce.cache.blocs;

import com.daldador.base.misc.OToString;
import com.valbenia.cce.cache.DBPersistent;
import com.valbenia.cce.cache.Snapshotable;
import com.valbenia.cce.cache.ctv.CtvTodo;
import com.valbenia.cce.cache.ctv.CtvVisitor;

public final class BlkBloc implements Snapshotable<BlkBloc>, DBPersistent<BlkBloc> {
	public static final int BLOC_SIZE = 256;

	static final byte[] EMPTY_BYTE_ARRAY = new byte[0];
	static final int NO_FREE_SLOT = -1;

	byte[] data;
	private final long revision;

	/**
	 * Create a new empty revision
	 * 
	 * @param aRevisionId
	 *            the revision id of the bloc
	 */
	public BlkBloc(long aRevisionId) {
		this(aRevisionId, EMPTY_BYTE_ARRAY);
	}

	public BlkBloc(long aRevisionId, byte[] aData) {
		revision = aRevisionId;
		data = null == aData ? EMPTY_BYTE_ARRAY : aData;
	}

	@Override
	public BlkBloc snapshot() {
		// The array is passed on, not copied, so writes into data stay visible through both
		// objects.
		return new BlkBloc(revision, data);
	}

	@Override
	public long getId() {
		return revision;
	}

	@Override
	public BlkBloc get() {
		return this;
	}

	public void accept(CtvVisitor aVisitor) {
		if (!aVisitor.visitBloc(this)) return;
		CtvTodo.jfb();
	}

	public byte[] getBytes() {
		return data;
	}

	@Override
	public String toString() {
		OToString x = new OToString(this);
		x.appendKeyValue("id", revision);
		x.appendKeyValue("size", data.length);
		return x.finishWithHashCode();
	}

}
