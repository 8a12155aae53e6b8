package com.daldador.adaptation.uifacade;

import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.AdaptationValue;
import com.daldador.adaptation.CfContent;
import com.daldador.adaptation.CfnChangeSet;
import com.daldador.adaptation.ICfContent;
import com.daldador.adaptation.SessionPermissionsImpl;
import com.daldador.adaptation.TrgTriggersActivationState;
import com.daldador.adaptation.UowError;
import com.daldador.base.misc.ShouldNotBeThrownException;
import com.daldador.base.repository.ModuleName;
import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.SchemaName;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.TNodeRoot;
import com.daldador.base.validation.VlnValueState;
import com.daldador.boot.VM;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.cce.cache.table.AdaptationTableBridge;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.cce.cache.table.NcgNodeContentGetter;
import com.valbenia.cce.cache.table.TblTable;
import com.valbenia.cce.cache.table.TblTableInTransaction;
import com.valbenia.instance.DefinitionMode;
import com.valbenia.instance.ValueContext;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.info.AssociationLink;
import com.valbenia.schema.trigger.TableTrigger;
import com.valbenia.service.AccessPermission;
import com.valbenia.service.Session;
import com.valbenia.service.SessionPermissions;

/**
 * Definition of an instance to create can be composed of two parts:
 * <ul>
 * <li>an occurrence to copy:</li>
 * <li>finalization elements: the parts of the definition that need the finalization (initialization) stage.</li>
 * </ul>
 * A CfContentHolderForCreate initializes its definition from the 'occurrence to copy' (a record or occulting
 * record). The other part ('finalization elements') is set during content holder finalization.
 */
