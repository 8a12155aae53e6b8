/*
 * Factors out values that every child dataset of a root instance holds identically: the shared
 * value is written once into the root, and the children are switched to inherit it. optimizeNodes
 * does this for plain terminal nodes, comparing each child's own value. optimizeTables does it per
 * table record. It walks the first child's records, looks up the same primary key in the other
 * children, builds a map of node to common value, then creates or updates the parent record and
 * rewrites the child records. Records that occult in every child are deleted instead. The private
 * NONE sentinel marks "no common value", and the inherited statistics object counts each change.
 */
package com.daldador.adaptation;

import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.TNodeRoot;
import com.daldador.boot.VM;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.cce.cache.table.TblTable;
import com.valbenia.schema.Path;
import com.valbenia.service.OperationException;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.ValueContextForUpdate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

final class AtoCfInstance_MutualizeCommon extends AtoCfInstance
{

	protected AtoCfInstance_MutualizeCommon() {
		super();
	}

	protected AtoCfInstance_MutualizeCommon(
		final CfContent	rootInstance,
		final TNode		startingNode,
		final boolean	includeAllDescendants)
	{
		super(rootInstance, startingNode, includeAllDescendants);
	}

	/**
	 * Terminal nodes are handled one at a time. A node that is not modifiable, or that isINA
	 * reports true for, is skipped. The common value is then computed across the root's children,
	 * and only a non-NONE, non-inherit result leads to writes.
	 */
	@Override
	protected void optimizeNodes(final ProcedureContext procedureContext) throws OperationException {
		Iterator<TNode> nodes = this.getChildNodes().iterator();
		while (nodes.hasNext())
		{
			TNode currentNode = nodes.next();

			if (!currentNode.isModifiableValue(true) || currentNode.isINA())
				continue;

			// NONE, not null, means "not yet seeded" or "no common value", so a child whose own
			// value is null can still contribute a real common value of null.
			Object commonValue = NONE;
			// Kept for the write into the root below.
			Path aPath = currentNode.getPathInAdaptation();

			// The first child seeds the value, and each later child either confirms it or resets
			// it to NONE and stops. Example: own values 5, 5, 5 give 5; 5, 7 give NONE; 5, INHERIT
			// give NONE. With no children the value stays NONE and nothing is written.
			for (CfContent child : this.getRootInstance().getChildren())
			{
				Object currentValue = child.getOwnValueForTerminalNode(currentNode);
				// The early break when both values inherit leaves INHERIT_VALUE, which the checks
				// below never act on.
				if (commonValue == NONE)
					// Variable n'a jamais ete initialisee
					commonValue = currentValue;
				else if (currentValue == AdaptationValue.INHERIT_VALUE
					&& commonValue == AdaptationValue.INHERIT_VALUE)
					break;
				else if ((currentValue == AdaptationValue.INHERIT_VALUE && commonValue != AdaptationValue.INHERIT_VALUE)
					|| (currentValue != AdaptationValue.INHERIT_VALUE && commonValue == AdaptationValue.INHERIT_VALUE))
				{
					commonValue = NONE;
					break;
				}
				else if (!currentNode.isInstanceEqual(currentValue, commonValue))
				{
					commonValue = NONE;
					break;
				}
			}

			if (commonValue != NONE)
			{
				// The root's own value decides whether the children's shared value is already held
				// by the root.
				Object parentValue = this.getRootInstance().getOwnValueForTerminalNode(currentNode);
				// Under contract the root itself is never written. Children are only switched to
				// inherit when the root already holds exactly the common value.
				if (this.isInstanceUnderContract())
				{
					if (commonValue != AdaptationValue.INHERIT_VALUE && currentNode.isInstanceEqual(commonValue, parentValue))
						this.setChildrenInInherit(procedureContext, currentNode);
				}
				else
				{
					// Otherwise the root is written only when its value differs and its dataset is
					// modifiable. If the root already equals the common value, this branch leaves
					// the children unchanged.
					if (commonValue != AdaptationValue.INHERIT_VALUE && !currentNode.isInstanceEqual(commonValue, parentValue)
						&& this.isInstanceModifiable(this.getRootInstance().getDataset()))
					{
						ValueContextForUpdate context = procedureContext.getContext(this.getRootInstance().getPreferredIdentity());
						context.setValue(commonValue, aPath);
						// The root is updated before the children are set to inherit, so at no
						// point do the children inherit the old root value.
						procedureContext.doModifyContent(this.getRootInstance(), context);
						this.statistics.incrementNumberOfValuesRefactored();
						this.setChildrenInInherit(procedureContext, currentNode);
					}
				}
			}
		}
	}

