/*
 * Builds the Procedure that carries out a delete, detach, attach or move on records joined by an
 * association, choosing the implementation from the association's kind. Each public factory checks
 * isLinkTable() first and then, for all but delete, isTableRefInverse(), and casts the association
 * to the matching concrete class. Detach, attach and move return null for any other kind, while
 * delete falls back to a generic mass delete. A separate lookup finds the link-table row joining a
 * given source and target record by filtering the link table on both of its foreign keys.
 */
package com.valbenia.cce.association;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationBridge;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.Request;
import com.daldador.adaptation.RequestResult;
import com.daldador.adaptation.xpath.XPathPredicateFactory;
import com.daldador.adaptation.xpath.XPathPredicateFilter;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.DisplayPolicy;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.schema.info.AssociationLink;
import com.valbenia.schema.info.AssociationLinkByLinkTable;
import com.valbenia.service.Procedure;

/** For internal use only */
@EBXInternalAPI
public final class SncAssociationProcedureUtils {
	/**
	 * Always returns a procedure: link-table associations get the link-table mass delete, and
	 * every other kind gets the generic mass delete, which is not given the association.
	 */
	public static final Procedure getDeleteProcedure(
			com.valbenia.schema.info.AssociationLink anAssociation,
			CfOccurrence[] recordsToDelete,
			CfOccurrence sourceRecord,
			DisplayPolicy aDisplayPolicy) {

		// The cast relies on isLinkTable() being true only for SncAssociationLinkTable instances;
		// any other class would throw ClassCastException here.
		if (anAssociation.isLinkTable()) {
			return getDeleteProcedureForLinkTable(
					recordsToDelete,
					sourceRecord,
					(SncAssociationLinkTable)anAssociation,
					aDisplayPolicy);
		}
		
		return getDeleteProcedure(recordsToDelete, sourceRecord, aDisplayPolicy);
	}
	
	private static final Procedure getDeleteProcedureForLinkTable(
			CfOccurrence[] recordsToDelete,
			CfOccurrence sourceRecord,
			SncAssociationLinkTable anAssociation,
			DisplayPolicy aDisplayPolicy) {
		
		return new SncMassDeleteProcedureLinkTable(recordsToDelete, sourceRecord, anAssociation, aDisplayPolicy);
	}
	
	private static final Procedure getDeleteProcedure(
			CfOccurrence[] recordsToDelete,
			CfOccurrence sourceRecord,
			DisplayPolicy aDisplayPolicy) {

		return new SncMassDeleteProcedure(recordsToDelete, sourceRecord, aDisplayPolicy);
	}
	
	/**
	 * Returns null when the association is neither a link table nor an inverse table reference, so
	 * callers must handle null. Link table is tested first, so an association reporting both kinds
	 * takes the link-table path.
	 */
	public static final Procedure getDetachProcedure(
			com.valbenia.schema.info.AssociationLink anAssociation,
			CfOccurrence[] recordsToDetach,
			CfOccurrence sourceRecord,
			DisplayPolicy aDisplayPolicy) {

		if (anAssociation.isLinkTable()) {
			return getDetachProcedureForLinkTable(
					recordsToDetach, sourceRecord, (SncAssociationLinkTable)anAssociation, aDisplayPolicy);
		}
		
		if (anAssociation.isTableRefInverse()) {
			return getDetachProcedureForInverseTableRef(
					recordsToDetach, sourceRecord, (SncAssociationTableRefInverse)anAssociation, aDisplayPolicy);
		}

		return null;
	}
	
	/**
	 * Same dispatch and null result as detach, except that the link-table attach procedure is
	 * built without the display policy.
	 */
	public static final Procedure getAttachProcedure(
			com.valbenia.schema.info.AssociationLink anAssociation,
			CfOccurrence[] recordsToAttach,
			CfOccurrence sourceRecord,
			DisplayPolicy aDisplayPolicy) {

		if (anAssociation.isLinkTable()) {
			return getAttachProcedureForLinkTable(recordsToAttach, sourceRecord, anAssociation);
		}
		
		if (anAssociation.isTableRefInverse()) {
			return getAttachProcedureForTableRefInverse(recordsToAttach, sourceRecord,
					(SncAssociationTableRefInverse)anAssociation, aDisplayPolicy);
		}

		return null;
	}
	
	private static final Procedure getDetachProcedureForLinkTable(
			CfOccurrence[] recordsToDetach,
			CfOccurrence sourceRecord,
			SncAssociationLinkTable anAssociation,
			DisplayPolicy aDisplayPolicy) {
		
		return new SncDetachProcedureLinkTable(recordsToDetach, sourceRecord, anAssociation, aDisplayPolicy);
	}
	
	private static final Procedure getDetachProcedureForInverseTableRef(
			CfOccurrence[] recordsToDetach,
			CfOccurrence sourceRecord,
			SncAssociationTableRefInverse anAssociation,
			DisplayPolicy aDisplayPolicy) {
		
		return new SncDetachProcedureTableRefInverse(recordsToDetach, sourceRecord, anAssociation, aDisplayPolicy);
	}
	
