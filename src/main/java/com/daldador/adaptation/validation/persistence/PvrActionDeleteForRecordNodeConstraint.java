/*
 * Removes the node items of one record that belong to one constraint and concern one node of that
 * record. execute walks the record's node items and looks each one up in the validation-items
 * table. It keeps only those whose validation item carries the constraint and passes the node-path
 * check, and deletes only those. The node path is formatted once before the loop, and the same
 * string goes to every path check.
 */
package com.daldador.adaptation.validation.persistence;

import com.daldador.adaptation.PrimaryKey;
import com.daldador.adaptation.validation.PvrAbstractPersistenceScope;
import com.daldador.base.misc.IteratorUtils;
import com.daldador.base.misc.OToString;
import com.daldador.base.schema.definition.ConstraintKey;
import com.daldador.boot.VM;
import com.valbenia.cce.cache.table.AdaptationTableBridge;
import com.valbenia.cce.cache.table.TblTableInTransaction;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.OperationException;
import com.valbenia.service.ProcedureContext;

final class PvrActionDeleteForRecordNodeConstraint extends PvrActionDeleteValidationItem
{

	private final PrimaryKey recordKey;
	private final SchemaNode node;
	private final PvrConstraint constraint;
	/**
	 * Forwarded unchanged to concernedByNodePath for every candidate item.
	 */
	private final boolean includeDescendants;

	PvrActionDeleteForRecordNodeConstraint(PvrAbstractPersistenceScope aPersistance, SchemaNode aTableNode, PrimaryKey aRecordKey, SchemaNode aRecordNode, ConstraintKey aConstraint, boolean includeDescendants)
	{
		super(aPersistance);
		this.recordKey = aRecordKey;
		this.node = aRecordNode;
		this.includeDescendants = includeDescendants;
		this.constraint = new PvrConstraint(aConstraint);
	}

	private SchemaNode getRecordNodeKey()
	{
		return this.node;
	}

	@Override
	void execute(PvrDatasetImpl aPvrDataset, ProcedureContext aContext) throws OperationException
	{
		PvrRecord pvrRecord = new PvrRecord(this.recordKey);
		// Formatted once so that every item in the loop is checked against the same path string.
		String toDelete = getRecordNodeKey().getPathInSchema().format();
		PvrDataForNodeItems table_NodeItems = aPvrDataset.getTable_NodeItems();
		TblTableInTransaction tttNodeItems = AdaptationTableBridge.getTableImpl(table_NodeItems.getTable());
		try (IteratorUtils.AutoIterator<PvrDataForNodeItems.PvrNodeItem> iterator = table_NodeItems.iteratorForRecord(pvrRecord);)
		{
			PvrDataForValidationItems table_ValidationItems = aPvrDataset.getTable_ValidationItems();
			while(iterator.hasNext())
			{
				PvrDataForNodeItems.PvrNodeItem pvrNodeItem = iterator.next();
				// A node item with no matching validation item is skipped, not deleted. It is
				// logged only when validation debug logging is enabled.
				PvrDataForValidationItems.PvrValidationItem pvrItem = table_ValidationItems.lookup(pvrNodeItem);
				if (pvrItem == null)
				{
					if (VM.log.validationIsDebug())
						VM.log.validationDebug("An entry has not been found in the validation item table: " + pvrNodeItem.getKey());
					continue;
				}
				// Items whose validation item is tied to other constraints are kept.
				if (!pvrItem.hasConstraint(this.constraint))
				{
					continue;
				}
				if (!pvrItem.concernedByNodePath(toDelete, aPvrDataset, this.includeDescendants))
				{
					continue;
				}
				// Reached only when all three checks pass: a validation item exists, it has the
				// constraint, and it concerns the node path.
				table_NodeItems.delete(pvrNodeItem, aContext, tttNodeItems);

			}
		}
	}

	@Override
	public String toString()
	{
		 return new OToString(super.toString()).appendKeyValue("record", this.recordKey).appendKeyValue("record node", getRecordNodeKey().getPathInSchema()).finish();
	}

}
