package com.valbenia.cce.rdb.resource;

import com.daldador.adaptation.CfCache;
import com.daldador.base.misc.ShouldNotBeCalledException;
import com.valbenia.cce.cache.DBPersistent;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Consumer;

/**
 * Base for one table: builds its reusable SELECT, lookup, INSERT, UPDATE and DELETE statements
 * once, from the column lists, and runs each operation through a connection manager. A null
 * manager falls back to the dedicated immediate-commit one.
 */
public abstract class DbrTableHandler<DB extends DbrCommonServices, NOT_PERSISTENT, PERSISTENT extends DBPersistent<? extends NOT_PERSISTENT>>
		implements PersistenceHandler<NOT_PERSISTENT, PERSISTENT> {

	/** Value of a sequence not yet initialized, and ID returned when no ID is generated. */
	protected static final long NOT_GENERATED = -1L;

	/**
	 * Next ID to hand out. It is null when the table has no sequence, and NOT_GENERATED until it
	 * is first read from the DB or forced by setActualMaxId.
	 */
	private final AtomicLong sequence;

	/** The DB connector to use. */
	private final DB dbAccess;

	/** The name of the table, including the prefix. */
	private final String fullTableName;

	/** A reusable {@code Statement} of {@code SELECT *} for this table. */
	private final DbrPreparedStatementController pstReadAll;

	/**
	 * A reusable {@code Statement} of {@code SELECT *} with a {@code WHERE} condition for the
	 * "lookup" columns.
	 */
	private final DbrPreparedStatementController pstLookup;

	/** A reusable {@code Statement} of {@code INSERT} for this table. */
	private final DbrPreparedStatementController pstInsert;

	/** A reusable {@code Statement} of {@code UPDATE} for this table. */
	private final DbrPreparedStatementController pstUpdate;

	/** A reusable {@code Statement} of {@code DELETE} for this table. */
	private final DbrPreparedStatementController pstDelete;

	/**
	 * Create a new table map for a GRS.
	 *
	 * @param aGrsAccess
	 *            the GRS database connector
	 * @param aTableName
	 *            the name of the table
	 * @param aIsSequence
	 *            {@code true} if this tables uses a sequence
	 */
	protected DbrTableHandler(final DB aGrsAccess, final String aTableName, final boolean aIsSequence) {
		this.dbAccess = aGrsAccess;
		// Resolved once, with the store's full prefix, before any statement is built, because
		// every statement below embeds it.
		this.fullTableName = aGrsAccess.getStore().getDatabaseObjectNameWithFullPrefix(aTableName);

		// These abstract getters run inside this constructor, before subclass fields are
		// initialized, so their results must not depend on subclass instance state.
		final String[] allColumns = this.getAllColumns();
		this.pstReadAll = this.newControllerForSelect(null, allColumns);
		this.pstLookup = this.newControllerForSelect(this.whereEqualsParameter(this.getLookupColumns()), allColumns);
		this.pstInsert = this.newControllerForInsert();
		this.pstUpdate = this.newControllerForUpdate();
		// Delete takes the negated priority; for example, a priority of 3 gives -3 here, while
		// insert and update keep 3.
		this.pstDelete = new DbrPreparedStatementController(this.pstDeleteSQL(), -this.getPriority());

		if (aIsSequence) {
			this.sequence = new AtomicLong(NOT_GENERATED);
		} else {
			this.sequence = null;
		}
	}

	/**
	 * SQL for the delete statement. This statement always expects an {@code ID} as first column.
	 *
	 * @return the SQL statement
	 */
	protected final String pstDeleteSQL() {
		String sqlDelete = "DELETE FROM " + this.getTableName();
		// The first entry of getAllColumns is taken as the ID column, as it is in
		// doReadMaxIdFromDb and getOrphanWhereClause.
		return sqlDelete + " WHERE " + this.getAllColumns()[0] + "=? ";
	}

	/**
	 * @see DbrPreparedStatementController#DbrPreparedStatementController(String, int)
	 *
	 * @return the default priority for this table.
	 */
	protected int getPriority() {
		return 0;
	}

	/**
	 * Create the pre-parameterized "update" statement for this table.
	 *
	 * @return the controller for the "update" statement.
	 */
	private DbrPreparedStatementController newControllerForUpdate() {
		final String[] upCols = this.getUpdateColumns();
		// The arrays are modified in place to hold "col=? ". Parameters bind in this order: SET
		// columns first, then WHERE columns. For example, SET {A, B} with WHERE {K} gives "UPDATE
		// T SET A=? , B=?  WHERE K=? ".
		this.setEqualParameter(upCols);
		final String[] whereCols = this.getLookupColumns();
		this.setEqualParameter(whereCols);

		String sql = "UPDATE ";
		sql += this.getTableName() + " SET ";
		sql += formatColumns(", ", upCols);
		sql += " WHERE " + formatColumns(" AND ", whereCols);
		return new DbrPreparedStatementController(sql, this.getPriority());
	}

	/**
	 * List of updatable columns. The {@code Update} statement will only apply on updatable columns.
	 *
	 * @return the updatable columns.
	 */
	protected abstract String[] getUpdateColumns();

	/**
	 * The store's immediate-commit manager, used whenever a caller passes no connection manager.
	 */
	private final DbrConnectionManager getDedicatedConnectionManager() {
		return this.getDbAccess().getImmediateCommitCxMgr();
	}

	protected final DB getDbAccess() {
		return this.dbAccess;
	}

	protected final CfCache getCache() {
		return this.getDbAccess().getStore().getRepository().getCache();
	}

	@Override
	public final void readAll(final DbrConnectionManager aCxMgrOrNull, final Consumer<PERSISTENT> aConsumer) {
		this.execute(aCxMgrOrNull, cx -> this.doReadAll(cx, aConsumer));
	}

	protected final <R> R execute(DbrConnectionManager aCxMgrOrNull, final DbrConnectionManager.SQLCommand<R> aCommand) {
		aCxMgrOrNull = this.ensureConnectionManagerNotNull(aCxMgrOrNull);
		return aCxMgrOrNull.executeWithConnection(aCommand);
	}

	protected final DbrConnectionManager ensureConnectionManagerNotNull(final DbrConnectionManager aCxMgrOrNull) {
		return (null == aCxMgrOrNull) ? this.getDedicatedConnectionManager() : aCxMgrOrNull;
	}

	@Override
	public final long insert(final DbrConnectionManager aCxMgrOrNull, final NOT_PERSISTENT aNotPersistent,
			final boolean aGenerateId) {
		final DbrConnectionManager cxm = this.ensureConnectionManagerNotNull(aCxMgrOrNull);
		// The ID is taken before the insert runs, so a failing insert still consumes it. When no
		// ID is generated, the caller gets NOT_GENERATED (-1).
		final long seq = aGenerateId ? this.nextId() : NOT_GENERATED;

		this.execute(cxm, cx -> this.doInsert(cxm, cx, aNotPersistent, seq));
		return seq;
	}

	/**
	 * Method that actually creates a new line in the DB, for the code above.
	 *
	 * <p>
	 * Note: About exception. Here, {@code SQLException} should not be caught. They must be escalated
	 * because they must trigger a {@code ROLLBACK} in case of UOW.
	 * </p>
	 *
	 * @param aCxMgr
	 *            the connection manager registering the write statement
	 * @param aCx
	 *            the connection to the DB to use
	 * @param aNotPersistent
	 *            the object to write in the DB, expected to be immutable
	 * @param aGeneratedId
	 *            the ID explicitly generated. {@code -1} for automatic generation by DB
	 * @return always {@code null}
	 * @throws SQLException
	 *             for an SQL error
	 */
	private Void doInsert(final DbrConnectionManager aCxMgr, final Connection aCx,
			final NOT_PERSISTENT aNotPersistent, final long aGeneratedId) throws SQLException {

		// Released in finally so the manager never keeps a registered statement after a feeding
		// error; the SQLException itself still propagates.
		final DbrPreparedStatement pst = aCxMgr.registerStatementForWrite(this.getPstInsert(), aCx);
		try {
			this.feedForInsert(pst, aGeneratedId, aNotPersistent);
		} finally {
			aCxMgr.releaseStatementForWrite(pst);
		}

		return null;
	}

	public final void update(final DbrConnectionManager aCxMgrOrNull, final PERSISTENT aPersistent) {
		final DbrConnectionManager cxm = this.ensureConnectionManagerNotNull(aCxMgrOrNull);
		this.execute(cxm, cx -> this.doUpdate(cxm, cx, aPersistent));
	}

	public final long nextId() {
		if (null == this.sequence) {
			final String msg = "This handler has not sequence associated with it.";
			throw new ShouldNotBeCalledException(msg);
		}

		// Lazy start from MAX(ID) + 1; for example, a max of 41 gives 42. On an empty table, MAX
		// is SQL NULL and getLong returns 0, so the first ID is 1. compareAndSet keeps a value
		// already set by another thread or by setActualMaxId.
		if (NOT_GENERATED == this.sequence.get()) {
			// Initialize the sequence if needed
			final long init = this.execute(null, this::doReadMaxIdFromDb) + 1;
			this.sequence.compareAndSet(NOT_GENERATED, init);
		}

		// Returns the current value and advances it atomically, so concurrent callers get distinct
		// IDs.
		return this.sequence.getAndIncrement();
	}

	/**
	 * Force the sequence to start at "x".
	 *
	 * @param aId
	 *            the actual maximum ID set for an object.
	 */
	public final void setActualMaxId(final long aId) {
		if (null == this.sequence) {
			final String msg = "This handler has not sequence associated with it.";
			throw new ShouldNotBeCalledException(msg);
		}

		// Only allowed before the sequence starts; for example, aId 100 makes the next ID 101.
		// Once nextId has run, this throws.
		if (!this.sequence.compareAndSet(NOT_GENERATED, aId + 1)) {
			throw new IllegalStateException("Sequence already initialized for this table");
		}
	}

	private long doReadMaxIdFromDb(final Connection aCx) throws SQLException {
		final String col = " MAX(" + this.getAllColumns()[0] + ")";
		final DbrPreparedStatementController pstCtlr = this.newControllerForSelect(null, col);
		try (final DbrPreparedStatement pst = pstCtlr.getPreparedStatement(aCx);
				final ResultSet rst = pst.executeQuery();) {

			// A MAX aggregate without GROUP BY always yields exactly one row.
			rst.next();
			return rst.getLong(1);
		}
	}

	@Override
	public final long lookupOrInsert(final DbrConnectionManager aCxMgrOrNull, final NOT_PERSISTENT aNotPersistent) {
		// Lookup and insert run as two separate executions. The insert draws from the sequence, so
		// this requires a handler built with one.
		final PERSISTENT persistent = this.execute(aCxMgrOrNull, cx -> this.doLookup(cx, aNotPersistent));

		if (null != persistent) {
			return persistent.getId();
		}

		return this.insert(aCxMgrOrNull, aNotPersistent, true);
	}

	/**
	 * GRS value lookup.
	 *
	 * @param aCxMgrOrNull
	 *            a connection manager.
	 * @param aNotPersistent
	 *            the value to check
	 * @return the persistent value for the value found in the DB
	 */
	public final PERSISTENT lookup(final DbrConnectionManager aCxMgrOrNull, final NOT_PERSISTENT aNotPersistent) {
		return this.execute(aCxMgrOrNull, cx -> this.doLookup(cx, aNotPersistent));
	}

	/**
	 * Lookup a particular entry in this table in the DB.
	 *
	 * @param aCx
	 *            the connection to the DB to use
	 * @param aNotPersistent
	 *            the object to look up
	 * @return {@code null} if not found, the corresponding object with its ID
	 */
	private PERSISTENT doLookup(final Connection aCx, final NOT_PERSISTENT aNotPersistent) throws SQLException {

		try (final DbrPreparedStatement pst = this.pstLookup.getPreparedStatement(aCx);) {
			this.feedForLookup(pst, aNotPersistent);

			try (final ResultSet rst = pst.executeQuery()) {
				// Only the first matching row is read; any further rows are ignored. With no
				// match, the method returns null.
				while (rst.next()) {
					return this.readFromDb(rst, aNotPersistent);
				}
			}
		}

		return null;
	}

	private Void doReadAll(final Connection aCx, final Consumer<PERSISTENT> aConsumer) throws SQLException {
		try (final DbrPreparedStatement pst = this.pstReadAll.getPreparedStatement(aCx);
				final ResultSet rst = pst.executeQuery();) {

			// Optimization only
			pst.setFetchSize(256);

			while (rst.next()) {
				// No lookup value exists when reading everything, so readFromDb receives null.
				final PERSISTENT persistent = this.readFromDb(rst, null);
				aConsumer.accept(persistent);
			}
		}

		return null;
	}

	private Void doUpdate(final DbrConnectionManager aCxMgr, final Connection aCx, final PERSISTENT aPersistent)
			throws SQLException {

		final DbrPreparedStatement pst = aCxMgr.registerStatementForWrite(this.pstUpdate, aCx);
		try {
			this.feedForUpdate(pst, aPersistent);
		} finally {
			aCxMgr.releaseStatementForWrite(pst);
		}

		return null;
	}

	/**
	 * Feed the parameter for the update statement in the DB, for the previous method.
	 *
	 * <p>
	 * The order of the call must match the order of the columns declared in
	 * {@link #newControllerForUpdate()}.
	 * </p>
	 *
	 * @param aPst
	 *            the prepared statement to write in the DB
	 * @param aPersistent
	 *            the data to write
	 * @throws SQLException
	 *             for a DB error
	 */
	protected abstract void feedForUpdate(DbrPreparedStatement aPst, PERSISTENT aPersistent) throws SQLException;

	/**
	 * Delete the value.
	 *
	 * @param aCxMgrOrNull
	 *            the connection to use
	 * @param aId
	 *            the reference to delete
	 */
	public final void delete(final DbrConnectionManager aCxMgrOrNull, final long aId) {
		final DbrConnectionManager cxm = this.ensureConnectionManagerNotNull(aCxMgrOrNull);
		this.execute(cxm, cx -> this.doDelete(cxm, cx, aId));
	}

	private Void doDelete(final DbrConnectionManager aCxMgr, final Connection aCx, final long aId)
			throws SQLException {

		final DbrPreparedStatement pst = aCxMgr.registerStatementForWrite(this.pstDelete, aCx);
		try {
			pst.setLong(1, aId);
		} finally {
			aCxMgr.releaseStatementForWrite(pst);
		}

		return null;
	}

	/**
	 * Condition for rows of this table, aliased aThisAlias, that no row of aReferencingTable
	 * points to. For example, alias "t" gives " NOT  EXISTS (SELECT 1 FROM R WHERE R.col=t.ID)".
	 */
	protected final String getOrphanWhereClause(final String aThisAlias,
			final DbrTableHandler<?, ?, ?> aReferencingTable, final String aReferencingColumn) {

		final String refTable = aReferencingTable.getTableName();
		String sql = " NOT  EXISTS (";
		sql += "SELECT 1 FROM " + refTable;
		sql += " WHERE " + refTable + "." + aReferencingColumn;
		sql += "=" + aThisAlias + "." + this.getAllColumns()[0] + ")";
		return sql;
	}

	/**
	 * Feed a {@code PreparedStatement} for the DB to insert a new row in the table.
	 *
	 * <p>
	 * The order of the call must match the order of the columns declared in
	 * {@link #getAllColumns()}.
	 * </p>
	 *
	 * @param aPst
	 *            the prepared statement to write in the DB
	 * @param aGeneratedId
	 *            the generated ID, or {@code -1} if none was generated
	 * @param aNotPersistent
	 *            the data to insert
	 * @throws SQLException
	 *             for a DB error
	 */
	protected abstract void feedForInsert(DbrPreparedStatement aPst, long aGeneratedId, NOT_PERSISTENT aNotPersistent)
			throws SQLException;

	/**
	 * Feed a {@code PreparedStatement} for the DB to perform a "lookup" in the table.
	 *
	 * <p>
	 * The order of the call must match the order of the {@code WHERE} clause declared in
	 * {@link #getLookupColumns()}.
	 * </p>
	 *
	 * @param aPst
	 *            the prepared statement to write in the DB
	 * @param aNotPersistent
	 *            the data to check
	 * @throws SQLException
	 *             for a DB error
	 */
	protected abstract void feedForLookup(DbrPreparedStatement aPst, NOT_PERSISTENT aNotPersistent) throws SQLException;

	/**
	 * Read a cursor returned by the DB and instantiate the corresponding object. For efficiency
	 * reason, this object may be augmented with other facultative DB stuff during this creation.
	 *
	 * @param aRst
	 *            the DB {@code ResultSet} cursor positioned on a record.
	 * @param aLookupValue
	 *            Facultative for optional point, when using read all, this parameter will be
	 *            {@code null}
	 * @return the instantiated {@code PERSISTENT}
	 */
	protected abstract PERSISTENT readFromDb(ResultSet aRst, NOT_PERSISTENT aLookupValue) throws SQLException;

	/**
	 * Order fixes the INSERT parameter order for feedForInsert; the first entry is the ID column.
	 */
	protected abstract String[] getAllColumns();

	/**
	 * Order fixes the WHERE parameter order for feedForLookup and the UPDATE WHERE part.
	 */
	protected abstract String[] getLookupColumns();

	public final String getTableName() {
		return this.fullTableName;
	}

	/**
	 * The clause is appended verbatim, so it must begin with a space, as whereEqualsParameter's
	 * output does.
	 */
	protected DbrPreparedStatementController newControllerForSelect(final String aOptionalClause,
			final String... aColumns) {

		String sql = "SELECT " + formatColumns(", ", aColumns);
		sql += " FROM " + this.getTableName();
		if (null != aOptionalClause) {
			sql += aOptionalClause;
		}

		return new DbrPreparedStatementController(sql);
	}

	private DbrPreparedStatementController newControllerForInsert() {
		String sql = this.sqlInsertHeader();
		sql += " VALUES (";
		// One placeholder per column; for example, 3 columns give "VALUES (?, ?, ?)".
		sql += String.join(", ", Collections.nCopies(this.getAllColumns().length, "?"));
		sql += ")";

		return new DbrPreparedStatementController(sql, this.getPriority());
	}

	private final String sqlInsertHeader() {
		String sql = "INSERT INTO ";
		sql += this.getTableName() + "(";
		sql += formatColumns(", ", this.getAllColumns());
		sql += ")";
		return sql;
	}

	/**
	 * For example, {A, B} gives " WHERE A=?  AND B=? ", and the passed array now holds the
	 * suffixed names.
	 */
	protected final String whereEqualsParameter(final String... aColumnList) {
		this.setEqualParameter(aColumnList);
		return " WHERE " + String.join(" AND ", aColumnList);
	}

	private void setEqualParameter(final String... aColumnList) {
		for (int i = 0; i < aColumnList.length; i++) {
			aColumnList[i] += "=? ";
		}
	}

	protected static String formatColumns(final String aSeparator, final String... columns) {
		return String.join(aSeparator, columns);
	}

	public final DbrPreparedStatementController getPstInsert() {
		return this.pstInsert;
	}
}
