/*
 * Runs immediate constraint checks on one record that is being created or updated in a table
 * within a transaction. The first error-level validation item becomes a
 * ConstraintViolationException. When blocking constraints are disabled, only the table's
 * structural validator runs. Otherwise the blocking per-record validator runs first, then the
 * table's blocking constraints that allow a record-level check. Both paths wrap a content holder
 * into a CfOccurrence when needed and evaluate it in the table context taken from the inherited
 * checker. Items accumulate on the checker, so checkCreate empties it afterwards; the update hooks
 * are reached through the abstract superclass.
 */
package com.daldador.adaptation.validation;

import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.CfContent;
import com.daldador.adaptation.CfnChangeSet;
import com.daldador.adaptation.ICfContent;
import com.daldador.adaptation.UnitOfWork;
import com.daldador.adaptation.UowCfCreateOccurrence;
import com.daldador.adaptation.UowCfUpdate;
import com.daldador.adaptation.uifacade.CfContentHolder;
import com.daldador.base.schema.definition.ConstraintKey;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.Severity;
import com.daldador.base.validation.ValidationItem;
import com.daldador.base.validation.ValidationItemsIterator;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.cce.cache.table.CfOccurrenceOnContentHolder;
import com.valbenia.cce.cache.table.CfTableCache;
import com.valbenia.cce.cache.table.CfrOccurrence;
import com.valbenia.cce.cache.table.TblTable;
import com.valbenia.cce.cache.table.TblTableInTransaction;
import com.valbenia.cce.validation.constraint.TNodeFacets;
import com.valbenia.schema.ConstraintViolationException;
import com.valbenia.schema.info.SchemaFacet;

import java.util.Collections;

