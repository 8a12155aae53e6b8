/*
 * Base for descriptor records that a procedure writes to a table and later retires. Each entity
 * carries a record id, which may be given when loaded or set later, and subclasses implement
 * persist and disable.
 */
package com.valbenia.cce.cache.schema.descriptors;

import com.daldador.adaptation.AdaptationTable;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.service.OperationException;
import com.valbenia.service.ProcedureContext;

import java.util.Date;

@EBXInternalAPI
abstract class DmdEntity {
	/**
	 * Null until given by the constructor or setRecordId; the disable methods of subclasses read
	 * it to find the row.
	 */
	private Integer recordId;

	DmdEntity() {
	}

	DmdEntity(Integer aRecordId) {
		this.recordId = aRecordId;
	}

	protected final Integer getRecordId() {
		return this.recordId;
	}

	protected final void setRecordId(Integer aRecordId) {
		this.recordId = aRecordId;
	}

	protected abstract void persist(AdaptationTable aTable, ProcedureContext aContext)
			throws OperationException;

	protected abstract void disable(AdaptationTable aTable, ProcedureContext aContext, Date compilationDate)
			throws OperationException;

}
