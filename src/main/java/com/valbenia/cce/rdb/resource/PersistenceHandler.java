package com.valbenia.cce.rdb.resource;

import com.valbenia.cce.cache.DBPersistent;

import java.util.function.Consumer;

/**
 * Contract mapping a value T to a DB ID and to its persisted form P. Every method accepts a null
 * connection manager and then uses an internal one.
 */
public interface PersistenceHandler<T, P extends DBPersistent<? extends T>> {

	/**
	 * Read all values existing in the specified table, and call
	 * {@link Consumer#accept(Object) aConsumer} for each entry.
	 *
	 * @param aCxMgrOrNull
	 *            a connection manager. If {@code null}, then an internal connection manager is
	 *            used for convenience.
	 * @param aConsumer
	 *            the value to apply the values
	 */
	void readAll(DbrConnectionManager aCxMgrOrNull, Consumer<P> aConsumer);

	/**
	 * Insert the specified value for this table.
	 *
	 * @param aCxMgrOrNull
	 *            a connection manager. If {@code null}, then an internal connection manager is
	 *            used for convenience.
	 * @param aGenerateId
	 *            {@code true} if this method generates an ID, {@code false} if an ID
	 *            is explicitly attributed by the caller.
	 * @param aValue
	 *            the value to create in the database
	 * @return the generated ID
	 */
	long insert(DbrConnectionManager aCxMgrOrNull, final T aValue, boolean aGenerateId);

	/**
	 * Look up the specified value in the corresponding table(s). If not found, create it.
	 *
	 * @param aCxMgrOrNull
	 *            a connection manager. If {@code null}, then an internal connection manager is
	 *            used.
	 * @param aNotPersistent
	 *            the data to lookup
	 * @return the {@code ID} corresponding to this value.
	 */
	long lookupOrInsert(DbrConnectionManager aCxMgrOrNull, final T aNotPersistent);
}
