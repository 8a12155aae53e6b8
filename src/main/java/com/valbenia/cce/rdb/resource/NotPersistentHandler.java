/*
 * Implements the persistence contract without any database: each ID comes from the function given
 * at construction, applied to the value itself. Connection managers and the ID-generation flag are
 * ignored.
 */
package com.valbenia.cce.rdb.resource;

import com.valbenia.cce.cache.DBPersistent;

import java.util.function.Consumer;
import java.util.function.ToLongFunction;

public final class NotPersistentHandler<T, P extends DBPersistent<? extends T>>
		implements PersistenceHandler<T, P> {

	private final ToLongFunction<T> supplier;

	public NotPersistentHandler(final ToLongFunction<T> aSupplier) {
		this.supplier = aSupplier;
	}

	/**
	 * Never calls the consumer, so a bulk load through this handler yields no values.
	 */
	@Override
	public void readAll(final DbrConnectionManager aCxMgrOrNull, final Consumer<P> aConsumer) {
	}

	@Override
	public long insert(final DbrConnectionManager aCxMgrOrNull, final T aNotPersistent,
			final boolean aGenerateId) {
		return this.supplier.applyAsLong(aNotPersistent);
	}

	/**
	 * No lookup is done, so the same value always gets whatever ID the supplier computes for it.
	 */
	@Override
	public long lookupOrInsert(final DbrConnectionManager aCxMgrOrNull, final T aNotPersistent) {
		return this.insert(null, aNotPersistent, true);
	}
}
