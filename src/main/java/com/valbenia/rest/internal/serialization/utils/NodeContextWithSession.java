/*
 * Adds a session to NodeContext so that visibility, writability and access permission are decided
 * by that session's permissions and channel. The factories choose how instance, table context,
 * content and the record-view flag are combined. Parent, children and child lookup all build new
 * NodeContextWithSession objects that carry the same session, table context, content, record-view
 * flag and scope, so checks stay consistent anywhere in the tree. The channel is resolved once, in
 * the constructor.
 */
package com.valbenia.rest.internal.serialization.utils;

import com.daldador.adaptation.CfContent;
import com.daldador.adaptation.SessionChannel;
import com.daldador.adaptation.SessionImpl;
import com.daldador.adaptation.SessionLayer;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.TNodeChild;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.rest.internal.util.OperationScope;
import com.valbenia.schema.metadata.MtdDataserviceSpec;
import com.valbenia.schema.metadata.MtdUtils;
import com.valbenia.service.AccessPermission;

import java.util.ArrayList;
import java.util.List;

public final class NodeContextWithSession extends NodeContext {

	private final SessionImpl session;
	protected final SessionChannel channel;

	/**
	 * Record view: the record is the content, its container is the instance, and there is no table
	 * context.
	 */
	public static NodeContextWithSession createRecordRootNode_RecordView (CfOccurrence aRecord, SessionImpl aSession, OperationScope aScope) {
		return new NodeContextWithSession(aRecord.getTNode(), aRecord.getContainerInstance(), aSession, null, aRecord, true,aScope);
	}

	/**
	 * Table view: this keeps the table context and sets isRecordView to false, so sort and filter
	 * visibility is checked against the instance rather than the record.
	 */
	public static NodeContextWithSession createRecordRootNode_TableView(CfOccurrence aRecord, SessionImpl aSession, TableSelectContext aTableContext, OperationScope aScope) {
		return new NodeContextWithSession(aRecord.getTNode(), aRecord.getContainerInstance(), aSession, aTableContext, aRecord, false,aScope);
	}

	/**
	 * There is no content, so getValue, isVisibleInContent and the other content reads throw
	 * IllegalStateException.
	 */
	public static NodeContextWithSession createNode_withoutContent(TNode aNode, CfContent anInstance, SessionImpl aSession, TableSelectContext aTableContext, OperationScope aScope) {
		return new NodeContextWithSession(aNode, anInstance, aSession, aTableContext, null, false,aScope);
	}

	/**
	 * The instance comes from the content's dataset adaptation.
	 */
	public static NodeContextWithSession createNode(TNode aNode, CfContent aContent, SessionImpl aSession, OperationScope aScope) {
		return new NodeContextWithSession(aNode, aContent.getDataset().getAdaptation(), aSession, null, aContent, false,aScope);
	}

	private NodeContextWithSession(TNode aNode, CfContent anInstance, SessionImpl aSession, TableSelectContext aTableContext, CfContent aContent, final boolean isRecordView, OperationScope aScope) {
		super(aNode, anInstance, aTableContext, aContent, isRecordView, aScope);
		session = aSession;
		// A session with no source layer falls back to the default channel.
		SessionLayer source = aSession.getSource();
		if (source == null) {
			channel = SessionChannel.getDefault();
		} else {
			channel = source.getChannel();
		}
	}

	@Override
	public SessionChannel getChannel() {
		return channel;
	}

	@Override
	protected boolean isVisibleForSortAndFilter(VisibilityContext aVisibility) {
		// The checks run in order: channel policy, then custom-view displayability, then
		// permission. The first one that hides the node returns false.
		if (VisibilityContext.isHiddenForContext(channel, node, aVisibility, isDefaultView(), scope)) {
			return false;
		}
		if (tableContext != null && tableContext.isCustomView() && !tableContext.isDisplayableField(node)) {
			return false;
		}
		// In record view the permission is read against the record content, and otherwise against
		// the dataset instance.
		if (isRecordView) {
			return !getAccessPermissionForContent().isHidden();
		}
		return !session.getPermissions().getNodeAccessPermission(node, instance).isHidden();
	}

