/*
 * Moves records between parents in a link-table association. For each record, the join record
 * linking it to the current parent is found. Records with no such join record are skipped, and
 * nothing is created for them. The old join record is occulted if it is overwriting and deleted
 * otherwise. A new join record pointing at the new parent is then created, unless one already
 * exists.
 */
package com.valbenia.cce.association;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.schema.Path;
import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.ValueContextForUpdate;

final class SncMoveProcedureLinkTable implements Procedure {

	private final CfOccurrence[] recordsToMove;
	private final CfOccurrence newParent;
	private final CfOccurrence currentParent;
	private final SncAssociationLinkTable linkTable;

	public SncMoveProcedureLinkTable(CfOccurrence[] recordsToDetach, CfOccurrence aNewParent, CfOccurrence aCurrentParent,
			SncAssociationLinkTable aLinkTable) {
		this.recordsToMove = recordsToDetach;
		this.newParent = aNewParent;
		this.currentParent = aCurrentParent;
		this.linkTable = aLinkTable;
	}

	@Override
	public final void execute(ProcedureContext aContext) throws Exception {
		// The table is resolved from the new parent and used both to find the old link and to
		// create the new one.
		AdaptationTable joinTable = linkTable.getLinkTable(newParent);
		for (int i=0; i < recordsToMove.length; i++) {
			CfOccurrence aRecordToMove = recordsToMove[i];
			Adaptation joinRecord = SncAssociationProcedureUtils.getRecordInLinkTable(currentParent, aRecordToMove, joinTable, this.linkTable);
			if (joinRecord == null) {
				// Nothing to do: not attached
				continue;
			}
			// An overwriting record is occulted instead of deleted.
			if (joinRecord.getOccurrenceDefinitionMode().isOverwriting()) {
				aContext.doOccult(joinRecord);
			}
			else {
				aContext.doDelete(joinRecord.getAdaptationName(), false);
			}
			// The existence check avoids creating a second join record when the record was already
			// attached to the new parent.
			if (!checkIsAlreadyAttachedToNewParent(aRecordToMove, linkTable)) {
				ValueContextForUpdate contextForNewOccurrence = aContext.getContextForNewOccurrence(joinTable);
				// The field paths are resolved from the current parent. The source field gets the
				// new parent's key and the target field gets the moved record's key.
				contextForNewOccurrence.setValue(this.newParent.getPrimaryKey().format(),this.linkTable.getFieldToSourceNode(this.currentParent).getPathInAdaptation());
				contextForNewOccurrence.setValue(aRecordToMove.getPrimaryKey().format(), this.linkTable.getFieldToTargetNode(this.currentParent).getPathInAdaptation());
				aContext.doCreateOccurrence(contextForNewOccurrence, joinTable);
			}
		}
	}

	/**
	 * Builds an XPath predicate of the form <source path>="<new parent key>" and <target
	 * path>="<record key>", with each path prefixed by Path.SELF. A record is already attached
	 * when the link table has at least one match.
	 */
	private boolean checkIsAlreadyAttachedToNewParent(CfOccurrence aRecordToMove, SncAssociationLinkTable linkTable) {
		String xpathPredicate = Path.SELF.add(linkTable.getFieldToSourceNode(this.currentParent).getPathInAdaptation()).format()+"=\""+this.newParent.getPrimaryKey().format()+"\" and "+
				Path.SELF.add(linkTable.getFieldToTargetNode(this.currentParent).getPathInAdaptation()).format()+"=\""+aRecordToMove.getPrimaryKey().format()+"\"";
		Adaptation firstRecord = linkTable.getLinkTable(this.newParent).lookupFirstRecordMatchingPredicate(xpathPredicate);
		return firstRecord != null;
	}
}
