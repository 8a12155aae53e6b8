/*
 * Removes records linked through a link table. The link records joining them to the source are
 * deleted first, and then the records themselves are mass-deleted or occulted.
 */
package com.valbenia.cce.association;

import com.daldador.adaptation.ProcedureContextImpl;
import com.daldador.base.text.DisplayPolicy;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureContext;

import java.util.Arrays;

final class SncMassDeleteProcedureLinkTable implements Procedure {

	private final CfOccurrence[] recordsToDelete;
	private final CfOccurrence sourceRecord;
	private final SncAssociationLinkTable association;
	private final DisplayPolicy displayPolicy;

	public SncMassDeleteProcedureLinkTable(CfOccurrence[] recordsToDelete, CfOccurrence aSourceRecord, SncAssociationLinkTable anAssociation, DisplayPolicy aDisplayPolicy) {
		this.recordsToDelete = recordsToDelete;
		this.sourceRecord = aSourceRecord;
		this.association = anAssociation;
		this.displayPolicy = aDisplayPolicy;
	}

	/**
	 * The detach step runs first. If it throws, for a link that is the source or is occulted, the
	 * mass delete is never reached. The cast requires a ProcedureContextImpl.
	 */
	@Override
	public void execute(ProcedureContext aContext) throws Exception {
		(new SncDetachProcedureLinkTable(recordsToDelete, sourceRecord, association, this.displayPolicy)).execute(aContext);
		((ProcedureContextImpl) aContext).doMassDeleteOrOccultInUI(Arrays.asList(this.recordsToDelete));
	}
}