/**
 * For validation on a new or updated record.
 */
	public final class VFrImmediateCheckerOnRecord
	extends VFrImmediateCheckerAbstract
	{
		/**
		 * Table in transaction whose table node supplies the blocking validator and whose
		 * adaptation table gives the validation context.
		 */
		private final TblTableInTransaction table;
		/**
		 * Structural-mode validator read once from the table node at construction. When it is null
		 * the table has no structural checks, and every ignore-blocking path returns without
		 * validating.
		 */
		private final VFrValidator_Table validatorOnStructuralConstraints;

		public VFrImmediateCheckerOnRecord(TblTableInTransaction aTable)
		{
			// The superclass receives the dataset that contains the table, not the table itself.
			super(aTable.getAdaptationTable().getContainerAdaptation());
			this.table = aTable;
			TNode tableNode = aTable.getTableNode();
			this.validatorOnStructuralConstraints =
				(VFrValidator_Table)tableNode
					.getValidator()
					.getValidatorForValidationOnStructuralConstraints();
		}

		/**
		 * Entry point for creating a record. The checker comes from the unit of work, so the same
		 * instance is reused across calls and must be emptied before the next one.
		 */
		public static void checkCreate(UowCfCreateOccurrence anUow)
		throws ConstraintViolationException
		{
			TblTableInTransaction tableImpl = anUow.getTableImpl();
			ICfContent record = anUow.getContentToApply();
			VFrImmediateCheckerOnRecord checker = anUow.getChecker();
			try
			{
				// With blocking constraints disabled, only structural constraints apply, and the
				// method returns before the definition mode is consulted.
				if (anUow.isBlockingConstraintsDisabled())
				{
					TblTable adaptationTable = tableImpl.getAdaptationTable();
					CfOccurrence newRecord;
					// A record that is already an occurrence is validated as is. Anything else is
					// cast to a content holder and wrapped.
					if (record instanceof CfOccurrence)
					{
						newRecord = (CfOccurrence)record;
					}
					else
					{
						newRecord = new CfOccurrenceOnContentHolder((CfContentHolder)record, adaptationTable);
					}
					checker.checkCreateAndUpdate_ignoreBlockingConstraints(newRecord, adaptationTable, anUow);
					return;
				}

				// An occulting definition mode skips all blocking checks on creation.
				if (anUow.getDefinitionMode().isOcculting())
				{
					return;
				}

				// Per-record blocking facets run before the table constraints, so if the first
				// check throws, the table-level check is never reached.
				checker.checkBlockingConstraintsOnRecord(record, anUow);
				checker.checkBlockingConstraintsOnTableWithRecordLevelCheck(record);
			}
			finally
			{
				// This runs even when a check throws, so the items behind the exception are
				// cleared before the checker is reused. An empty checker is left untouched.
				if (!checker.isEmpty())
				{
					checker.resetChecker();
				}
			}
		}

		/**
		 * Shared by creation and update when blocking constraints are disabled. The unit of work
		 * is accepted but not read.
		 */
		private void checkCreateAndUpdate_ignoreBlockingConstraints(
			CfOccurrence aRecord,
			AdaptationTable aSourceTable,
			UnitOfWork aUnitOfWork)
		throws ConstraintViolationException
		{
			if (this.validatorOnStructuralConstraints == null)
			{
				return;
			}
			checkStructuralConstraints(aRecord, aSourceTable);
		}

		/**
		 * Update case.
		 */
		@Override
		protected void checkUpdate_ignoreBlockingConstraints(
			CfContentHolder aContent,
			UowCfUpdate aUnitOfWork)
		throws ConstraintViolationException
		{
			// An update takes the same structural-only path after wrapping the holder as an
			// occurrence of its own adaptation table.
			AdaptationTable table = aContent.getAdaptationTable();
			CfOccurrenceOnContentHolder contentToApply = new CfOccurrenceOnContentHolder(aContent, table);
			checkCreateAndUpdate_ignoreBlockingConstraints(contentToApply, table, aUnitOfWork);
		}

		/**
		 * Skips when the table has no blocking validator, or when its validation plan says
		 * blocking mode needs no per-value validator. Otherwise it validates the record and throws
		 * on the first error item. The unit of work is not read.
		 */
		private void checkBlockingConstraintsOnRecord(ICfContent aRecord, UnitOfWork aUnitOfWork)
		{
			TNode tableNode = this.table.getTableNode();
			VFrValidator_Table validator =
				(VFrValidator_Table)tableNode
					.getValidator()
					.getValidatorForValidationOnBlockingConstraints();
			if (validator == null)
			{
				return;
			}
			if (!tableNode
				.getFacetsValidationPlan()
				.needsPerValueValidator(VFrValidatorMode.getBlockingValidation()))
			{
				return;
			}
			VcvOnTable contextOnTable = getContextOnTable(table.getAdaptationTable());
			CfContent recordContent;
			if (aRecord instanceof CfOccurrence)
			{
				recordContent = (CfOccurrence)aRecord;
			}
			else
			{
				recordContent = new CfOccurrenceOnContentHolder((CfContentHolder)aRecord, table.getAdaptationTable());
			}
			// The validator records its items on this checker, which is why hasItemsOfSeverity on
			// the same object is tested next.
			validator.performFullCheckForRecord((CfOccurrence)recordContent, contextOnTable.getContextForContent(recordContent));
			if (hasItemsOfSeverity(Severity.ERROR))
			{
				try (ValidationItemsIterator validationItemsIterator = getValidationItemsIterator(Severity.ERROR)) {
					// Only the first error item becomes the exception; later errors are not
					// reported. The facet stays null when the item has no constraint key or the
					// key has no facet.
					ValidationItem nextItem = (ValidationItem)validationItemsIterator.nextItem();
					ConstraintKey constraint = nextItem.getConstraint();
					SchemaFacet facetInError = null;
					if (constraint != null)
					{
						facetInError = constraint.getFacetOrNull();
					}
					// The XPath identifies the checked record, while the schema node comes from
					// the item's subject.
					throw new ConstraintViolationException(
							aRecord.toXPathExpressionAsString(),
							nextItem.getMessage(),
							nextItem.getSubjectForAdaptation().getSchemaNode(),
							facetInError);
				}
			}
		}

		/**
		 * Runs the blocking table constraints that the validation plan can evaluate against a
		 * single record.
		 */
		private void checkBlockingConstraintsOnTableWithRecordLevelCheck(ICfContent aRecord)
		{
			// Precondition: the content must be a record; anything else is rejected with
			// IllegalArgumentException.
			if (!aRecord.isOccurrence())
			{
				throw new IllegalArgumentException("Specified content must be a record.");
			}
			TNode tableNode = (TNode)aRecord.getAdaptationTable().getTableNode();
			TNodeFacets tnodeFacets = tableNode.getFacetsValidationPlan();
			// The plan is asked first, so tables without such constraints do no work.
			if (tnodeFacets.hasBlockingTableConstraintsWithRecordLevelCheck())
			{
				tnodeFacets.checkBlockingTableConstraintsWithRecordLevelCheck(aRecord);
			}
		}

		@Override
		protected void checkUpdate_verifyBlockingConstraints(
			CfnChangeSet aChangeSet,
			CfContentHolder aRecord,
			UowCfUpdate aUnitOfWork)
		{
			// An update with blocking constraints enabled runs the same two steps in the same
			// order as creation, but without the occulting-mode shortcut.
			this.checkBlockingConstraintsOnRecord(aRecord, aUnitOfWork);
			checkBlockingConstraintsOnTableWithRecordLevelCheck(aRecord);
		}

		/**
		 * Creation variant for a revision from a table cache: the revision is first turned into a
		 * record of that cache, then checked structurally.
		 */
		public void checkCreate_ignoreBlockingConstraints(
			CfrOccurrence aRevision,
			CfTableCache aTable,
			UnitOfWork aUnitOfWork)
		throws ConstraintViolationException
		{
			if (this.validatorOnStructuralConstraints == null)
			{
				return;
			}
			CfOccurrence record = aRevision.newRecord(aTable);
			checkStructuralConstraints(record,aTable.getAdaptationTable());
		}

		/**
		 * Creation variant for a record that is already an occurrence; the unit of work is not
		 * read.
		 */
		public void checkCreate_ignoreBlockingConstraints(
			CfOccurrence aRecord,
			AdaptationTable aTable,
			UnitOfWork aUnitOfWork)
		throws ConstraintViolationException
		{
			if (this.validatorOnStructuralConstraints == null)
			{
				return;
			}
			checkStructuralConstraints(aRecord,aTable);
		}

		/**
		 * Validates the record against the structural constraints in the table's context. It
		 * throws for the first error item, using the same message and facet rules as the blocking
		 * check.
		 */
		private void checkStructuralConstraints(CfOccurrence aRecord, AdaptationTable aContainerTable)
		throws ConstraintViolationException
		{
			// **** all structural constraints for the record
			VcvOnTable contextOnTable = getContextOnTable(aContainerTable);
			this.validatorOnStructuralConstraints.performFullCheckForRecord(
				aRecord,
				contextOnTable.getContextForContent(aRecord));
			// Items below ERROR never cause a throw; they stay on the checker until it is reset.
			if (!hasItemsOfSeverity(Severity.ERROR))
			{
				return;
			}
			// The try-with-resources closes the iterator before the exception propagates.
			try (ValidationItemsIterator ite = getValidationItemsIterator(Severity.ERROR)) {
				ValidationItem nextItem = (ValidationItem)ite.nextItem();
				ConstraintKey constraint = nextItem.getConstraint();
				SchemaFacet facetInError = null;
				if (constraint != null) {
					facetInError = constraint.getFacetOrNull();
				}
				throw new ConstraintViolationException(
						aRecord.toXPathExpressionAsString(),
						nextItem.getMessage(),
						nextItem.getSubjectForAdaptation().getSchemaNode(),
						facetInError);
			}
		}

		/**
		 * A record check never reports constraints with too many messages, so the iterator below
		 * is always empty.
		 */
		@Override
		public boolean hasConstraintsWithTooManyMessages()
		{
			return false;
		}

		@Override
		public ValidationItemsIterator getTooManyMessagesItems()
		{
			return new ValidationItemsIterator(Collections.emptyList());
		}

	}
