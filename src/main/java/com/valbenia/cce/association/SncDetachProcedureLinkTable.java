/*
 * Detaches target records from a source record by deleting the link-table records that join them.
 * The link table is resolved once from the source. For each target, the join record is looked up
 * and skipped if absent. A join record that is the source record itself, or that is occulting,
 * aborts the unit of work with a user message. Otherwise the join record is deleted. Deletions
 * already requested for earlier targets are part of the same unit of work when a later target
 * fails.
 */
package com.valbenia.cce.association;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.UowErrorWithUserMessage;
import com.daldador.base.text.DisplayPolicy;
import com.daldador.base.text.Severity;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureContext;

final class SncDetachProcedureLinkTable implements Procedure {

	private final CfOccurrence[] recordsToDetach;
	private final CfOccurrence sourceRecord;
	private final SncAssociationLinkTable linkTable;
	private final DisplayPolicy displayPolicy;

	public SncDetachProcedureLinkTable(CfOccurrence[] recordsToDetach, CfOccurrence aSourceRecord, SncAssociationLinkTable aLinkTable, DisplayPolicy aDisplayPolicy) {
		this.recordsToDetach = recordsToDetach;
		this.sourceRecord = aSourceRecord;
		this.linkTable = aLinkTable;
		this.displayPolicy = aDisplayPolicy;
	}

	@Override
	public final void execute(ProcedureContext aContext) throws Exception {
		// One table serves every target because it depends only on the source record.
		AdaptationTable joinTable = linkTable.getLinkTable(sourceRecord);
		for (int i=0; i < recordsToDetach.length; i++) {
			CfOccurrence targetRecord = recordsToDetach[i];
			Adaptation joinRecord = SncAssociationProcedureUtils.getRecordInLinkTable(sourceRecord, targetRecord, joinTable, linkTable);
			if (joinRecord == null) {
				// Nothing to do: not attached 
				continue;
			}
			// This check stops the link record from being deleted when the source record is itself
			// the joining record.
			if (joinRecord.equalsToAdaptation(sourceRecord)) {
				throw new UowErrorWithUserMessage(CompilationMessages.get_Association_Error_Detach_SourceRecordIsLink(Severity.ERROR,this.displayPolicy.getAdaptationLabelOrName(sourceRecord)));
			}
			// An occulting join record is refused instead of deleted, and the error names that
			// join record.
			if (joinRecord.getOccurrenceDefinitionMode().isOcculting()) {
				throw new UowErrorWithUserMessage(CompilationMessages.get_Association_Error_Detach_SourceRecordIsOcculted(Severity.ERROR,this.displayPolicy.getAdaptationLabelOrName(joinRecord)));
			}
			aContext.doDelete(joinRecord.getAdaptationName(),false);
		}
	}
}