	/**
	 * Switches each child of the root to INHERIT_VALUE for the given node, counting each switch.
	 */
	private void setChildrenInInherit(final ProcedureContext procedureContext, final TNode aNode)
		throws OperationException
	{
		for (CfContent content : this.getRootInstance().getChildren())
		{
			// A null entry ends the loop, so any children listed after it are not touched.
			if (content == null)
				break;

			// Children in non-modifiable datasets, and those already inheriting, are left as they
			// are and not counted.
			if (!this.isInstanceModifiable(content.getDataset()))
				continue;

			Object ownValue = content.getOwnValueForTerminalNode(aNode);
			if (AdaptationValue.INHERIT_VALUE == ownValue)
				continue;

			ValueContextForUpdate context = procedureContext.getContext(content.getPreferredIdentity());
			context.setValue(AdaptationValue.INHERIT_VALUE, aNode.getPathInAdaptation());
			procedureContext.doModifyContent(content, context);
			this.statistics.incrementNumberOfValuesSetToInherit();
		}
	}

	/**
	 * Tables are processed one at a time. The first child's table drives the iteration over
	 * records, and the other children's tables are searched by primary key.
	 */
	@Override
	protected void optimizeTables(final ProcedureContext procedureContext) throws OperationException {
		Iterator<TNode> tablesNodes = this.getTablesNodes().iterator();
		while (tablesNodes.hasNext())
		{
			TNode currentTableNode = tablesNodes.next();
			Path currentPath = currentTableNode.getPathInAdaptation();

			final TblTable parentTable = this.getRootInstance().getTable(currentPath);

			// Getting children tables
			final List<TblTable> childrenTables = new ArrayList<TblTable>();
			// childrenTables keeps the order of getChildren, so index 0 is always the first child.
			List<? extends CfContent> children = this.getRootInstance().getChildren();
			for (CfContent child : children)
			{
				childrenTables.add(child.getTable(currentPath));
			}

			// Since the children list is the same for every table, an empty list ends the loop
			// over all tables, not just this one.
			if (childrenTables.size() == 0)
				break;

			// Getting all records from parentTable - Used to check existence
			try (
				RequestResultImpl parentRequestResult = this.createRequestResult(parentTable, false))
			{
				// Getting children requests
				final List<RequestResultImpl> childrenRequestResult = new ArrayList<RequestResultImpl>();
				// The parent result excludes occulting records, while each child result includes
				// them. This lets occulting child records be detected and handled.
				int size = childrenTables.size();
				for (int i = 0; i < size; i++)
					childrenRequestResult.add(this.createRequestResult(childrenTables.get(i), true));

				// Result 0 is closed by the inner try-with-resources, and results 1 and above are
				// closed in its finally block, so each child result is closed once.
				int childrenRequestResultSize = childrenRequestResult.size();

				// We use the first request result to loop on its items to compute possible common values
				try (
					RequestResultImpl firstChildRequestResult = childrenRequestResult.get(0))
				{
					CfContent currentRecord;
					// Only keys present in the first child are examined. A record that exists only
					// in other children is never factored.
					while ((currentRecord = firstChildRequestResult.nextAdaptation()) != null)
					{
						PrimaryKey currentPrimaryKey = currentRecord.getOccurrencePrimaryKey();

						// Under contract, a record is only worth testing when the parent already
						// has a record with that key.
						if (parentRequestResult.lookupOccurrence(currentPrimaryKey, true) == null && this.isInstanceUnderContract())
						{
							// When consolidation of instance by contract, must not test record
							// dictionary if parent records doesn't exist
							continue;
						}

						// An occulting record in the first child is never merged as data. It is
						// either deleted everywhere or left alone.
						if (currentRecord.isOccurrenceOcculting())
						{
							// Checks whether all sub instances have the record occulting
							// To do this, ignore all parent/child relationship and only check
							// existence of record in child table
							this.handleOcculting(
								procedureContext,
								parentRequestResult,
								childrenRequestResult,
								childrenRequestResultSize,
								currentRecord,
								currentPrimaryKey);
							continue;
						}

						// The map is seeded with the first child's value for every node of the
						// record, and the comparisons below narrow it to the shared values.
						Map<TNode, Object> commonValuesForRecord = new HashMap<TNode, Object>();
						TNodeRoot rootNode = parentTable.getTableOccurrenceRootTNode();
						List<TNode> recordNodes = this.getChildren(rootNode);
						int nodesQty = recordNodes.size();
						for (int i = 0; i < recordNodes.size(); i++)
						{
							TNode node = recordNodes.get(i);
							commonValuesForRecord.put(node, currentRecord.get(node.getPathInAdaptation()));
						}

						// Looping on all other children record request result
						for (int idxRequestResultSub = 1; idxRequestResultSub < childrenRequestResultSize; idxRequestResultSub++)
						{
							// Each other child must hold the same key as a non-occulting record,
							// or no node of this record is shared.
							RequestResultImpl anotherChildrenRequestResult = childrenRequestResult.get(idxRequestResultSub);
							CfOccurrence lookupOccurrence = anotherChildrenRequestResult.lookupOccurrence(
								currentPrimaryKey,
								true);

							// One missing or occulting counterpart marks every node NONE, and the
							// remaining children are not compared.
							if (lookupOccurrence == null || lookupOccurrence.isOccurrenceOcculting())
							{
								// At least one record is missing in one child
								// Skipping record for all nodes
								int size2 = recordNodes.size();
								for (int i = 0; i < size2; i++)
								{
									TNode node = recordNodes.get(i);
									commonValuesForRecord.put(node, NONE);
								}
								break;
							}

							Adaptation subRecord = lookupOccurrence;
							for (int i = 0; i < nodesQty; i++)
							{
								TNode currentNode = recordNodes.get(i);
								Object commonValue = commonValuesForRecord.get(currentNode);
								Object currentValue = subRecord.get(currentNode.getPathInAdaptation());

								// Unlike optimizeNodes, these checks are not chained with else.
								// The equality test at the end runs in every case, and any
								// mismatch leaves NONE. Example: first child {a=1, b=2} and second
								// {a=1, b=3} give {a=1, b=NONE}.
								if (currentValue == AdaptationValue.INHERIT_VALUE
									&& commonValue == AdaptationValue.INHERIT_VALUE)
								{
									// Consider node value is common
									commonValuesForRecord.put(currentNode, AdaptationValue.INHERIT_VALUE);

								}
								// A value that inherits in one record but not the other is not
								// shared.
								if ((currentValue == AdaptationValue.INHERIT_VALUE && commonValue != AdaptationValue.INHERIT_VALUE)
									|| (currentValue != AdaptationValue.INHERIT_VALUE && commonValue == AdaptationValue.INHERIT_VALUE))
								{
									commonValuesForRecord.put(currentNode, NONE);
								}

								if (!currentNode.isInstanceEqual(currentValue, commonValue))
								{
									commonValuesForRecord.put(currentNode, NONE);
								}
							}
						}

						// Issuing last computation and possible merge in parent table in case all children exists
						for (int i = 0; i < nodesQty; i++)
						{
							// Called once per node. Each call looks the parent record up again by
							// key.
							this.computeCommonValueToTest(
								procedureContext,
								parentTable,
								parentRequestResult,
								childrenRequestResult,
								childrenRequestResultSize,
								currentPrimaryKey,
								commonValuesForRecord,
								recordNodes,
								nodesQty,
								i);
						}

						// Check occurrence hierarchy: records might have been added to parent by a previous
						// iteration.
						this.verifyChildren(
							procedureContext,
							childrenRequestResult,
							childrenRequestResultSize,
							currentPrimaryKey,
							recordNodes);
					}
				}
				finally
				{
					for (int i = 1; i < childrenRequestResultSize; i++)
						childrenRequestResult.get(i).close();
				}
			}
		}
	}

