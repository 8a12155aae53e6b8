/*
 * Stands in for a transaction manager when no database services are given to
 * newTransactionManager. Only getState and closeConnection(State) return normally: the first
 * always reports the neutral free state, the second does nothing. Every other operation throws
 * ShouldNotBeCalledException, so any attempt to read, write, commit or roll back fails at once.
 */
package com.valbenia.cce.rdb.resource;

import com.daldador.adaptation.UowPersistenceError;
import com.daldador.base.misc.ShouldNotBeCalledException;
import com.valbenia.cce.cache.store.CfpConnectionException;
import com.valbenia.instance.HomeKey;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

final class TxmTransactionManagerDummy extends TxmTransactionManager {

	protected TxmTransactionManagerDummy(final HomeKey aHomeKey) {
		super(aHomeKey);
	}

	/**
	 * Always FREE, so isFree() is true and isWrite() false; setWriteState throws, so no other
	 * state can be recorded.
	 */
	@Override
	public State getState() {
		return getNeutralState();
	}

	@Override
	public void setWriteState() {
		throw new ShouldNotBeCalledException("TxmTransactionManagerDummy methods must not be called.");
	}

	/**
	 * ShouldNotBeCalledException is unchecked, so callers catching only CfpConnectionException
	 * will not intercept it.
	 */
	@Override
	public Connection getConnection() throws CfpConnectionException {
		throw new ShouldNotBeCalledException("TxmTransactionManagerDummy methods must not be called.");
	}

	@Override
	public Connection getConnectionForUpdate() throws UowPersistenceError {
		throw new ShouldNotBeCalledException("TxmTransactionManagerDummy methods must not be called.");
	}

	@Override
	public void commit_tx() throws SQLException {
		throw new ShouldNotBeCalledException("TxmTransactionManagerDummy methods must not be called.");
	}

	@Override
	public void rollback() throws SQLException {
		throw new ShouldNotBeCalledException("TxmTransactionManagerDummy methods must not be called.");
	}

	/**
	 * Unlike the no-argument overload, this accepts any state and returns silently, so cleanup
	 * that passes a state ends without error.
	 */
	@Override
	public void closeConnection(final State aStateOnUpdate) {
	}

	@Override
	public void closeConnection() {
		throw new ShouldNotBeCalledException("TxmTransactionManagerDummy methods must not be called.");
	}

	@Override
	public void closeStatement(final DbrPreparedStatement aStatement) {
		throw new ShouldNotBeCalledException("TxmTransactionManagerDummy methods must not be called.");
	}

	@Override
	public void manageConnectionAfterLocalUse(final State aStateWhenLocalConnectionWasBorrowed) {
		throw new ShouldNotBeCalledException("TxmTransactionManagerDummy methods must not be called.");
	}

	@Override
	public void closeResultSetAndConnectionIfNeeded(final ResultSet aResultSet,
			final State aStateWhenResultSetAcquired) {
		throw new ShouldNotBeCalledException("TxmTransactionManagerDummy methods must not be called.");
	}
}
