/*
 * Validates a record or a dataset held in a content holder according to a ValueContextForUpdate
 * validation policy, collecting items instead of throwing. validate chooses the record path or the
 * dataset path from the holder and runs the validator that the node provides for that policy. For
 * records it also checks the table facets that are checkable at user input. Exceptions on the
 * record path become FATAL messages in a separate result, which is listed before the inherited
 * items. The update hooks of the abstract checker are not supported here.
 */
package com.daldador.adaptation.validation;

import com.daldador.adaptation.AdaptationBridge;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.CfContentOnContentHolder;
import com.daldador.adaptation.CfnChangeSet;
import com.daldador.adaptation.UnavailableContentError;
import com.daldador.adaptation.UowCfUpdate;
import com.daldador.adaptation.uifacade.CfContentHolder;
import com.daldador.base.misc.ShouldNotBeCalledException;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.daldador.base.validation.ValidationItem;
import com.daldador.base.validation.ValidationItemsIterator;
import com.daldador.base.validation.ValidationResultImpl;
import com.daldador.boot.VM;
import com.valbenia.cce.cache.table.CfOccurrenceOnContentHolder;
import com.valbenia.cce.validation.constraint.RtcFacet;
import com.valbenia.cce.validation.constraint.RtcFacetGeneric;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.schema.info.SchemaFacet;
import com.valbenia.service.ValueContextForUpdate;