	/**
	 * Passes the record with this key from each child, including the first, to checkRecord.
	 * Children lacking the key are skipped.
	 */
	private void verifyChildren(
		final ProcedureContext procedureContext,
		final List<RequestResultImpl> childrenRequestResult,
		final int childrenRequestResultSize,
		final PrimaryKey currentPrimaryKey,
		final List<TNode> recordNodes) throws OperationException
	{
		for (int idxRequestResultSub = 0; idxRequestResultSub < childrenRequestResultSize; idxRequestResultSub++)
		{
			RequestResultImpl anotherChildrenRequestResult = childrenRequestResult.get(idxRequestResultSub);
			CfOccurrence lookupOccurrence = anotherChildrenRequestResult.lookupOccurrence(currentPrimaryKey, true);

			if (lookupOccurrence == null)
				continue;
			this.checkRecord(procedureContext, lookupOccurrence, recordNodes);
		}
	}

	/**
	 * Acts on one node of the record. Without a parent record, and when not under contract, it
	 * creates one. Under contract, it only switches children to inherit where the parent already
	 * agrees. Otherwise it updates the existing parent record.
	 */
	private void computeCommonValueToTest(
		final ProcedureContext procedureContext,
		final TblTable parentTable,
		final RequestResultImpl parentRequestResult,
		final List<RequestResultImpl> childrenRequestResult,
		final int childrenRequestResultSize,
		final PrimaryKey currentPrimaryKey,
		final Map<TNode, Object> commonValuesForRecord,
		final List<TNode> recordNodes,
		final int nodesQty,
		final int i) throws OperationException
	{
		TNode currentNode = recordNodes.get(i);

		Object commonValue = commonValuesForRecord.get(currentNode);
		// Nodes without a common value, and nodes that are not modifiable, produce no change.
		if (commonValue == NONE || !currentNode.isModifiableValue(true))
			return;

		CfOccurrence parentOccurrence = parentRequestResult.lookupOccurrence(currentPrimaryKey, true);
		if (parentOccurrence == null && !this.isInstanceUnderContract())
		{
			// Must create record in parent table...
			// To do this strip TNode containing subNodes and INA values
			ValueContextForUpdate context = procedureContext.getContextForNewOccurrence(parentTable);

			// The new parent record receives every shared, non-inherit value. Other nodes that
			// pass isModifiableValue(false) are set to null.
			for (int j = 0; j < nodesQty; j++)
			{
				TNode parentNode = recordNodes.get(j);
				Object commonValueParent = commonValuesForRecord.get(parentNode);
				if (commonValueParent != NONE && commonValueParent != AdaptationValue.INHERIT_VALUE
					&& parentNode.isModifiableValue(false))
					// Only set values if not INHERIT in parent record - value == null is the special
					// detection
					context.setValue(commonValueParent, parentNode.getPathInAdaptation());
				else if (parentNode.isModifiableValue(false))
					// Set value to null means keep it!
					context.setValue(null, parentNode.getPathInAdaptation());
			}

			// Creation only happens in a modifiable parent dataset, and only then is it counted.
			if (this.isInstanceModifiable(parentTable.getDataset()))
			{
				procedureContext.doCreateOccurrence(context, parentTable);
				this.statistics.incrementNumberOfRecordsRefactored();
			}

			this.setChildrenToInherit(
				procedureContext,
				childrenRequestResult,
				childrenRequestResultSize,
				currentPrimaryKey,
				commonValuesForRecord,
				recordNodes,
				nodesQty,
				currentNode);
		}
		else
		{
			Adaptation parentRecord = parentOccurrence;
			if (this.isInstanceUnderContract())
			{
				// Under contract, a missing parent record at this point is reported as an error.
				if (parentRecord == null)
					throw OperationException.createError("Unexpected null value for parent record");

				Object parentValue = parentRecord.get(currentNode.getPathInAdaptation());
				boolean bothInherit = parentValue == AdaptationValue.INHERIT_VALUE
					&& commonValue == AdaptationValue.INHERIT_VALUE;
				boolean oneInherit = (parentValue == AdaptationValue.INHERIT_VALUE && commonValue != AdaptationValue.INHERIT_VALUE)
					|| (parentValue != AdaptationValue.INHERIT_VALUE && commonValue == AdaptationValue.INHERIT_VALUE);
				boolean valueEqual = currentNode.isInstanceEqual(parentValue, commonValue);
				// Children are switched only when neither side inherits and the parent's value
				// equals the common value.
				if (!bothInherit && !oneInherit && valueEqual)
					// If equals (i.e. not both INHERIT or INHERIT in one instance) then possible merge
					// if parent record has same value
					// For other cases there is no link between parent and child instances
					this.setChildrenToInherit(
						procedureContext,
						childrenRequestResult,
						childrenRequestResultSize,
						currentPrimaryKey,
						commonValuesForRecord,
						recordNodes,
						nodesQty,
						currentNode);
			}
			else
			{
				this.setParentToNodeValue(
					procedureContext,
					parentTable,
					childrenRequestResult,
					childrenRequestResultSize,
					currentPrimaryKey,
					commonValuesForRecord,
					recordNodes,
					nodesQty,
					currentNode,
					parentRecord);
			}
		}
	}

