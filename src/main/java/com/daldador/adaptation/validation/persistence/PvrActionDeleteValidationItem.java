/*
 * Base of the delete actions on validation data, and the factory that chooses which concrete
 * delete to build. The static methods check that the given schema node is a table node before
 * creating a subclass; the record-node variant also checks that the inner node lies in a table.
 * The constraint-based factories build delete actions keyed by a constraint signature string.
 * needToBeExecuted lets callers skip the action when there can be nothing to delete: an empty
 * scope, a validation dataset that is not yet initialized, or zero items counted across all
 * severities.
 */
package com.daldador.adaptation.validation.persistence;

import com.daldador.adaptation.PrimaryKey;
import com.daldador.adaptation.validation.PvrAbstractPersistenceScope;
import com.daldador.base.misc.JavaClassUtils;
import com.daldador.base.schema.definition.ConstraintKey;
import com.daldador.base.text.SeverityBridge;
import com.valbenia.schema.SchemaNode;

import java.util.ArrayList;
import java.util.Set;

public abstract class PvrActionDeleteValidationItem extends PvrActionForValidationDataset
{
	public static PvrActionDeleteValidationItem forConstraintsInTableNode(PvrAbstractPersistenceScope aPersistence, SchemaNode aTableNode)
	{
		if (!aTableNode.isTableNode())
			throw new IllegalArgumentException("The given node must be a table node :" + aTableNode.getPathInSchema().format());
		return new PvrActionDeleteForTableConstraints(aPersistence, aTableNode);
	}

	public static PvrActionDeleteValidationItem forConstraint(PvrAbstractPersistenceScope aPersistence, ConstraintKey aConstraint)
	{
		// Builds the same action as byConstraintSignature, but derives the signature from the key.
		return new PvrActionDeleteForConstraint(aPersistence, aConstraint.getSignatureForConstraint());
	}
	
	public static PvrActionDeleteValidationItem byConstraintSignature(PvrAbstractPersistenceScope aPersistence, String constraintSignture)
	{
		return new PvrActionDeleteForConstraint(aPersistence, constraintSignture);
	}

	/**
	 * Creates one action per key, in the set's iteration order; an empty set yields an empty list.
	 */
	public static Iterable<PvrActionDeleteValidationItem> forConstraints(PvrAbstractPersistenceScope aPersistence, Set<ConstraintKey> someConstraints)
	{
		ArrayList<PvrActionDeleteValidationItem> result = new ArrayList<>();
		for (ConstraintKey key : someConstraints)
		{
			result.add(forConstraint(aPersistence, key));
		}
		return result;
	}

	public static PvrActionDeleteValidationItem forRecord(PvrAbstractPersistenceScope aPersistence, SchemaNode aTableNode, PrimaryKey aRecordKey)
	{
		if (!aTableNode.isTableNode())
			throw new IllegalArgumentException("The given node must be a table node :" + aTableNode.getPathInSchema().format());
		return new PvrActionDeleteForRecordConstraints(aPersistence, aTableNode, aRecordKey);
	}



	static public PvrActionDeleteValidationItem forConstraintInRecordNode(PvrAbstractPersistenceScope aPersistence, SchemaNode aTableNode, PrimaryKey aRecordKey, SchemaNode aRecordNode, ConstraintKey aConstraint, boolean includeDescendants)
	{
		if (!aTableNode.isTableNode())
			throw new IllegalArgumentException("The given node must be a table node :" + aTableNode.getPathInSchema().format());
		// Checked after the table node, so a non-table first argument is the error reported first.
		if (!aRecordNode.isTableOccurrenceNode())
			throw new IllegalArgumentException("The given record node must be a node inside a table :" + aRecordNode.getPathInSchema().format());

		return new PvrActionDeleteForRecordNodeConstraint(aPersistence, aTableNode, aRecordKey, aRecordNode, aConstraint, includeDescendants);
	}



	PvrActionDeleteValidationItem(PvrAbstractPersistenceScope aPersistence)
	{
		super(aPersistence);
	}

	@Override
	public boolean needToBeExecuted(PvrAbstractPersistenceScope aPersistenceScope)
	{
		// Each check below returns false as soon as it finds there is nothing to delete, before
		// any further lookup.
		if (aPersistenceScope.isSurelyEmpty())
			return false;

		PvrDataspaceImpl validationDataspace = aPersistenceScope.getPersistenceManagerForUpdate(null);
		PvrDatasetImpl pvrDataset = validationDataspace.getPvrDatasetOrNull();

		// the PvrDataset has not been initialized
		if (pvrDataset == null)
			return false;

		PvrDataForStatistics table_Statistics = pvrDataset.getTable_Statistics();
		// A total of zero across all severities means no validation item is recorded, so the
		// action is skipped.
		if (table_Statistics.getCount(SeverityBridge.getAllSeveritiesBitset()) == 0)
			return false;
		
		return true;
	}

	/**
	 * Returns true, unlike the status, snapshot and snapshot-map actions in this package, which
	 * return false.
	 */
	@Override
	public boolean needsStatusUpdateAsFirstAction()
	{
		return true;
	}
	
	@Override
	public boolean mayAvoidValidationDataspaceCreation()
	{
		return true;
	}
	
	@Override
	public String toString()
	{
		// Subclasses that override toString start from this short class name.
		return JavaClassUtils.getShortName(getClass());
	}
}