import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * For validation of the content of a record or dataset, according to a validation policy.
 */
	public final class VFrImmediateCheckerOnValueContextForUpdate
	extends VFrImmediateCheckerAbstract
	{
		/**
		 * Content being validated; its occurrence flag chooses between record and dataset
		 * validation.
		 */
		private final CfContentHolder contentHolder;
		/**
		 * Holds the FATAL messages created from exceptions; collectValidationItemsToList merges
		 * them into the collected items.
		 */
		private final ValidationResultImpl unknownPart = new ValidationResultImpl(this);

		public VFrImmediateCheckerOnValueContextForUpdate(CfContentHolder aContent)
		{
			// The superclass receives the holder's dataset, converted to its content form.
			super(AdaptationBridge.toCfContent(aContent.getAdaptationInstance()));
			this.contentHolder = aContent;
		}

		public void validate(ValueContextForUpdate.ValidationPolicy aPolicy)
		{
			validate_core(aPolicy);
		}

		private void validate_core(
			ValueContextForUpdate.ValidationPolicy aPolicy)
		{
			// Start time for the log line, which is written only in the internal development
			// environment. For example, a user-inputs run of 12 ms is titled "User inputs
			// validation done in 12 ms:".
			long beginTime = System.currentTimeMillis();
			if (this.contentHolder.isOccurrence())
			{
				validateRecord(aPolicy);
			}
			else
			{
				validateDataset(aPolicy);
			}
			if (VM.dev.isInternalDevelopmentEnvironment()) {
				String logTitle =
						((aPolicy == ValueContextForUpdate.ValidationPolicy.USER_INPUTS) ? "User inputs validation" : "Validation")
								+ " done in " + (new Date().getTime() - beginTime) + " ms:";
				VM.log.logValidationReport(logTitle, getCompiledObjectStringForLog(), this, false, false);
			}
		}

		private void validateDataset(ValueContextForUpdate.ValidationPolicy aPolicy) {
			TNode rootNode = (TNode)this.contentHolder.getNode();
			VFrValidator_Sequence validator = (VFrValidator_Sequence)rootNode.getValidator()
					.getValidatorForPolicy(aPolicy);
			// No validator for the policy means there is nothing to check on the root node.
			if (validator == null) return;
			CfContentOnContentHolder content = new CfContentOnContentHolder(this.contentHolder);
			// A ValidationException from the sequence validator is caught and not rethrown, so
			// validate returns normally. Other exceptions are not caught on this path.
			try
			{
				validator.performFullCheck(content,getContextForContent(content));
			}
			catch (ValidationException e) {
			}
		}

		/**
		 * Runs the table validator for the policy on the record, then each table facet that is
		 * checkable at user input, through a transient record context. That context is built only
		 * when the table has facets.
		 */
		private void validateRecord(ValueContextForUpdate.ValidationPolicy aPolicy) {
			AdaptationTable table = this.contentHolder.getAdaptationTable();
			TNode tableNode = (TNode)table.getTableNode();
			VFrValidator_Table validator = (VFrValidator_Table)tableNode.getValidator()
					.getValidatorForPolicy(aPolicy);
			if (validator == null) return;
			CfOccurrenceOnContentHolder record = new CfOccurrenceOnContentHolder(this.contentHolder,
					table);
			// The context comes from the inherited per-table lookup, keyed by the record's
			// adaptation table.
			VcvOnTable context = getContextOnTable(record.getAdaptationTable());
			try {
				validator.performFullCheckForRecord(record,context.getContextForContent(record));
				Iterator<SchemaFacet> facets = tableNode.getFacets();
				if (facets.hasNext()) {
					ValueContextForValidationOnRecordTransient recordContext = new ValueContextForValidationOnRecordTransient(
						record, aPolicy, this);
					while (facets.hasNext()) {
						RtcFacet facet = (RtcFacet) facets.next();
						if (facet.isFacetConstraintOnTableCheckableAtUserInput()) {
							RtcFacetGeneric facetOnTable = (RtcFacetGeneric) facet;
							recordContext.checkRecord(facetOnTable);
						}
					}
				}
			} catch (Exception ex) {
				// Any exception on the record path, including one from a facet, is recorded as a
				// FATAL message instead of propagating, and the remaining facets are skipped.
				handleException(ex);
			}
		}

		/**
		 * An unavailable-content error gets a schema-unavailable message for the checker's
		 * dataset. Any other exception is reported as a compilation failure raised to FATAL.
		 */
		private void handleException(
			Exception ex) {
			UserMessage msg;
			if (ex instanceof UnavailableContentError) {
				msg = CompilationMessages.get_Schema_HasBecomeUnavailable(Severity.FATAL, this.dataset.getSchema());
			} else {
				msg = CompilationMessages.get_Compilation_Failure(ex);
				msg.setSeverity(Severity.FATAL);
			}
			this.unknownPart.addMessage(msg);
		}

		@Override
		protected void collectValidationItemsToList(List<ValidationItem> aCollector)
		{
			// Exception messages come first, then the items gathered by the validators.
			this.unknownPart.collectValidationItemsToList(aCollector);
			super.collectValidationItemsToList(aCollector);
		}

		/**
		 * Builds the subject for the development log. A record reads, for example, "New record
		 * <predicate> in <dataset> in <home id>", and a dataset reads "Updated dataset <name> in
		 * <home id>".
		 */
		private String getCompiledObjectStringForLog()
		{
			String msg = null;
			String datasetName = this.dataset.getDatasetReference().getStringName();
			// The dataset wording is chosen by isInstance, and the record wording is used for
			// anything else.
			if (this.contentHolder.isInstance())
			{
				msg = "Updated dataset ";
				msg += datasetName;
				msg += " in ";
				msg += this.dataset.getHome()._toStringId();
			}
			else
			{
				msg = (this.contentHolder.isForCreate()) ? "New" : "Updated";
				msg += " record ";
				msg += this.contentHolder.toXPathPredicate().getValue();
				msg += " in ";
				msg += datasetName;
				msg += " in ";
				msg += this.dataset.getHome()._toStringId();
			}
			return msg;
		}

		@Override
		public ValidationItemsIterator getTooManyMessagesItems() {
			// As for records, there is no too-many-messages reporting: this iterator is empty and
			// the flag below is false.
			return new ValidationItemsIterator(Collections.emptyList());
		}

		@Override
		public boolean hasConstraintsWithTooManyMessages()
		{
			return false;
		}

		/**
		 * Update case.
		 */
		@Override
		protected void checkUpdate_verifyBlockingConstraints(
			CfnChangeSet aChangeSet,
			CfContentHolder aVirtualContent,
			UowCfUpdate aUnitOfWork)
		{
			// This checker validates only through validate, so the update hooks of the abstract
			// checker throw if called.
			throw new ShouldNotBeCalledException("");
		}

		/**
		 * Update case.
		 */
		@Override
		protected void checkUpdate_ignoreBlockingConstraints(
			CfContentHolder aContent,
			UowCfUpdate aUnitOfWork)
		{
			throw new ShouldNotBeCalledException("");
		}

	}