	/**
	 * Writes every node with a non-NONE common value into the existing parent record, then
	 * switches the children to inherit. Since it runs once per qualifying node, the same set of
	 * values is written on each call.
	 */
	private void setParentToNodeValue(
		final ProcedureContext procedureContext,
		final TblTable parentTable,
		final List<RequestResultImpl> childrenRequestResult,
		final int childrenRequestResultSize,
		final PrimaryKey currentPrimaryKey,
		final Map<TNode, Object> commonValuesForRecord,
		final List<TNode> recordNodes,
		final int nodesQty,
		final TNode currentNode,
		final Adaptation parentRecord) throws OperationException
	{
		ValueContextForUpdate contextParent = procedureContext.getContext(parentRecord.getAdaptationName());
		for (int j = 0; j < nodesQty; j++)
		{
			TNode parentNode = recordNodes.get(j);
			Object commonValueParent = commonValuesForRecord.get(parentNode);
			if (commonValueParent != NONE && parentNode.isModifiableValue(true))
			{
				contextParent.setValue(commonValueParent, parentNode.getPathInAdaptation());
				// Counted per value set in the context, before the modifiability check below.
				this.statistics.incrementNumberOfValuesRefactored();
			}
		}

		if (this.isInstanceModifiable(parentTable.getDataset()))
		{
			procedureContext.doModifyContent(parentRecord, contextParent);
		}

		this.setChildrenToInherit(
			procedureContext,
			childrenRequestResult,
			childrenRequestResultSize,
			currentPrimaryKey,
			commonValuesForRecord,
			recordNodes,
			nodesQty,
			currentNode);
	}

