/*
 * Entry point for replicating the record changes made in a unit of work. newRpUnitOfWork returns a
 * shared no-op instance when the home is a child of a D3 slave reference, and a real
 * implementation otherwise. Every method has an empty default, so NO_REPLICATION needs no body and
 * callers can invoke it unconditionally.
 */
package com.valbenia.cce.rm.rp;

import com.daldador.adaptation.UnitOfWorkRun;
import com.daldador.adaptation.UowCfUpdate;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.d3.D3HomeSpecForSlaveReference;
import com.valbenia.service.OperationException;

public interface RpUnitOfWorkRun {

	static RpUnitOfWorkRun newRpUnitOfWork(UnitOfWorkRun aUnitOfWorkRun) {
		if (D3HomeSpecForSlaveReference.isChildOfSlaveReference(aUnitOfWorkRun.getHome())) {
			/* no replication for a home that is a child of a D3 slave reference */
			return NO_REPLICATION;
		}
		return new RpUnitOfWorkRunImpl(aUnitOfWorkRun);
	}

	RpUnitOfWorkRun NO_REPLICATION = new RpUnitOfWorkRun() {
	};

	default void replicateCreationIfActivatedForUow(CfOccurrence aCreatedRecord) throws OperationException {
	}

	default void replicateUpdateIfActivatedForUow(CfOccurrence aTarget, UowCfUpdate aUnitOfWork) throws OperationException {
	}

	default void replicateDeletionIfActivatedForUow(CfOccurrence aTarget) throws OperationException {
	}

	default void closeBatches() {
	}

	default void finalizeReplications() throws OperationException {
	}

}
