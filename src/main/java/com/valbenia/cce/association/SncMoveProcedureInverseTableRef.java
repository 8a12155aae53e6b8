/*
 * Moves records from their current parent to a new parent through a foreign key that points back
 * at the parent. When the key field at the current parent is a list, the current parent's key is
 * removed first by the detach procedure. The attach procedure then links every record to the new
 * parent. For single-valued keys only the attach step runs.
 */
package com.valbenia.cce.association;

import com.daldador.base.text.DisplayPolicy;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureContext;

public final class SncMoveProcedureInverseTableRef implements Procedure {

	private final CfOccurrence[] recordsToMove;
	private final CfOccurrence newParent;
	private final CfOccurrence currentParent;
	private final SncAssociationTableRefInverse tableRefInverse;
	private final DisplayPolicy displayPolicy;

	public SncMoveProcedureInverseTableRef(CfOccurrence[] recordsToDetach, CfOccurrence aNewParent, CfOccurrence aCurrentParent, SncAssociationTableRefInverse aLink, DisplayPolicy aDisplayPolicy) {
		this.recordsToMove = recordsToDetach;
		this.newParent = aNewParent;
		this.currentParent = aCurrentParent;
		this.tableRefInverse = aLink;
		this.displayPolicy = aDisplayPolicy;
	}

	@Override
	public void execute(ProcedureContext aContext) throws Exception {
		// Only list-valued keys are detached first. Without this step the old parent's key would
		// stay in the list next to the new one.
		if (this.tableRefInverse.getFieldToSourceNodeOrNull(this.currentParent).isList()) {
			SncDetachProcedureTableRefInverse detachProc = new SncDetachProcedureTableRefInverse(this.recordsToMove, this.currentParent, this.tableRefInverse, this.displayPolicy);
			detachProc.execute(aContext);
		}
		SncAttachProcedureInverseTableRef attachProc = new SncAttachProcedureInverseTableRef(this.recordsToMove, this.newParent, this.tableRefInverse, this.displayPolicy);
		attachProc.execute(aContext);
	}
}
