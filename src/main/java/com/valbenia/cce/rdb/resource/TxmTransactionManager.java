package com.valbenia.cce.rdb.resource;

import com.daldador.adaptation.UowPersistenceError;
import com.daldador.base.misc.Clock;
import com.daldador.base.misc.OToString;
import com.valbenia.cce.cache.store.CfpConnectionException;
import com.valbenia.instance.HomeKey;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Manage transaction. Without database services, a dummy manager is used.
 */
public abstract class TxmTransactionManager {

	/**
	 * Created once per class load; getClock always returns this same instance.
	 */
	public static final Clock CLOCK = Clock.newClockWithDefaultResolution();

	/**
	 * Transaction manager state.
	 *
	 * <p>
	 * The {@code state} is maintained for the managed connection by a {@code DB} to check that
	 * transaction definition or commit are in the correct state.
	 * </p>
	 */
	public static final class State {

		/**
		 * Used only by toString.
		 */
		private final String label;

		/**
		 * The constructor is private, so these three are the only instances and the is- methods
		 * can compare by identity.
		 */
		protected static final State FREE = new State("free");
		protected static final State READ = new State("read");
		protected static final State WRITE = new State("write");

		private State(final String aLabel) {
			this.label = aLabel;
		}

		/**
		 * Is the connection is anyway not busy, neither for read nor for write.
		 *
		 * @return {@code true} if the state is free
		 */
		public boolean isFree() {
			return this == FREE;
		}

		/**
		 * A read on the connection is in progress.
		 *
		 * @return {@code true} if the state is read
		 */
		boolean isRead() {
			return this == READ;
		}

		/**
		 * Check if this state includes a write operation somewhere.
		 *
		 * @return {@code true} if this state is write
		 */
		public boolean isWrite() {
			return this == WRITE;
		}

		@Override
		public String toString() {
			return new OToString(this).appendItem(this.label).finish();
		}
	}

	/**
	 * The neutral state of a transaction manager.
	 *
	 * @return the free state
	 */
	static State getNeutralState() {
		// The dummy manager always reports this state.
		return State.FREE;
	}

	protected TxmTransactionManager(final HomeKey aHomeKey) {
		this.homeKey = aHomeKey;
	}

	/**
	 * Null services give the dummy manager, on which only getState and closeConnection(State) can
	 * be called without throwing.
	 */
	public static TxmTransactionManager newTransactionManager(final HomeKey aHomeKey,
			final DbrCommonServices aDbServices) {

		if (null == aDbServices) {
			return new TxmTransactionManagerDummy(aHomeKey);
		}

		return new TxmTransactionManagerImpl(aDbServices, aHomeKey);
	}

	private final HomeKey homeKey;

	final HomeKey getHomeKey() {
		return this.homeKey;
	}

	public static Clock getClock() {
		return CLOCK;
	}

	/**
	 * Getter.
	 *
	 * <p>
	 * If the state is equals to write, an execution is already in progress in a write mode.
	 * </p>
	 *
	 * @return the current state
	 */
	public abstract State getState();

	/**
	 * This statement is written into the state internal of a {@code TxManager}, that a write
	 * operation will occur during this transaction.
	 */
	public abstract void setWriteState();

	/**
	 * Getter {@code DbrConnectionManager#connection}.
	 *
	 * @return the internal connection to the DB
	 * @throws CfpConnectionException
	 */
	public abstract Connection getConnection() throws CfpConnectionException;

	/**
	 * Getter {@code DbrConnectionManager#connection}.
	 *
	 * <p>
	 * This connection will be used for write access.
	 * </p>
	 *
	 * @return the internal connection to the DB
	 * @throws UowPersistenceError
	 */
	public abstract Connection getConnectionForUpdate() throws UowPersistenceError;

	public abstract void commit_tx() throws SQLException;

	public abstract void rollback() throws SQLException;

	public abstract void closeConnection(final State aStateOnUpdate);

	public abstract void closeConnection();

	public abstract void closeStatement(final DbrPreparedStatement aStatement);

	public abstract void manageConnectionAfterLocalUse(final State aStateWhenLocalConnectionWasBorrowed);

	public abstract void closeResultSetAndConnectionIfNeeded(final ResultSet aResultSet,
			final State aStateWhenResultSetAcquired);
}
