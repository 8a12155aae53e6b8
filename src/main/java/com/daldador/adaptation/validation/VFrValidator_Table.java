package com.daldador.adaptation.validation;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationBridge;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.CfContent;
import com.daldador.adaptation.Request;
import com.daldador.adaptation.RequestResult;
import com.daldador.adaptation.UnavailableContentError;
import com.daldador.adaptation.validation.persistence.PvrBridge;
import com.daldador.base.misc.ExceptionForwarder;
import com.daldador.base.misc.ExceptionUtils;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.cce.validation.constraint.RtcConstraintOnTableContainer;
import com.valbenia.cce.validation.constraint.RtcFacet;
import com.valbenia.cce.validation.constraint.RtcFacetGeneric;
import com.valbenia.cce.validation.constraint.SchemaFacetTableCardinality;
import com.valbenia.schema.info.SchemaFacet;

import java.util.Iterator;

/**
 * Object responsible of validating a table {@link TNode}
 * 
 */
public final class VFrValidator_Table extends VFrValidator_TerminalAbstract
{
	private final VFrValidator_Sequence validationSequence;
	
	private final RtcConstraintOnTableContainer[] facetsOnTable;

	private final SchemaFacetTableCardinality tableMinOccursOrNull;
	private final SchemaFacetTableCardinality tableMaxOccursOrNull;

	protected VFrValidator_Table(TNode tnode, SchemaCompiler aCompiler, VFrValidatorMode aValidationMode)

	{
		super(tnode, aCompiler, aValidationMode);
		this.validationSequence = new VFrValidator_Sequence(tnode.getOccurrenceRootNode(), aCompiler, aValidationMode);
		this.facetsOnTable = tnode.getFacetsValidationPlan().computeFacetsOnTableContainer();
		this.tableMinOccursOrNull = tnode.getFacetsValidationPlan().getTableMinOccursFacet();
		this.tableMaxOccursOrNull = tnode.getFacetsValidationPlan().getTableMaxOccursFacet();
	}
	
	@Override
	protected void check(CfContent aContent, VciContext.VciForContent aContext) throws UnavailableContentError
	{

		// Tables are not checked on user input or on transient content. Only a full validation
		// iterates records.
		if (getValidationMode().isUserInputsValidation())
		{
			return;
		}
		if (getValidationMode().isValidationOnTransientContent())
		{
			return;
		}
		TNode tnode = getTNode();
		final VcvOnTNode subcontext = aContext.getContextForTNode(tnode);
		try
		{
			final AdaptationTable table = (AdaptationTable) aContent.getValueForTerminalNode(tnode);
			final VcvOnTable tabContext = aContext.getContextOnTable(table);
			if (tabContext.needToCheckTableCardinalities())
			{
				final int minOccurs = tnode.getMinOccurs();
				final int maxOccurs = tnode.getMaxOccurs();
				checkTable(table, minOccurs, maxOccurs, tabContext);
			}
			else
			{
				// the table cardinalities are not checked: use a special method to skip them
				checkTable_ignoreCardinalities(table, tabContext);
			}
		}
		catch (final Exception ex)
		{
			// Notify the dataset context of the exception, then let the node context handle it
			aContext.getContextForDataset().notifyException(getTNode());
			subcontext.handleExceptionInNodeCheck(aContent, ex);
		}
	}

	private void checkTable_ignoreCardinalities(AdaptationTable table,
			VcvOnTable tnodeContext)
	{
		final int minOccursToAvoidCheckOfCardinalities = 0;
		final int maxOccursToAvoidCheckOfCardinalities = Integer.MAX_VALUE;
		checkTable(table, minOccursToAvoidCheckOfCardinalities, maxOccursToAvoidCheckOfCardinalities, tnodeContext);
	}
	private static final ExceptionForwarder.Checkpoint cpCheckTable = new ExceptionForwarder.Checkpoint();
	
