package com.valbenia.rest.internal.serialization.utils;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationBridge;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.CfContent;
import com.daldador.adaptation.CfContentOnContentHolder;
import com.daldador.adaptation.SessionChannel;
import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.SchemaNodeSearchMode;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.TNodeChild;
import com.daldador.base.schema.view.HiddenInSearchPolicy;
import com.valbenia.cce.cache.table.CfOccurrenceOnContentHolder;
import com.valbenia.cce.cache.table.CfTableFunction;
import com.valbenia.history.tableview.HvtUtils;
import com.valbenia.rest.internal.util.OperationScope;
import com.valbenia.schema.InvalidSchemaException;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaTypeName;
import com.valbenia.schema.metadata.MtdDataserviceSpec;
import com.valbenia.service.AccessPermission;
import com.valbenia.service.ValidationReport;

import java.util.ArrayList;
import java.util.List;

public class NodeContext {

	protected final TNode node;
	protected final CfContent instance;
	protected final TableSelectContext tableContext;
	protected final OperationScope scope;
	protected final CfContent content;
	final boolean isTransientContent;
	final boolean isRecordView;

	/**
	 * Walks the subtree depth-first and returns true at the first node whose table function has
	 * history activated in the dataspace. Table occurrence and occurrence-root nodes return false
	 * before their own table function is checked, so the walk never goes into records. Terminal
	 * values stop the walk only after that check.
	 */
	public static boolean hasHistoryNodeUnder(TNode aTNode, AdaptationHome aDataspace) {
		if (aTNode.isTableOccurrenceRootNode()) {
			return false;
		}
		if (aTNode.isTableOccurrenceNode()) {
			return false;
		}
		if (hasHistoryNodeForDataspace(aTNode, aDataspace)) {
			return true;
		}
		if (aTNode.isTerminalValue()) {
			return false;
		}
		for (TNode child : aTNode.getChildren()) {
			if (hasHistoryNodeUnder(child, aDataspace)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * A null dataspace, or a node without a table function, counts as having no history.
	 */
	public static boolean hasHistoryNodeForDataspace(TNode aTNode, AdaptationHome aDataspace) {
		if (aDataspace == null) {
			return false;
		}
		CfTableFunction tableFunction = aTNode.getTableFunction();
		if (tableFunction == null) {
			return false;
		}
		return tableFunction.isHistoryActivatedForAdaptationHome(aDataspace);
	}

	/**
	 * Returns false for a null table and for a table whose dataset schema is itself a history
	 * schema. Otherwise it asks whether history is activated for the table node in the dataset's
	 * own dataspace.
	 */
	public static boolean hasHistoryTable(AdaptationTable aTable) {
		if (aTable == null) {
			return false;
		}
		Adaptation dataset = aTable.getContainerAdaptation();
		Schema schema = AdaptationBridge.getSchema(dataset);
		if (schema.isHistorySchema()) {
			return false;
		}
		TNode tNode = (TNode) aTable.getTableNode();
		AdaptationHome dataspace = dataset.getHome();
		return hasHistoryNodeForDataspace(tNode, dataspace);
	}

	private static boolean isHistoryTable(AdaptationTable aTable) {
		if (aTable == null) {
			return false;
		}
		return aTable.getContainerAdaptation().isHistory();
	}

	/**
	 * True when the table sits in a history dataset or has history activated in its dataspace; a
	 * null table gives false.
	 */
	public static boolean isOrHasHistoryTable(AdaptationTable aTable) {
		return isHistoryTable(aTable) || hasHistoryTable(aTable);
	}

	/**
	 * True only for a table occurrence node of a history schema whose path is neither a technical
	 * field nor a field operation. Both helpers also return false outside history occurrences, so
	 * the first check is what keeps ordinary nodes out.
	 */
	private static boolean isOperationField(NodeContext aNode) {
		if (isNotHistoryOccurrenceNode(aNode)) {
			return false;
		}
		if (isTechnicalField(aNode)) {
			return false;
		}
		return !isFieldOperation(aNode);
	}

	private static Path getOperationFieldPathForFunctionalField(TNode tNode) {
		return HvtUtils.getOperationFieldPathForFunctionalField(tNode, false);
	}

	/**
	 * True for every node outside a history schema, and for history-schema nodes that are not
	 * table occurrence nodes. Each history field helper returns false whenever this holds.
	 */
	private static boolean isNotHistoryOccurrenceNode(NodeContext aNode) {
		TNode schemaNode = aNode.getSchemaNode();
		if (!schemaNode.getSchema().isHistorySchema()) {
			return true;
		}
		return !schemaNode.isTableOccurrenceNode();
	}

	private static boolean isTechnicalField(NodeContext aNode) {
		if (isNotHistoryOccurrenceNode(aNode)) {
			return false;
		}
		return HvtUtils.isTechnicalField(aNode.getSchemaNode().getPathInAdaptation());
	}

	/**
	 * Content backed by a content holder counts as transient. Null content is never transient,
	 * because instanceof is false on null.
	 */
	static boolean isTransient(CfContent aContent) {
		return aContent instanceof CfContentOnContentHolder || aContent instanceof CfOccurrenceOnContentHolder;
	}

	private static boolean isFieldOperation(NodeContext aNode) {
		if (isNotHistoryOccurrenceNode(aNode)) {
			return false;
		}
		return HvtUtils.isFieldOperation(aNode.getSchemaNode().getPathInAdaptation());
	}

	// returns true if the given node is a mergeInfo node
	public static boolean isMergeInfoField(NodeContext aNode) {
		if (isNotHistoryOccurrenceNode(aNode)) {
			return false;
		}
		return HvtUtils.isMergeInfoField(aNode.getSchemaNode().getPathInAdaptation());
	}

	/**
	 * Builds a context with no content, so getValue, getValues, getValueWithoutResolution and
	 * getOperationCodeForFunctionalField throw IllegalStateException on it.
	 */
	public static NodeContext createNode_withoutContent(TNode aNode, CfContent anInstance, TableSelectContext aTableContext, OperationScope aScope) {
		return new NodeContext(aNode, anInstance, aTableContext, null, false, aScope);
	}

	NodeContext(TNode aNode, CfContent anInstance, TableSelectContext aTableContext, CfContent aContent, final boolean isRecordView, OperationScope aScope) {
		node = aNode;
		instance = anInstance;
		tableContext = aTableContext;
		content = aContent;
		isTransientContent = isTransient(aContent);
		this.isRecordView = isRecordView;
		this.scope = aScope;
	}

	/**
	 * create complex value (occurrence)
	 * @return complex value object (occurrence)
	 * @throws IllegalStateException if node is not complex
	 */
	public final Object createNewComplexObject() {
		if (!isComplex()) {
			throw new IllegalStateException("Only invokable for complex node.");
		}
		return node.createNewOccurrence();
	}

	/**
	 * Set simple value into the complex value.
	 * @param aValue simple value (e.g. String or Long)
	 * @param aComplexObject complex value (e.g. occurrence from createNewComplexObject())
	 */
	public final void executeWriteToComplexObject(Object aValue, Object aComplexObject) {
		node.executeWrite(aValue, aComplexObject);
	}

	/**
	 * @return the node in schema tree
	 */
	public final TNode getSchemaNode() {
		return node;
	}

	/**
	 * @return node type (nodetype inside meta view)
	 */
	public final NodeType getNodeType() {
		if (node.isTableNode()) {
			return NodeType.TABLE;
		}
		if (node.isAssociationNode()) {
			return NodeType.ASSOCIATION;
		}
		if (node.isSelectNode()) {
			return NodeType.SELECT;
		}
		// Order matters: table, association and select are tested before the generic complex
		// check, and the foreign key facet is tested before the type lookup. Without that order, a
		// foreign key would be reported by its underlying schema type.
		if (node.isComplex()) {
			return NodeType.GROUP;
		}
		if (node.getFacetOnTableReference() != null) {
			return NodeType.FOREIGN_KEY;
		}
		SchemaTypeName schemaType = node.getXsTypeName();
		// Types are compared by identity, so each SchemaTypeName is expected to be a single shared
		// instance. An unmapped type throws IllegalArgumentException.
		for (SchemaMetaTypeMapping drvSchemaType : SchemaMetaTypeMapping.values()) {
			if (drvSchemaType.getSchemaTypeName() == schemaType) {
				return drvSchemaType.getTypeInMeta();
			}
		}
		throw new IllegalArgumentException("Unknown schema type [" + schemaType.getNameWithoutPrefix() + "].");
	}

	/**
	 * Without a session, content permission is always hidden; the session subclass overrides this.
	 */
	public AccessPermission getAccessPermissionForContent() {
		return AccessPermission.getHidden();
	}

	/**
	 * @return the operation field value relative to a given node.
	 * @throws IllegalStateException if content is not set
	 */
	public final Object getOperationCodeForFunctionalField() {
		Path path = getOperationFieldPathForFunctionalField();
		if (content == null) {
			throw new IllegalStateException("Content is not set.");
		}
		return content.getValue(path);
	}

	/**
	 * @return the path of the operation field relative to a given node.
	 */
	public final Path getOperationFieldPathForFunctionalField() {
		return getOperationFieldPathForFunctionalField(node);
	}

	/**
	 * @return adaptation containing the content (if content was set by create*)
	 */
	public final Adaptation getContent() {
		return content;
	}

	/**
	 * @return true if the node visibility policy returns visible (given mandatory visibility context)
	 */
	public final boolean isVisibleInMeta(VisibilityContext aVisibility) {
		// Field operation columns of history occurrences are never visible in meta, whatever the
		// visibility context.
		if (isFieldOperation(this)) {
			return false;
		}
		return isVisibleForSortAndFilter(aVisibility);
	}

	final boolean isDefaultView() {
		// A missing table context counts as the default view.
		return tableContext == null || !tableContext.isCustomView();
	}

	protected boolean isVisibleForSortAndFilter(VisibilityContext aVisibility) {
		return true;
	}

	public boolean isVisibleInContent() {
		return true;
	}

	public boolean isWritingIgnored() {
		return false;
	}

	public boolean isWritableNode(VisibilityContext aVisibility) {
		return true;
	}

	public final boolean isFilterableNode() {
		if (VisibilityContext.isHiddenForContext(getChannel(), node, VisibilityContext.FILTER, isDefaultView(), scope)) {
			return false;
		}
		// A null search mode also makes the node not filterable.
		SchemaNodeSearchMode schemaNodeSearchMode = node.getSearchMode();
		return schemaNodeSearchMode != null && !schemaNodeSearchMode.isUnsearchable();
	}

	public final boolean isTableOccurrenceNode() {
		return node.isTableOccurrenceNode();
	}

	public final boolean hasHistoryNodeUnderMe() {
		// instance must not be null here; its dataspace is the one checked for history.
		return hasHistoryNodeUnder(node, instance.getHome());
	}

	public final boolean isSortableNode() {
		SessionChannel channel = getChannel();
		if (VisibilityContext.isHiddenForContext(channel, node, VisibilityContext.SORT, isDefaultView(), scope)) {
			return false;
		}
		// Sortability comes from the default search strategy, once the sort visibility check has
		// passed.
		return node.getSearchStrategies().getDefaultSearchStrategy().isSortable();
	}

	public final boolean isMultiOccurrenced() {
		// A maxOccurs of exactly 1 counts as single-valued.
		return node.getMaxOccurs() > 1;
	}

	/**
	 * @return true if this node is a history occurrence field that is neither technical nor a field operation.
	 */
	public final boolean isOperationCodeValue() {
		return isOperationField(this);
	}

	/**
	 * Returns the path of this node, relative to an adaptation root.
	 * @return the path of this node, relative to an adaptation root.
	 */
	public final Path getPathInAdaptation() {
		return node.getPathInAdaptation();
	}

	/**
	 * @return The node key (id of the node)
	 */
	public final String getKey() {
		return node.getPathLastKey().format();
	}

	/**
	 * Returns the value of this node in the content.
	 *
	 * @return The value, or null if the schema is invalid
	 *
	 * @throws IllegalStateException
	 * if content is not set
	 */
	public final Object getValue() {
		if (content == null) {
			throw new IllegalStateException("Content is not set.");
		}
		try {
			// An invalid schema is reported as null, so callers cannot tell it apart from an
			// absent value.
			return content.get(node);
		} catch (InvalidSchemaException anEx) {
			return null;
		}
	}

	/**
	 * Returns the value of this node in the content, without resolution.
	 * @return The stored value
	 * @throws IllegalStateException if content is not set
	 */
	public final Object getValueWithoutResolution() {
		if (content == null) {
			throw new IllegalStateException("Content is not set.");
		}
		return content.getValueWithoutResolution(node.getPathInAdaptation());
	}

	/**
	 * Returns the list of values of this node in the content.
	 *
	 * @return The list of values.
	 * @throws IllegalStateException if content is not set
	 */
	public final List<Object> getValues() {
		if (content == null) {
			throw new IllegalStateException("Content is not set.");
		}
		return content.getList(getPathInAdaptation());
	}

	public final Object getDefaultValue() {
		return node.getDefaultValue();
	}

	public NodeContext getParent() {
		TNode parent = node.getParent();
		if (parent == null) {
			return null;
		}
		// Parent and child contexts share this context's instance, table context, content, view
		// flag and scope; only the node changes.
		return new NodeContext(parent, instance, tableContext, content, isRecordView, scope);
	}

	public List<NodeContext> getChildren(MtdDataserviceSpec aMetadata) {
		// A null metadata spec excludes metadata children.
		TNode[] tChildren = node.getChildren(aMetadata != null && aMetadata.isIncludesMetadata());
		final List<NodeContext> children = new ArrayList<>(tChildren.length);
		for (TNode tChild : tChildren) {
			NodeContext child = new NodeContext(tChild, instance, tableContext, content, isRecordView, scope);
			children.add(child);
		}
		return children;
	}

	public final List<NodeContext> getChildren() {
		return getChildren(MtdDataserviceSpec.EMPTY);
	}

	public SessionChannel getChannel() {
		return SessionChannel.DATASERVICES;
	}

	/**
	 * Find child by its node key (case sensitive).
	 * <br /><b>Does not</b> perform policy visibility check.
	 *
	 * @param aChildName name of the child
	 * @return child (NodeContext)
	 */
	public NodeContext getChildOrNull(String aChildName) {
		// Searches all children, metadata included, and returns the first whose last path step
		// formats equal to the name. No match gives null.
		for ( TNodeChild tNodeChild : node.getChildren(true)) {
			TNode tChild = tNodeChild;
			String tChildLastStepName = tChild.getPathLastKey().format();
			if (tChildLastStepName.equals(aChildName)) {
				return new NodeContext(tChild, instance, tableContext, content, isRecordView, scope);
			}
		}
		return null;
	}

	public final HiddenInSearchPolicy getHiddenInSearchPolicy() {
		return VisibilityContext.getHiddenInSearchPolicyUntilRoot(node);
	}

	public final Adaptation getInstance() {
		return instance;
	}

	final ValidationReport getUpToDateValidationReport() {
		if (content == null) {
			throw new IllegalStateException("Cannot validation because content is undefined.");
		}
		return content.getValidationReportForNode(node, true, true);
	}

	public final boolean isPrimaryKey() {
		return node.isPrimaryKey();
	}

	public final boolean isAboveTerminalNode() {
		return node.isAboveTerminalNode();
	}

	public final boolean isTerminalValue() {
		return node.isTerminalValue();
	}

	public final boolean isComplex() {
		return node.isComplex();
	}

	public final boolean isTableNode() {
		return node.isTableNode();
	}

	public final boolean isUnderListInAdaptation() {
		return node.isUnderListInAdaptation();
	}

	public final OperationScope getOperationScope() {
		return scope;
	}

	/**
	 * Get textual representation.
	 */
	@Override
	public final String toString() {
		return node.toStringId();
	}

	public final Object executeRead(Object aValue) {
		return node.executeRead(aValue);
	}
}
