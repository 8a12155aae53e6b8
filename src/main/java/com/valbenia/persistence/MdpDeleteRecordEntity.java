package com.valbenia.persistence;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.service.ProcedureContext;

@EBXInternalAPI
public final class MdpDeleteRecordEntity extends MdpAbstractRecordEntityProcedure {
	/**
	 * @param entity
	 *            the entity from which the record terminable context will be
	 *            created. Be sure that the entity is potentially mapped to an
	 *            Occurrence.
	 */
	public MdpDeleteRecordEntity(final MdpEntityOnOccurrence entity) {
		super(entity);
	}

	/**
	 * @param entity
	 *            the entity from which the record terminable context will be
	 *            created.
	 * @param allPrivileges
	 *            whether the procedure runs with all privileges
	 */
	public MdpDeleteRecordEntity(final MdpEntityOnOccurrence entity, final boolean allPrivileges) {
		super(entity, allPrivileges);
	}

	@Override
	public void action(final ProcedureContext context) throws Exception {
		// The adapter keeps its accessor after deletion, and with a value-context accessor this
		// throws IllegalStateException.
		this.getEntity().mdpAdapter().doDelete(context);
	}
}