	/**
	 * Collects the first child's occulting record and each other child's record with the same key.
	 * The first child that lacks the key, or whose record does not occult, stops the search, and
	 * nothing is deleted.
	 */
	private void handleOcculting(
		final ProcedureContext procedureContext,
		final RequestResultImpl parentRequestResult,
		final List<RequestResultImpl> childrenRequestResult,
		final int childrenRequestResultSize,
		final CfContent currentRecord,
		final PrimaryKey currentPrimaryKey) throws OperationException
	{
		boolean allChildrenOcculting = true;
		List<CfContent> occultingRecords = new ArrayList<CfContent>();
		occultingRecords.add(currentRecord);
		for (int idxRequestResultSub = 1; idxRequestResultSub < childrenRequestResultSize; idxRequestResultSub++)
		{
			RequestResultImpl anotherChildrenRequestResult = childrenRequestResult.get(idxRequestResultSub);
			CfOccurrence lookupOccurrence = anotherChildrenRequestResult.lookupOccurrence(currentPrimaryKey, true);
			if (lookupOccurrence == null || !lookupOccurrence.isOccurrenceOcculting())
			{
				allChildrenOcculting = false;
				break;
			}
			occultingRecords.add(lookupOccurrence);
		}

		if (allChildrenOcculting)
			this.handlesAllOcculting(procedureContext, parentRequestResult, currentPrimaryKey, occultingRecords);
	}

	/**
	 * Removes the parent's record with this key, if the parent result finds one, then removes each
	 * collected occulting record whose dataset is modifiable.
	 */
	private void handlesAllOcculting(
		final ProcedureContext procedureContext,
		final RequestResultImpl parentRequestResult,
		final PrimaryKey currentPrimaryKey,
		final List<CfContent> occultingRecords) throws OperationException
	{
		CfOccurrence parentOccurrence = parentRequestResult.lookupOccurrence(currentPrimaryKey, true);

		// Erase parent occulted record
		if (parentOccurrence != null)
		{
			procedureContext.doDelete(parentOccurrence.getPreferredIdentity(), false);
		}

		// Erase occulted in all children
		int size = occultingRecords.size();
		for (int i = 0; i < size; i++)
		{
			CfContent occultRecord = occultingRecords.get(i);
			if (this.isInstanceModifiable(occultRecord.getContainerTable().getDataset()))
				procedureContext.doDelete(occultRecord.getAdaptationName(), false);
		}

		// Adds the full number of collected records, including any left in place because their
		// dataset is not modifiable.
		this.statistics.incrementNumberOfRecordsOcculted(size);
	}

