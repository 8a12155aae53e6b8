/*
 * Runs each ownership operation on the RRO table in its own connection: it opens a connection from
 * the store's database services, delegates to RroDatabaseTableRRO, commits after writes, and
 * closes the connection in a finally block. Failures are rethrown as EbxRuntimeException, except
 * that isMarkedDead lets RroIllegalDatabaseStateException through to its caller. Reads return
 * without committing.
 */
package com.valbenia.cce.rdb.rro;

import com.daldador.base.misc.EbxRuntimeException;
import com.valbenia.cce.cache.store.CfpConnectionException;
import com.valbenia.cce.cache.store.rdb.CfpRdbStore;
import com.valbenia.cce.rdb.resource.DbrCommonServices;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

public final class RroDatabaseAccess {

	private final DbrCommonServices    db;
		
	private final RroDatabaseTableRRO  tableRRO;
	
	public RroDatabaseAccess(CfpRdbStore aStore) {
		super();
		db = aStore.getDbServices();
		// The table helper is given the same database services, so both use one connection source.
		tableRRO = new RroDatabaseTableRRO(aStore.getDbServices());

	}

	
	// CLASS METHODS
	
	protected RroDatabaseTableRRO getTableRRO() {
		return this.tableRRO;
	}

	
	//SPECIALIZED METHODS
	
	protected RroRegistration insertNewRegistration(RroOwnership_Enabled anOwnership) {
		Connection cx = null;
		try {
			cx = db.getConnection();
			RroRegistration registration = tableRRO.insertNewRegistration(anOwnership, cx);
			// The insert is committed before the new registration is returned; any failure,
			// including one on commit, is wrapped.
			db.commit(cx);
			return registration;
		}
		catch(Exception ex) {
			throw new EbxRuntimeException(ex);
		}
		finally {
			db.closeConnection(cx);
		}
	}
	
	
	
	/** Check whether this ownership has been marked dead */
	protected boolean isMarkedDead(RroOwnership_Enabled anOwnership) throws RroIllegalDatabaseStateException {
		RroRegistration registration = anOwnership.getRegistration();
		// A registration already in DEAD state answers true without opening a connection.
		if (registration.getState() == RroState.DEAD) {
			return true;
		}
		Connection cx = null;
		try {
			cx = this.getConnection();
			boolean isMarkedDead = tableRRO.isMarkedDead(anOwnership, cx);
			return isMarkedDead;
		}
		catch(CfpConnectionException ex) {
			throw new EbxRuntimeException(ex);
		}
		finally {
			db.closeConnection(cx);
		}
	}			

	
	// DATABASE access / cleaning
	
	Connection getConnection() throws CfpConnectionException {
		 return db.getConnection();
	}

	
	void closeResultSet(ResultSet aResultSet) {
		db.closeResultSet(aResultSet);
	}
	
	DbrCommonServices getDbService() {
		return this.db;
	}
	
	protected void closeOwnership(RroOwnership_Enabled anOwnership) {
		Connection cx = null;
		try {
			cx = db.getConnection();
			final RroRegistration registration = anOwnership.getRegistration();
			// Passes null where setToHoldingOwnershipState passes the registration taking over.
			tableRRO.setToDeadState(registration, null, cx);
			cx.commit();
		}
		catch(Exception ex) {
			throw new EbxRuntimeException(ex);
		}
		finally {
			db.closeConnection(cx);
		}
	}
	
	protected void setTimeOfOwnershipRequest(RroOwnership_Enabled anOwnership) {
		Connection cx = null;
		try {
			cx = db.getConnection();
			tableRRO.setTimeOfOwnershipRequest(anOwnership, cx);
			cx.commit();
		}
		catch(Exception ex) {
			throw new EbxRuntimeException(ex);
		}
		finally {
			db.closeConnection(cx);
		}
	}
	
	protected RroRegistration readRegistrationHoldingOwnership(RroOwnership_Enabled anOwnership) {
		Connection cx = null;
		try {
			cx = db.getConnection();
			return tableRRO.readRegistrationHoldingOwnership(anOwnership, cx);
		}
		catch(SQLException | RroIllegalDatabaseStateException ex) {
			throw new EbxRuntimeException(ex);
		}
		finally {
			db.closeConnection(cx);
		}
	}
	
	protected void setToHoldingOwnershipState(RroRegistration anotherRegistrationHoldingOwnershipOrNull, RroOwnership_Enabled anOwnership) {
		Connection cx = null;
		try {
			cx = db.getConnection();
			// When another registration holds ownership it is marked dead, with this process's
			// registration passed along, before this one is set as holder; the commit follows both
			// updates.
			if (anotherRegistrationHoldingOwnershipOrNull != null) {
				tableRRO.setToDeadState(anotherRegistrationHoldingOwnershipOrNull, anOwnership.getRegistration(), cx);
			}
			tableRRO.setToHoldingOwnershipState(anOwnership, cx);
			cx.commit();
		}
		catch(Exception ex) {
			throw new EbxRuntimeException(ex);
		}
		finally {
			db.closeConnection(cx);
		}
	}
	
	protected RroRegistration readLastOwnership() {
		Connection cx = null;
		try {
			cx = db.getConnection();
			return tableRRO.readLastOwnership(cx);
		}
		catch(SQLException | RroIllegalDatabaseStateException ex) {
			throw new EbxRuntimeException(ex);
		}
		finally {
			db.closeConnection(cx);
		}
	}
	
	/**
	 * Returns the version text found by the table helper, or null when none; RroCheckOnStartup
	 * treats null as no forbidden version.
	 */
	protected String searchForbiddenPre6_0_5_releaseVersions() {
		Connection cx = null;
		try {
			cx = db.getConnection();
			return tableRRO.searchForbiddenPre6_0_5_releaseVersions(cx);
		}
		catch(SQLException ex) {
			throw new EbxRuntimeException(ex);
		}
		finally {
			db.closeConnection(cx);
		}
	}
}