	private final void checkTable(final AdaptationTable table,
			final int minOccurs,
			final int maxOccurs,
			VcvOnTable tableContext) throws UnavailableContentError
	{
		final boolean needCheckCardinality = needCheckCardinality(minOccurs, maxOccurs, tableContext);
		// A value of -1 means the records were not iterated. The cardinality must then be computed
		// from the table itself rather than from a count.
		int tableSize = -1;
		if (this.facetsOnTable.length > 0)
		{
			for (int i = 0; i < this.facetsOnTable.length; i++)
			{
				final RtcConstraintOnTableContainer facet = this.facetsOnTable[i];
				final VcvOnTableFacet facetContext = tableContext.getContextForFacetOnTable(facet);
				if (facetContext.needToCheck(this))
				{
					// Exceptions from a constraint are wrapped in a ValidationException that names
					// the constraint and the node path.
					try (ExceptionForwarder fwd = ExceptionForwarder.create(cpCheckTable, ex1 -> {
						final String msg = "An exception occurred while validating constraint " + facet.toStringForLog() + " on node " + facet.getTNode().getPathInSchema().format();
						return ValidationException.create(msg, ex1);
					})) 
					{
						try
						{
							PvrTimeMeasurement.PvrTick tick = null; 
							// Timing is measured only for a persistent dataset context that has a
							// timer. The tick is ended in finally, so timing stops even when the
							// check fails.
							if (tableContext.getContextForDataset() instanceof VcvOnDatasetPersistent)
							{
								VcvOnDatasetPersistent ctx = (VcvOnDatasetPersistent) tableContext.getContextForDataset();
								PvrTimeMeasurement timer = ctx.getTimer();
								if (timer != null)
								{
									tick = timer.start(facet, "check table");
								}
							}
							try
							{
								facetContext.checkFacetOnTableContainer();
							}
							finally
							{
								if (tick != null)
								{
									tick.end();
								}
							}
						}
						catch (Exception ex)
						{
							// A too-many-messages exception is swallowed. Validation then moves on
							// to the next constraint.
							if (!PvrBridge.isTooManyMessagesException(ex))
							{
								throw ExceptionUtils.rethrowException(fwd.ensureWrapped(ex)); 
							}					
						}
					}
				}
			}
		}
		final VFrPartToCheck part = tableContext.getPartToCheck();
		final TNode tableTNode = (TNode) table.getTableNode();
		// Records are iterated only when the record sequence has something to check and the part
		// to check includes this table's records.
		if (!this.validationSequence.isEmpty() && part.needToCheckTableRecords(tableTNode))
		{
			tableSize = checkTable_individualRecords(table, tableContext);
		}
		if (needCheckCardinality)
		{
			// The record count is reused when available, which avoids a second pass over the
			// table. For example, 12 iterated records are checked against the bounds as the size
			// 12.
			if (tableSize == -1)
			{
				checkTableCardinality(table, minOccurs, maxOccurs, tableContext);
			}
			else
			{
				checkTableSize(tableSize, minOccurs, maxOccurs, tableContext);
			}
		}
	}

	private final void checkTableSize(int size, int minOccurs, int maxOccurs, VcvOnTNode tnodeContext)
	{
		// Only the size path skips structural validation. checkTableCardinality does not.
		if (getValidationMode().isStructuralValidation())
		{
			return;
		}
		if (this.tableMinOccursOrNull != null)
		{
			final RtcFacet facet = (RtcFacet) this.tableMinOccursOrNull;
			final VcvOnFacet facetContext = tnodeContext.getContextForFacet(facet);
			// The bounds come from the facets themselves. The minOccurs and maxOccurs arguments
			// only decide whether this runs.
			this.tableMinOccursOrNull.checkTable(size, facetContext.getValueContext());
		}
		if (this.tableMaxOccursOrNull != null)
		{
			final RtcFacet facet = (RtcFacet) this.tableMaxOccursOrNull;
			final VcvOnFacet facetContext = tnodeContext.getContextForFacet(facet);
			this.tableMaxOccursOrNull.checkTable(size, facetContext.getValueContext());
		}
	}
	
	private boolean needCheckCardinality(int minOccurs, int maxOccurs, VcvOnTNode subcontext)
	{
		if (minOccurs==0 && maxOccurs==Integer.MAX_VALUE)
		{
			return false;
		}
		return true;
	}

	/**
	 * Checks the table cardinality facets, if any, against the given table.
	 *
	 * @param table : the adaptation table
	 * @param minOccurs : minimal number of records in the table
	 * @param maxOccurs : maximal number of records in the table
	 * @param tnodeContext : the validation context
	 */
	public void checkTableCardinality(final AdaptationTable table, final int minOccurs, final int maxOccurs, VcvOnTNode tnodeContext)
	{
		if (this.tableMinOccursOrNull != null)
		{
			final RtcFacet facet = (RtcFacet) this.tableMinOccursOrNull;
			final VcvOnFacet facetContext = tnodeContext.getContextForFacet(facet);
			this.tableMinOccursOrNull.checkTable(table, facetContext.getValueContext());
		}
		if (this.tableMaxOccursOrNull != null)
		{
			final RtcFacet facet = (RtcFacet) this.tableMaxOccursOrNull;
			final VcvOnFacet facetContext = tnodeContext.getContextForFacet(facet);
			this.tableMaxOccursOrNull.checkTable(table, facetContext.getValueContext());
		}
	}