	private static final Procedure getAttachProcedureForLinkTable(
			CfOccurrence[] recordsToAttach,
			CfOccurrence sourceRecord,
			com.valbenia.schema.info.AssociationLink anAssociation) {

		// Repeats the link-table check before casting, so a non-link-table association gives null
		// here rather than a ClassCastException.
		if (!anAssociation.isLinkTable()) {
			return null;
		}
		
		return new SncAttachProcedureLinkTable(recordsToAttach, sourceRecord, (SncAssociationLinkTable)anAssociation);
	}
	
	private static final Procedure getAttachProcedureForTableRefInverse(
			CfOccurrence[] recordsToAttach,
			CfOccurrence sourceRecord,
			SncAssociationTableRefInverse aTableRefInverse,
			DisplayPolicy aDisplayPolicy) {

		return new SncAttachProcedureInverseTableRef(recordsToAttach, sourceRecord, aTableRefInverse, aDisplayPolicy);
	}
	
	/**
	 * Moves records from currentParent to newParent; as with attach, the link-table variant gets
	 * no display policy, and other association kinds give null.
	 */
	public static final Procedure getMoveProcedure(
			AssociationLink anAssociation,
			CfOccurrence[] recordsToMove,
			CfOccurrence newParent,
			CfOccurrence currentParent,
			DisplayPolicy aDisplayPolicy) {

		if (anAssociation.isLinkTable()) {
			return getMoveProcedureForLinkTable(recordsToMove, newParent, currentParent, (SncAssociationLinkTable)anAssociation);
		}
		
		if (anAssociation.isTableRefInverse()) {
			return getMoveProcedureForTableRefInverse(recordsToMove, newParent, currentParent,
					(SncAssociationTableRefInverse)anAssociation, aDisplayPolicy);
		}

		return null;
	}

	private static final Procedure getMoveProcedureForLinkTable(
			CfOccurrence[] recordsToMove,
			CfOccurrence newParent,
			CfOccurrence currentParent,
			SncAssociationLinkTable aLinkTable) {

		return new SncMoveProcedureLinkTable(recordsToMove, newParent, currentParent, aLinkTable);
	}

	private static final Procedure getMoveProcedureForTableRefInverse(
			CfOccurrence[] recordsToMove,
			CfOccurrence newParent,
			CfOccurrence currentParent,
			SncAssociationTableRefInverse aTableRefInverse,
			DisplayPolicy aDisplayPolicy) {

		return new SncMoveProcedureInverseTableRef(recordsToMove, newParent, currentParent,
				aTableRefInverse, aDisplayPolicy);
	}
	
	/**
	 * Converts both records through AdaptationBridge and casts the link table, so aLinkTable must
	 * be an SncAssociationLinkTable instance.
	 */
	public static final Adaptation getRecordInLinkTable(
			Adaptation sourceRecord,
			Adaptation targetRecord,
			AdaptationTable aLinkAdaptationTable,
			AssociationLinkByLinkTable aLinkTable) {
		
		return getRecordInLinkTable(AdaptationBridge.toCfOccurrence(sourceRecord),
				AdaptationBridge.toCfOccurrence(targetRecord),
				aLinkAdaptationTable,
				(SncAssociationLinkTable)aLinkTable);
	}

	protected static final Adaptation getRecordInLinkTable(
			CfOccurrence sourceRecord,
			CfOccurrence targetRecord,
			AdaptationTable aLinkAdaptationTable,
			SncAssociationLinkTable aLinkTable) {
		
		// Both foreign-key nodes are looked up with the source record as context: one link-table
		// field points at the target table and one at the source table.
		TNode targetTableFKNode = aLinkTable.getFieldToTargetNode(sourceRecord);
		TNode sourceTableFKNode = aLinkTable.getFieldToSourceNode(sourceRecord);

		// Specific filter for source record:
		Object sourceRecordKey = AdaptationBridge.getIccRecordKey(sourceRecord);
		// Matches link rows whose source foreign key equals the source record's internal key
		// value, not a formatted one.
		XPathPredicateFilter sourceFilter = XPathPredicateFactory.createEqualForInternalValue(sourceTableFKNode, sourceRecordKey);

		// Specific filter for target record:
		Object targetRecordKey = AdaptationBridge.getIccRecordKey(targetRecord);
		XPathPredicateFilter targetFilter = XPathPredicateFactory.createEqualForInternalValue(targetTableFKNode, targetRecordKey);

		// And filter between source and target records:
		XPathPredicateFilter linkFilter = XPathPredicateFactory.createAnd(sourceFilter, targetFilter);

		// Check if any records:
		Request request = aLinkAdaptationTable.createRequest();
		request.setSpecificFilter(linkFilter);
		// try-with-resources closes the result after reading; only the first matching link row is
		// returned, even if several rows join the same pair.
		try (RequestResult result = request.execute()) {
			return result.nextAdaptation();
		}
	}
}