@EBXInternalAPI
public abstract class CfContentHolderForCreate<T extends CfContentHolderForCreate.CfAbstractContentHolderBuilder<?>>
		extends CfContentHolder {

	public abstract static class CfAbstractContentHolderBuilder<T extends CfAbstractContentHolderBuilder<T>> {

		protected final AdaptationTable table;

		protected final Session session;

		/**
		 * Optional. When set, the new record is initialized from this content.
		 */
		protected ICfContent contentToCopy;

		boolean isOcculting;

		boolean isDuplicatingOccurrence;

		boolean isImporting;

		boolean isHistoryRestore;

		protected TableTrigger tableTrigger;

		/**
		 * Triggers are deactivated unless setTriggerActivation is called.
		 */
		protected TrgTriggersActivationState triggerActivation = TrgTriggersActivationState.createFrom(false);

		protected boolean isAutoIncrementActivation;

		boolean isEnabledUnmodifiableFieldsDuplication;

		public final T setContentToCopy(ICfContent aContentToCopy) {
			contentToCopy = aContentToCopy;
			return getThis();
		}

		public final T setTableTrigger(TableTrigger aTableTrigger) {
			tableTrigger = aTableTrigger;
			return getThis();
		}

		protected abstract T getThis();

		protected CfAbstractContentHolderBuilder(AdaptationTable aTable, Session aSession) {
			// Table and session are required. Every other builder setting is optional.
			if (aTable == null) {
				throw new IllegalArgumentException("A table must be specified.");
			}
			if (aSession == null) {
				throw new IllegalArgumentException("A session must be specified.");
			}
			this.table = aTable;
			this.session = aSession;
		}
	}

	private final AdaptationTable table;

	private final CfContent parentContent;

	private final CfOccurrence recordToCopy;

	private final boolean isOcculting;

	private final boolean isDuplicatingOccurrence;

	private final boolean isHistoryRestore;

	private final CfNodeHolderForCreate rootNode;

	private final TableTrigger tableTrigger;

	/**
	 * Order matters here: the root node holder and recordToCopy are set before the copy is
	 * applied, finalizeContentHolderCreation runs before trigger handling, and the reset of
	 * unmodifiable fields runs last, after the copied values are in place.
	 */
	protected CfContentHolderForCreate(T aBuilder, CfContentHolderRegistry aRegistry, String aRootNodeId) {
		super(aBuilder.session, aRegistry, aRootNodeId);

		this.table = aBuilder.table;
		this.isOcculting = aBuilder.isOcculting;
		this.isHistoryRestore = aBuilder.isHistoryRestore;

		TNodeRoot tNode = getTNodeOrNull();
		if (tNode == null) {// error in schema
			this.rootNode = null;
		} else {
			this.rootNode = new CfNodeHolderForCreate(tNode, this);
		}

		// Without content to copy, the holder starts empty: not a duplicate, with no parent and no
		// record to copy.
		if (aBuilder.contentToCopy == null) {
			isDuplicatingOccurrence = false;
			this.parentContent = null;
			this.recordToCopy = null;
		} else {
			if (aBuilder.contentToCopy instanceof CfOccurrence) {
				this.recordToCopy = (CfOccurrence) aBuilder.contentToCopy;
			} else {
				this.recordToCopy = null;
			}

			// Here we initialize the definition from the part 'occurrence to copy'.
			populateWith(aBuilder.contentToCopy);
			// An explicit duplication keeps parentContent null, so getDefinitionMode gives
			// DEFINE_ROOT, while getParentContent still falls back to the copied record's parent.
			if (aBuilder.isDuplicatingOccurrence) {
				this.isDuplicatingOccurrence = true;
				this.parentContent = null;
				// Checked only after the copy has been applied, so a non-record content is still
				// copied before this exception is thrown.
				if (recordToCopy == null) {
					throw new IllegalArgumentException("Content to copy must be a record.");
				}
			} else {
				this.parentContent = (recordToCopy != null) ? recordToCopy.getParentContent() : null;
				// Any other copy is treated as a duplication unless it is occulting or an import.
				if (this.isOcculting || aBuilder.isImporting) {
					this.isDuplicatingOccurrence = false;
				} else {
					this.isDuplicatingOccurrence = true;
				}
			}
		}

		this.tableTrigger = aBuilder.tableTrigger;

		// Called from this constructor, before the subclass constructor body and its field
		// initializers run. Subclass fields assigned here must therefore have no initializer, or
		// it would overwrite the value set here.
		finalizeContentHolderCreation(aBuilder);

		// Imports skip trigger handling. The holder passed here already carries the creation
		// context set by finalization.
		if (!aBuilder.isImporting) {
			TblTableInTransaction tc = AdaptationTableBridge.getTableImpl(table);
			tc.getRootTNode().getTriggerSupport().handleNewContext(this,
					aBuilder.triggerActivation,
					aBuilder.isAutoIncrementActivation);
		}

		// Duplicates that do not allow unmodifiable fields get, for each node the session cannot
		// write, its default or inherited value instead of the copied one.
		boolean isEnabledUnmodifiableFieldsDuplication = computeUnmodifiableFieldsDuplicationActivation(aBuilder.isEnabledUnmodifiableFieldsDuplication);
		if (this.isDuplicatingOccurrence && !isEnabledUnmodifiableFieldsDuplication) {
			resetUnmodifiableFieldsDuplication_recursive(this.getTNode());
		}

	}

	/**
	 * End the creation by the finalization elements: the parts of the definition that need the finalization (initialization) stage.
	 */
	protected abstract void finalizeContentHolderCreation(T aBuilder);

	/**
	 * Computes whether unmodifiable fields are duplicated.
	 * <p>
	 * In the pre-5.6.1 default behavior mode, duplication is enabled except in core schemas and add-on modules;
	 * otherwise the builder setting applies.
	 * </p>
	 * Note: Unmodifiable fields are detected at UI at node level ('runtime' values).
	 */
	private boolean computeUnmodifiableFieldsDuplicationActivation(boolean isEnabledUnmodifiableFieldsDuplication) {
		Schema schema = this.getTNode().getSchema();
		ModuleName moduleName = schema.getModuleName();
		SchemaName schemaName = schema.getSchemaName();
		if (VM.properties.getOperationProperties().isDuplicateInPre561BehaviorDefaultMode()) {
			if (schemaName.isCoreSchema() || (moduleName != null && moduleName.isAddonModule())) {
				return false;
			} else {
				return true;
			}
		} else {
			return isEnabledUnmodifiableFieldsDuplication;
		}
	}

	/**
	 * Note: Unmodifiable fields are detected at UI at node level ('runtime' values).
	 *       So here, we check UI nowriting access at node level only.
	 */
	private void resetUnmodifiableFieldsDuplication_recursive(TNode aNode) {

		// Leaves the node alone if it is not writable in the dataset, if it is a primary key or
		// auto-increment, or if its permission is ignored. Only nodes the session sees as not
		// read-write are reset.
		if (aNode.isTerminalValue()) {
			if (!aNode.isAdaptationWrite()) {
				return;
			}
			if (aNode.isPrimaryKey() || aNode.isAutoIncrement()) {
				return;
			}

			// 1) skip nodes whose permission is ignored
			if (isIgnoringPermissionForNode(aNode)) {
				return;
			}
			// 2) check now:
			SessionPermissions permissions = getSession().getPermissions();
			AccessPermission perm = ((SessionPermissionsImpl) permissions).getNodeAccessPermission(getNodeHolder(aNode
					.getPathInAdaptation()));

			if (!perm.isReadWrite()) {
				// A node that accepts inheritance (isINA) is reset to inherit; any other node gets
				// its schema default value.
				if (aNode.isINA()) {
					setValue(AdaptationValue.INHERIT_VALUE, aNode.getPathInAdaptation());
				} else {
					setValue(aNode.getDefaultValue(), aNode.getPathInAdaptation());
				}
			}
		} else {
			TNode[] children = aNode.getChildren();
			for (TNode child : children) {
				// Null entries in the children array are skipped.
				if (child == null) {
					continue;
				}
				resetUnmodifiableFieldsDuplication_recursive(child);
			}
		}

	}

	private void populateWith(ICfContent aRowToCopy) {
		// The copy is not expected to fail at this point.
		CfnChangeSet changeSet = new CfnChangeSet(true);
		try {
			changeSet.computeChangeSet(aRowToCopy, this);
			changeSet.applyChangeSet(this);
		} catch (UowError ex) {
			throw new ShouldNotBeThrownException(ex);
		}
	}

	@Override
	public final CfContent getParentContent() {
		// An explicit duplication leaves parentContent null, so the parent is then taken from the
		// copied record.
		if (parentContent != null) {
			return parentContent;
		}
		if (!isDuplicatingOccurrence) {
			return null;
		}

		if (recordToCopy == null) {
			return null;
		}
		return recordToCopy.getParentContent();
	}

	@Override
	public final boolean isForCreate() {
		return true;
	}

	@Override
	public final boolean isForCreateInRootDefinitionMode() {
		// Reads the field, as getDefinitionMode does, so both agree on root definition mode.
		return parentContent == null;
	}

	public final boolean isHistoryRestore() {
		return isHistoryRestore;
	}

	@Override
	public final String toStringId() {
		// A record being created has no key yet, so it is identified by its table plus "[NEW]".
		return getTable().toPublicReference() + "[NEW]";
	}

	@Override
	public final CfNodeHolder getRootNodeOrNull() {
		return rootNode;
	}

	@Override
	public final TNodeRoot getTNodeOrNull() {
		return (TNodeRoot) getTable().getTableOccurrenceRootNode();
	}

	@Override
	public final Object getValueForTerminalNode(boolean isInternalIccValue, TNode aNode) {
		NcgNodeContentGetter ncg = aNode.getNodeContentGetter();
		return ncg.getContextForCreate_Value(isInternalIccValue, this, aNode);
	}

	@Override
	public final Object getOwnValueForTerminalNode(boolean isInternalIccValue, TNode aNode) {
		NcgNodeContentGetter ncg = aNode.getNodeContentGetter();
		return ncg.getContextForCreate_OwnValue(isInternalIccValue, this, aNode);
	}

	@Override
	public final Object getInheritedValueForTerminalNode(boolean isInternalIccValue, TNode aNode) {
		NcgNodeContentGetter ncg = aNode.getNodeContentGetter();
		return ncg.getContextForCreate_InheritedValue(isInternalIccValue, this, aNode);
	}

	@Override
	public final boolean isOccurrence() {
		return Path.ROOT != getTable().getTablePath();
	}

	@Override
	public final AdaptationTable getAdaptationTable() {
		return table;
	}

	@Override
	public final TblTableInTransaction getTableImpl() {
		return AdaptationTableBridge.getTableImpl(table);
	}

	@Override
	public DstDataset getDataset() {
		// Assumes the AdaptationTable given to the builder is a TblTable; any other implementation
		// fails this cast.
		TblTable tbl = (TblTable) this.getTable();
		return tbl.getDataset();
	}

	private boolean isOcculting() {
		return isOcculting;
	}

	@Override
	public final boolean isForDuplicate() {
		return isDuplicatingOccurrence;
	}

	/**
	 * Occulting takes priority over the parent check. The parent check reads the field, so it is
	 * null after an explicit duplication or when no content is copied.
	 */
	public final DefinitionMode getDefinitionMode() {
		if (isOcculting()) {
			return DefinitionMode.DEFINE_OCCULT;
		}
		if (parentContent == null) {
			return DefinitionMode.DEFINE_ROOT;
		}
		return DefinitionMode.DEFINE_OVERWRITE;
	}

	/**
	 * Allows to get the value context object that is the context when creating a record that is a node of a data set
	 * container association.
	 */
	public abstract ValueContext getCreationContext_referencingRecordValueContext();

	/**
	 * Allows to get the value context object that is the context when creating a record that is a node of an
	 * association table.
	 */
	public abstract ValueContext getCreationContext_associationSourceRecordValueContext();

	protected abstract ValueContext getCreationContext_associationTargetRecordValueContext();

	/**
	 * Allows to get the node that is the context when creating a record that is a node of a data set container
	 * association.
	 */
	public abstract SchemaNode getCreationContext_referencingNode();

	/**
	 * Information relative to the context creation. Allows to get the association of which instance copies an occurrence
	 * of an association table.
	 */
	public abstract AssociationLink getCreationContext_associationLink();

	/**
	 * @return the table
	 */
	public final AdaptationTable getTable() {
		return table;
	}

	/**
	 * @return the table trigger to execute
	 */
	public final TableTrigger getTableTrigger() {
		return tableTrigger;
	}

	/**
	 * Returns true if we must write a value for the current node.
	 */
	@Override
	public final boolean hasNodeModifications(TNode aTerminalNode) {
		// Only terminal nodes are accepted. For a creation, any value that is set counts as a
		// modification, even one equal to a default.
		if (!aTerminalNode.isTerminalValue()) {
			throw new IllegalArgumentException("Node '" + aTerminalNode.toStringId() + "' is not terminal");
		}
		// A null value is a valid modification.
		return this.getValueToSetForTerminalNode(true, aTerminalNode) != VlnValueState.UNSET;
	}

	public final CfOccurrence getRecordToCopy() {
		return this.recordToCopy;
	}

}