	private int checkTable_individualRecords(final AdaptationTable aTable,
			VcvOnTable tableContext) throws UnavailableContentError
	{
		int tableSize = 0;
		final RequestResult result = createRequestResult(aTable);
		try
		{
			while (true)
			{
				// A null record means the end of the result. Each record returned is counted, so
				// the size excludes occulted records.
				final Adaptation occ = result.nextAdaptation();
				if (occ == null)
				{
					return tableSize;
				}
				tableSize++;
				final CfOccurrence record = AdaptationBridge.toCfContent(occ).toOccurrence();
				this.validationSequence.performFullCheck(record, tableContext.getContextForContent(record));
			}
		}
		finally
		{
			// The result is closed even when a record check throws.
			result.close();

		}
	}
	private final RequestResult createRequestResult(final AdaptationTable aTable)
	{
		final Request request = aTable.createRequest();
		// No sort is needed, because order does not matter for counting or checking. Occulted
		// records are left out.
		request.setSortCriteria(null);
		request.setIncludeOcculting(false);
		return request.execute();
	}
	
	/**
	 * Performs a full check of the record passed as parameter, without checking the constraints on the table.
	 *
	 * @param aRecord the table record to check
	 * @param aContext the current {@link VciContext} associated with the content being validated
	 */
	protected void performFullCheckForRecord(CfOccurrence aRecord, VciContext.VciForContent aContext) throws UnavailableContentError
	{
		performFullCheckForRecord(aRecord, aContext, false);
	}

	/**
	 * Performs a full check of the record passed as parameter.
	 *
	 * @param aRecord the table record to check
	 * @param aContext the current {@link VciContext} associated with the content being validated
	 * @param checkConstraintsOnTableWithRecorLevelCheck whether the constraints on the table that are checkable
	 *    at user input are also checked for this single record
	 */
	protected void performFullCheckForRecord(CfOccurrence aRecord, VciContext.VciForContent aContext, final boolean checkConstraintsOnTableWithRecorLevelCheck) throws UnavailableContentError
	{
		try
		{
			this.validationSequence.performFullCheck(aRecord, aContext);
		}
		catch (ValidationException ex)
		{
			//Ignored, since we want to continue and attempt the other part of the full check
		}
		if (!checkConstraintsOnTableWithRecorLevelCheck)
		{
			return;
		}
		final TNode tableNode = aRecord.getTableImpl().getTableNode();
		final Iterator<SchemaFacet> facets = tableNode.getFacets();
		if (!facets.hasNext())
		{
			return;
		}
		final AdaptationTable table = aRecord.getAdaptationTable();
		final VcvOnTable tableContext = aContext.getContextOnTable(table);

		while (facets.hasNext())
		{
			final RtcFacet facet = (RtcFacet) facets.next();
			// Only table constraints checkable at user input are checked per record. They are
			// expected to be RtcFacetGeneric.
			if (!facet.isFacetConstraintOnTableCheckableAtUserInput())
			{
				continue;
			}
			final RtcFacetGeneric facetOnTable = (RtcFacetGeneric) facet;
			final VcvOnTableFacet facetContext = tableContext.getContextForFacetOnTable(facetOnTable);
			final VcvOnRecord recordContext = facetContext.getContextForRecord(aRecord);
			recordContext.checkRecord();
		}
	}

	/**
	 * Validates the node passed as parameter, in a given record, using the on-the-fly validator of the node, if any.
	 *
	 * @param aRecord the table record holding the node value
	 * @param aNode the node that must validated
	 * @param aContext the current {@link VciContext} associated with the content being validated
	 */
	protected void validateRecordNodeOnTheFly(CfOccurrence aRecord, TNode aNode, VciContext.VciForContent aContext)
	{
		final VFrValidator_TNode validator = (VFrValidator_TNode) aNode.getValidator().getValidatorForValidationOnTheFly();
		if (validator != null)
		{
			// Nothing is checked when the node has no on-the-fly validator.
			validator.checkDirectly(aRecord, aContext);
		}
	}
	
	/**
	 * Returns the constraints on the table container.
	 * 
	 * @return an array of {@link RtcConstraintOnTableContainer} that should be checked once for the table
	 */
	protected final RtcConstraintOnTableContainer[] getFacetsOnTable()
	{
		return this.facetsOnTable;
	}
	
	public static void performExplicitValidationForRecord(CfOccurrence aRecord, VciContext.VciForContent contextOnRecord)
	{
		final TNode tableNode = aRecord.getTableImpl().getTableNode();
		VFrValidator_Table validator = (VFrValidator_Table) tableNode.getValidator().getValidatorForValidationOnTheFly();
		// Table-level constraints are not checked here. The table node is expected to have an
		// on-the-fly table validator.
		validator.performFullCheckForRecord(aRecord, contextOnRecord); 
	}
}
