package com.valbenia.persistence;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.PrimaryKey;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.service.ProcedureContext;

@EBXInternalAPI
public final class MdpCreateRecordEntity extends MdpAbstractRecordEntityProcedure {
	/**
	 * This is null until action has run, so getCreatedKey fails before then, while
	 * getCreatedRecord returns null.
	 */
	private Adaptation created;

	/**
	 * @param entity
	 *            the entity from which the record terminable context will be
	 *            created. Be sure that the entity is potentially mapped to an
	 *            Occurrence.
	 */
	public MdpCreateRecordEntity(final MdpEntityOnOccurrence entity) {
		super(entity);
	}

	/**
	 * @param entity
	 *            the entity from which the record terminable context will be
	 *            created.
	 * @param allPrivileges
	 *            whether the procedure runs with all privileges
	 */
	public MdpCreateRecordEntity(final MdpEntityOnOccurrence entity, final boolean allPrivileges) {
		super(entity, allPrivileges);
	}

	@Override
	protected void action(final ProcedureContext context) throws Exception {
		// doCreateRoot also resets the entity's adapter to read the created record.
		created = this.getEntity().mdpAdapter().doCreateRoot(context);
	}

	/**
	 * @return the key of the created record
	 */
	public final PrimaryKey getCreatedKey() {
		// This requires action to have completed; otherwise created is null.
		return created.getOccurrencePrimaryKey();
	}

	/***
	 * Give access to the created record.
	 * 
	 * @return null if the procedure has not been performed, else the created
	 *         record
	 */
	public Adaptation getCreatedRecord() {
		return created;
	}
}
