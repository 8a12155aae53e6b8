/*
 * Deletes or occults a batch of records in one call after validating all of them. The whole array
 * is checked first. Any record equal to the source record, or any occulting record, throws a
 * user-message error before the mass operation, so a bad record leaves the whole batch untouched.
 * Both error messages are labelled with the source record, not the offending one.
 */
package com.valbenia.cce.association;

import com.daldador.adaptation.ProcedureContextImpl;
import com.daldador.adaptation.UowErrorWithUserMessage;
import com.daldador.base.text.DisplayPolicy;
import com.daldador.base.text.Severity;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureContext;

import java.util.Arrays;

final class SncMassDeleteProcedure implements Procedure {

	private final CfOccurrence[] recordsToDelete;
	private final CfOccurrence sourceRecord;
	private final DisplayPolicy displayPolicy;

	public SncMassDeleteProcedure(CfOccurrence[] recordsToDelete, CfOccurrence aSourceRecord, DisplayPolicy aDisplayPolicy) {
		this.sourceRecord = aSourceRecord;
		this.recordsToDelete = recordsToDelete;
		this.displayPolicy = aDisplayPolicy;
	}

	@Override
	public void execute(ProcedureContext aContext) throws Exception {
		// Validation and deletion are separate passes, so a failure on the last record still
		// prevents every deletion.
		for (int i=0; i < recordsToDelete.length; i++) {
			CfOccurrence aRecord = recordsToDelete[i];
			if (aRecord.equalsToAdaptation(sourceRecord)) {
				throw new UowErrorWithUserMessage(CompilationMessages.get_Association_Error_Delete_SourceRecordIsLink(Severity.ERROR,this.displayPolicy.getAdaptationLabelOrName(sourceRecord)));
			}
			// The context must be a ProcedureContextImpl for the cast in the mass call; any other
			// implementation fails with a ClassCastException.
			if (aRecord.getOccurrenceDefinitionMode().isOcculting()) {
				throw new UowErrorWithUserMessage(CompilationMessages.get_Association_Error_Delete_SourceRecordIsOcculted(Severity.ERROR,this.displayPolicy.getAdaptationLabelOrName(sourceRecord)));
			}
		}
		((ProcedureContextImpl) aContext).doMassDeleteOrOccultInUI(Arrays.asList(this.recordsToDelete));
	}
}