	@Override
	public boolean isVisibleInContent() {
		if (content == null) {
			throw new IllegalStateException("Content is not set.");
		}
		// isVisibleInMeta excludes field-operation nodes and then applies the same checks as sort
		// and filter, using the CONTENT context.
		if (!isVisibleInMeta(VisibilityContext.CONTENT)) {
			return false;
		}
		// Auto-increment fields are hidden when the content is a transient holder.
		if (isTransientContent && getSchemaNode().isAutoIncrement()) {
			return false;
		}
		return !getAccessPermissionForContent().isHidden();
	}

	@Override
	public AccessPermission getAccessPermissionForContent() {
		return session.getPermissions().getNodeAccessPermission(node, content);
	}

	@Override
	public boolean isWritingIgnored() {
		return NodePermissionsHelper.isWritingIgnored(channel, scope, node);
	}

	@Override
	public boolean isWritableNode(VisibilityContext aVisibility) {
		// The lambda only gives an answer when the content is null, and then it returns the meta
		// visibility. For non-null content it returns null, so the helper falls back to the
		// read-write permission.
		return NodePermissionsHelper.isWritableNodeInternal(channel, scope, node, session.getPermissions(), getContent(),
				adaptation -> adaptation == null ? Boolean.valueOf(isVisibleInMeta(aVisibility)) : null);
	}

	@Override
	public NodeContext getParent() {
		TNode parent = node.getParent();
		if (parent == null) {
			return null;
		}
		return new NodeContextWithSession(parent, instance, session, tableContext, content, isRecordView, scope);
	}

	@Override
	public List<NodeContext> getChildren(MtdDataserviceSpec aMetadata) {
		boolean isIncludesMetadata = aMetadata != null && aMetadata.isIncludesMetadata();
		// A metadata level is only detected when metadata is requested. Otherwise no metadata
		// filtering happens.
		boolean isParentMetadataLevel = isIncludesMetadata ? MtdUtils.isMetadataLevel(node.getPathInAdaptation()) : false;
		if (isParentMetadataLevel && aMetadata !=null) {
			aMetadata.checkSemanticChildren(node);
		}
		TNode[] tChildren = node.getChildren(isIncludesMetadata);
		final List<NodeContext> children = new ArrayList<>(tChildren.length);
		for (TNode tChild : tChildren) {
			// At a metadata level, metadata children that the spec does not accept are skipped.
			if (isParentMetadataLevel && aMetadata != null && tChild.isMetadata() && !aMetadata.accept(tChild.getPathLastKey())) {
				continue;
			}
			// Parsed as !transient || (!association && !valueFunction). For transient content,
			// association and value-function children are dropped, and for other content every
			// remaining child is kept.
			if(!NodeContext.isTransient(this.content) || !tChild.isAssociationNode() && !tChild.isValueFunction()) {
				NodeContext child = new NodeContextWithSession(tChild, instance, session, tableContext, content, isRecordView, scope);
				children.add(child);
			}
		}
		return children;
	}

	/**
	 * Find child by its node key (case sensitive).
	 * <br /><b>Does not</b> perform policy visibility check.
	 *
	 * @param aChildName name of the child
	 * @return child (NodeContextWithSession)
	 */
	@Override
	public NodeContext getChildOrNull(String aChildName) {
		// This always searches the metadata children too (true), whatever spec getChildren would
		// use.
		for ( TNodeChild tNodeChild : node.getChildren(true)) {
			TNode tChild = tNodeChild;
			String tChildLastStepName = tChild.getPathLastKey().format();
			if (tChildLastStepName.equals(aChildName)) {
				return new NodeContextWithSession(tChild, instance, session, tableContext, content, isRecordView, scope);
			}
		}
		return null;
	}
}
