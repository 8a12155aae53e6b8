/*
 * Builds a record-creation holder that also remembers where the creation came from, either a
 * referencing record and node (table reference) or a source record, target record and link
 * (association). The builder gathers the table, session, content to copy, flags and context;
 * buildContentHolderForCreate hands it to the superclass constructor, which copies the content,
 * calls finalizeContentHolderCreation and then registers the holder with trigger support. The
 * context getters then return the captured values unchanged.
 */
package com.daldador.adaptation.uifacade;

import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.TrgTriggersActivationState;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.instance.ValueContext;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.info.AssociationLink;
import com.valbenia.service.Session;

@EBXInternalAPI
public final class CfContentHolderForCreateStateful extends
		CfContentHolderForCreate<CfContentHolderForCreateStateful.CfContentHolderBuilder> {

	@EBXInternalAPI
	public static final class CfContentHolderBuilder extends CfContentHolderForCreate.CfAbstractContentHolderBuilder<CfContentHolderBuilder> {

		private boolean isCreationInAssociationLinksTable;

		private ValueContext creationContext_referencingRecordValueContext;

		private TNode creationContext_referencingNode;

		private ValueContext creationContext_associationSourceRecordValueContext;

		private ValueContext creationContext_associationTargetRecordValueContext;

		private AssociationLink creationContext_associationLink;

		public CfContentHolderBuilder(AdaptationTable aTable, Session aSession) {
			super(aTable, aSession);
		}

		/**
		 * Public entry point; it passes a null registry to the package-private overload.
		 */
		public CfContentHolderForCreateStateful buildContentHolderForCreate(String aRootNodeId) {
			return buildContentHolderForCreate(null, aRootNodeId);
		}

		/**
		 * Package-private so that callers in this package can supply a registry.
		 */
		CfContentHolderForCreateStateful buildContentHolderForCreate(CfContentHolderRegistry aRegistry, String aRootNodeId) {
			return new CfContentHolderForCreateStateful(this, aRegistry, aRootNodeId);
		}

		/**
		 * With content to copy, occulting stops the base constructor from treating the copy as a
		 * duplicate, and getDefinitionMode checks it first, so it returns DEFINE_OCCULT whatever
		 * the parent content is.
		 */
		public CfContentHolderBuilder setOcculting(boolean isOcculting) {
			this.isOcculting = isOcculting;
			return this;
		}

		// Default is false.
		public CfContentHolderBuilder enableUnmodifiableFieldsDuplication(boolean isEnabledUnmodifiableFieldsDuplication) {
			this.isEnabledUnmodifiableFieldsDuplication = isEnabledUnmodifiableFieldsDuplication;
			return this;
		}

		/**
		 * Importing skips trigger registration in the base constructor, and copied content is then
		 * not treated as a duplicate.
		 */
		public CfContentHolderBuilder setImporting(boolean isImporting) {
			this.isImporting = isImporting;
			return this;
		}

		/**
		 * Handed to trigger support when the holder is built, unless importing; the builder starts
		 * with createFrom(false).
		 */
		public CfContentHolderBuilder setTriggerActivation(TrgTriggersActivationState aTriggerActivation) {
			this.triggerActivation = aTriggerActivation;
			return this;
		}

		public CfContentHolderBuilder setAutoIncrementActivation(boolean isAutoIncrementActivation) {
			this.isAutoIncrementActivation = isAutoIncrementActivation;
			return this;
		}

		/**
		 * The asserts run only when assertions are enabled; the target record is not checked and
		 * may be null.
		 */
		@EBXInternalAPI
		public CfContentHolderBuilder setCreationContext_association(CfOccurrence aSourceRecordValueContext,
				CfOccurrence aTargetRecordValueContext,
				AssociationLink anAssociationLink) {
			assert anAssociationLink != null;
			assert aSourceRecordValueContext != null;
			creationContext_associationSourceRecordValueContext = aSourceRecordValueContext;
			creationContext_associationLink = anAssociationLink;
			creationContext_associationTargetRecordValueContext = aTargetRecordValueContext;
			return this;
		}

		@EBXInternalAPI
		public CfContentHolderBuilder setCreationContext_tableRef(ValueContext aReferencingRecordValueContext,
				TNode aReferencingNode) {
			assert aReferencingRecordValueContext != null;
			assert aReferencingNode != null;
			creationContext_referencingRecordValueContext = aReferencingRecordValueContext;
			creationContext_referencingNode = aReferencingNode;
			return this;
		}

		/**
		 * Package-private: forcing duplication requires the content to copy to be a CfOccurrence,
		 * otherwise construction throws IllegalArgumentException, and the parent content is left
		 * null.
		 */
		CfContentHolderBuilder setDuplicatingOccurrence(boolean isDuplicatingOccurrence) {
			this.isDuplicatingOccurrence = isDuplicatingOccurrence;
			return this;
		}

		public CfContentHolderBuilder setHistoryRestore(boolean isHistoryRestore) {
			this.isHistoryRestore = isHistoryRestore;
			return this;
		}

		public CfContentHolderBuilder setCreationInAssociationLinksTable(boolean isCreateInAssociationLinksTable) {
			this.isCreationInAssociationLinksTable = isCreateInAssociationLinksTable;
			return this;
		}

		@Override
		protected CfContentHolderBuilder getThis() {
			return this;
		}
	}

	/**
	 * These fields have no initializers on purpose: they are assigned from within the superclass
	 * constructor, and a Java field initializer here would run after super() returns and overwrite
	 * them.
	 */
	private ValueContext creationContext_referencingRecordValueContext;

	private SchemaNode creationContext_referencingNode;

	private ValueContext creationContext_associationSourceRecordValueContext;

	private ValueContext creationContext_associationTargetRecordValueContext;

	private AssociationLink creationContext_associationLink;

	private boolean isForCreateInAssociationLinksTable;

	/**
	 * Only the builder creates instances.
	 */
	private CfContentHolderForCreateStateful(CfContentHolderBuilder aBuilder, CfContentHolderRegistry aRegistry, String aRootNodeId) {
		super(aBuilder, aRegistry, aRootNodeId);
	}

	/**
	 * Called from the superclass constructor after the copied content is applied and before
	 * trigger registration, so those steps cannot see these context values yet.
	 */
	@Override
	protected void finalizeContentHolderCreation(CfContentHolderBuilder aBuilder) {
		creationContext_associationLink = aBuilder.creationContext_associationLink;
		creationContext_referencingNode = aBuilder.creationContext_referencingNode;
		creationContext_referencingRecordValueContext = aBuilder.creationContext_referencingRecordValueContext;
		creationContext_associationSourceRecordValueContext = aBuilder.creationContext_associationSourceRecordValueContext;
		creationContext_associationTargetRecordValueContext = aBuilder.creationContext_associationTargetRecordValueContext;
		isForCreateInAssociationLinksTable = aBuilder.isCreationInAssociationLinksTable;
	}

	public boolean isForCreateInAssociationLinksTable() {
		return isForCreateInAssociationLinksTable;
	}

	@Override
	public ValueContext getCreationContext_referencingRecordValueContext() {
		return creationContext_referencingRecordValueContext;
	}

	@Override
	public ValueContext getCreationContext_associationSourceRecordValueContext() {
		return creationContext_associationSourceRecordValueContext;
	}

	@Override
	public ValueContext getCreationContext_associationTargetRecordValueContext() {
		return creationContext_associationTargetRecordValueContext;
	}

	@Override
	public SchemaNode getCreationContext_referencingNode() {
		return creationContext_referencingNode;
	}

	@Override
	public AssociationLink getCreationContext_associationLink() {
		return creationContext_associationLink;
	}

}
