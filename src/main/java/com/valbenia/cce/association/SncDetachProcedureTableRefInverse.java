/*
 * Detaches records that refer to a source record through a foreign key in their own table. The key
 * field is resolved once from the source record. Each record to detach is first checked: an
 * occulting record aborts the unit of work. Its content is then edited in an update holder and
 * written back with doModifyContent. A list-valued key loses the source's formatted primary key. A
 * single-valued key is cleared.
 */
package com.valbenia.cce.association;

import com.daldador.adaptation.SessionImpl;
import com.daldador.adaptation.UowErrorWithUserMessage;
import com.daldador.adaptation.uifacade.CfContentHolderForUpdate;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.DisplayPolicy;
import com.daldador.base.text.Severity;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureContext;

import java.util.List;
import java.util.stream.Collectors;

final class SncDetachProcedureTableRefInverse implements Procedure {

	private final CfOccurrence[] recordsToDetach;
	private final CfOccurrence sourceRecord;
	private final SncAssociationTableRefInverse tableRefInverse;
	private final DisplayPolicy displayPolicy;

	public SncDetachProcedureTableRefInverse(CfOccurrence[] recordsToDetach, CfOccurrence aSourceRecord, SncAssociationTableRefInverse aTableRefInverse, DisplayPolicy aDisplayPolicy) {
		this.recordsToDetach = recordsToDetach;
		this.sourceRecord = aSourceRecord;
		this.tableRefInverse = aTableRefInverse;
		this.displayPolicy = aDisplayPolicy;
	}

	@Override
	public final void execute(ProcedureContext aContext) throws Exception {
		TNode foreignKeyNode = tableRefInverse.getFieldToSourceNodeOrNull(sourceRecord);
		for (int i=0; i < this.recordsToDetach.length; i++) {
			CfOccurrence aRecordToDetach = this.recordsToDetach[i];
			// The check runs before any change to this record, but records handled earlier in the
			// loop have already been submitted for modification.
			if (aRecordToDetach.getOccurrenceDefinitionMode().isOcculting()) {
				throw new UowErrorWithUserMessage(CompilationMessages.get_Association_Error_Detach_SourceRecordIsOcculted(Severity.ERROR, this.displayPolicy.getAdaptationLabelOrName(aRecordToDetach)));
			}
			CfContentHolderForUpdate recordToDetachContentHolder = new CfContentHolderForUpdate(aRecordToDetach, (SessionImpl) aContext.getSession());
			if (foreignKeyNode.isList()) {
				// Values in the list are compared as formatted primary key strings, so the source
				// key is formatted the same way.
				String sourcePK = this.sourceRecord.getPrimaryKey().format();
				@SuppressWarnings("unchecked")
				List<String> fkValues = (List<String>) aRecordToDetach.get(foreignKeyNode);
				// When the list is null, the holder is left unchanged but is still passed to
				// doModifyContent below.
				if (fkValues != null) {
					// distinct runs first because List.remove(Object) drops only the first match.
					// For example, ["A","B","A"] with source "A" becomes ["A","B"] and then ["B"].
					// Other repeated keys are also collapsed.
					List<String> curatedFkValues = fkValues.stream().distinct().collect(Collectors.toList());
					curatedFkValues.remove(sourcePK);
					recordToDetachContentHolder.setValue(curatedFkValues, foreignKeyNode.getPathInAdaptation());
				}
			}
			else {
				// A single-valued reference is cleared outright instead of being compared with the
				// source key.
				recordToDetachContentHolder.setValue(null, foreignKeyNode.getPathInAdaptation());
			}
			aContext.doModifyContent(aRecordToDetach, recordToDetachContentHolder);
		}
	}
}