	/**
	 * Rewrites the record with this key in every child, including the first, so that shared nodes
	 * inherit from the parent.
	 */
	private void setChildrenToInherit(
		final ProcedureContext procedureContext,
		final List<RequestResultImpl> childrenRequestResult,
		final int childrenRequestResultSize,
		final PrimaryKey currentPrimaryKey,
		final Map<TNode, Object> commonValuesForRecord,
		final List<TNode> recordNodes,
		final int nodesQty,
		final TNode currentNode) throws OperationException
	{
		// Set children node to INHERIT in child table
		for (int idxRequestResultSub = 0; idxRequestResultSub < childrenRequestResultSize; idxRequestResultSub++)
		{
			RequestResultImpl anotherChildrenRequestResult = childrenRequestResult.get(idxRequestResultSub);
			CfOccurrence lookupOccurrence = anotherChildrenRequestResult.lookupOccurrence(currentPrimaryKey, true);
			TblTable containerTable = lookupOccurrence.getContainerTable();
			// A record whose definition mode is not root is updated in place, with each shared,
			// modifiable node set to INHERIT_VALUE.
			if (!lookupOccurrence.getOccurrenceDefinitionMode().isRoot())
			{
				// currentPrimaryKey represent extension record in parent and base record in child
				// Do not delete the occurrence, update it instead
				ValueContextForUpdate contextChild = procedureContext.getContext(lookupOccurrence.getAdaptationName());
				for (int j = 0; j < nodesQty; j++)
				{
					TNode parentNode = recordNodes.get(j);
					Object commonValueParent = commonValuesForRecord.get(parentNode);
					if (commonValueParent != NONE && parentNode.isModifiableValue(true))
						contextChild.setValue(AdaptationValue.INHERIT_VALUE, parentNode.getPathInAdaptation());
				}

				// The counter advances once per updated record, not once per node.
				if (this.isInstanceModifiable(containerTable.getDataset()))
				{
					procedureContext.doModifyContent(lookupOccurrence, contextChild);
					this.statistics.incrementNumberOfValuesSetToInherit();
				}
			}
			else
			{
				// Must delete record in child table and create a new record
				ValueContextForUpdate createNewRecord = procedureContext.getContextForNewOccurrence(containerTable);
				// A root-mode record is rebuilt. Shared, modifiable, non-null values become
				// INHERIT_VALUE, and every other node copies the child's current value.
				for (int j = 0; j < nodesQty; j++)
				{
					TNode parentNode = recordNodes.get(j);
					Object commonValueParent = commonValuesForRecord.get(parentNode);
					if (commonValueParent != NONE && parentNode.isModifiableValue(true) && commonValueParent != null)
						createNewRecord.setValue(AdaptationValue.INHERIT_VALUE, parentNode.getPathInAdaptation());
					else
						createNewRecord.setValue(
							lookupOccurrence.get(parentNode.getPathInAdaptation()),
							parentNode.getPathInAdaptation());
				}
				if (this.isInstanceModifiable(containerTable.getDataset()))
				{
					// The old record is deleted before its replacement is created. Both steps are
					// skipped in a non-modifiable dataset.
					procedureContext.doDelete(lookupOccurrence.getAdaptationName(), false);
					procedureContext.doCreateOccurrence(createNewRecord, containerTable);
				}
			}
		}
	}

	/**
	 * Runs a request over the whole table. includeOcculting decides whether occulting records
	 * appear in the result.
	 */
	private RequestResultImpl createRequestResult(final AdaptationTable aTable, final boolean includeOcculting)
	{
		Request request = aTable.createRequest();
		request.setIncludeOcculting(includeOcculting);
		return (RequestResultImpl) request.execute();
	}

	/** Singleton to define default value for local member variable */
	private static final None NONE = new None();

	private static final class None
	{
	}

	/**
	 * Label for the run, naming the dataset reference and the dataspace's label in the log locale.
	 */
	@Override
	public String getExecutionInformation() {
		return "Factorize instance "
			+ this.getRootInstance().getDatasetReference().getStringName()
			+ " in branch "
			+ this.getRootInstance().getDataset().getDataspace().getLabelOrName(
				VM.getLocalization().getLocaleForLog());
	}
}
