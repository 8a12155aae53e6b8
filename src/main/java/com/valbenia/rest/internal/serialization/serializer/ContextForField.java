/*
 * Carries everything needed to serialize one field node of a record: the record, the node, the
 * operation scope, a filter, a history mode, paging, several sort settings, an occulting flag and
 * a view identity. The static create method is the only way to build one, since both constructors
 * are private. It picks the Compact subtype when the shared context's category is compact and the
 * plain type otherwise, passing every argument through unchanged. The node context is not built
 * here: ContextForNode.getNodeContext calls createNodeContext on first use, which combines the
 * stored node, record and operation scope with the shared session.
 */
package com.valbenia.rest.internal.serialization.serializer;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationBridge;
import com.daldador.adaptation.CfContent;
import com.daldador.adaptation.SessionImpl;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.dataservices.rest.data.DrcCriterionOrder;
import com.valbenia.dataservices.rest.data.DrcSortCriteria;
import com.valbenia.dataservices.rest.data.DrcSortOnLabelCriteria;
import com.valbenia.dataservices.rest.data.DrcSortPriority;
import com.valbenia.history.tableview.HvmHistoryMode;
import com.valbenia.rest.internal.serialization.response.ResponseNodeContext;
import com.valbenia.rest.internal.serialization.utils.NodeContext;
import com.valbenia.rest.internal.serialization.utils.NodeContextWithSession;
import com.valbenia.rest.internal.serialization.utils.PageAction;
import com.valbenia.rest.internal.util.OperationScope;
import com.valbenia.schema.metadata.MtdDataserviceSpec;
import com.valbenia.ui.view.ViewPublicationName;

import java.util.List;

class ContextForField extends ContextForNode {
	private final CfContent record;
	private final OperationScope operationScope;
	private final TNode node;
	private final String filterPredicate;
	private final HvmHistoryMode historyMode;
	private final PageAction pageAction;
	private final DrcSortCriteria sort;
	private final DrcSortOnLabelCriteria sortOnLabel;
	private final DrcCriterionOrder sortByRelevancyOrder;
	private final boolean includeOcculting;
	private final List<DrcSortPriority> sortPriorities;
	private final String viewId;
	private final ViewPublicationName viewPublication;

	/**
	 * Reads the compact flag from aContextCommon's category, so aContextCommon and its category
	 * must be non-null. For example, a compact category yields a ContextForField.Compact, which
	 * callers can tell apart by type; any other category yields a plain ContextForField. The
	 * declared return type is the ResponseNodeContext interface, so the package-private field
	 * getters below are reachable only after a cast to this class.
	 */
	static ResponseNodeContext create(Adaptation aRecord,
			TNode aNode,
			OperationScope anOperationScope,
			String aFilterPredicate,
			HvmHistoryMode aHvmHistoryMode,
			MtdDataserviceSpec aMetadata,
			PageAction aPageAction,
			DrcSortCriteria aSort,
			DrcSortOnLabelCriteria aSortOnLabel,
			DrcCriterionOrder aSortByRelevancyOrder,
			boolean isIncludeOcculting,
			List<DrcSortPriority> sortPriorities,
			String aViewId,
			ViewPublicationName aViewPublication,
			ContextCommon aContextCommon) {
		boolean isCompact = aContextCommon.getCategory().isCompact();
		if (isCompact) {
			return new ContextForField.Compact(aRecord,
					aNode,
					anOperationScope,
					aFilterPredicate,
					aHvmHistoryMode,
					aMetadata,
					aPageAction,
					aSort,
					aSortOnLabel,
					aSortByRelevancyOrder,
					isIncludeOcculting,
					sortPriorities,
					aViewId,
					aViewPublication,
					aContextCommon);
		}
		return new ContextForField(aRecord,
				aNode,
				anOperationScope,
				aFilterPredicate,
				aHvmHistoryMode,
				aMetadata,
				aPageAction,
				aSort,
				aSortOnLabel,
				aSortByRelevancyOrder,
				isIncludeOcculting,
				sortPriorities,
				aViewId,
				aViewPublication,
				aContextCommon);
	}

	private ContextForField(Adaptation aRecord,
			TNode aNode,
			OperationScope anOperationScope,
			String aFilterPredicate,
			HvmHistoryMode aHvmHistoryMode,
			MtdDataserviceSpec aMetadata,
			PageAction aPageAction,
			DrcSortCriteria aSort,
			DrcSortOnLabelCriteria aSortOnLabel,
			DrcCriterionOrder aSortByRelevancyOrder,
			boolean isIncludeOcculting,
			List<DrcSortPriority> sortPriorities,
			String aViewId,
			ViewPublicationName aViewPublication,
			ContextCommon aContextCommon) {
		// Uses the base constructor that leaves the node context empty, so it is built lazily by
		// createNodeContext; the association flag stays false.
		super(aContextCommon);
		// The record is converted once, here, and held as CfContent; getRecord hands the same
		// object back typed as Adaptation.
		this.record = AdaptationBridge.toCfContent(aRecord);
		this.operationScope = anOperationScope;
		this.node = aNode;
		this.filterPredicate = aFilterPredicate;
		this.historyMode = aHvmHistoryMode;
		this.pageAction = aPageAction;
		this.sort = aSort;
		this.sortOnLabel = aSortOnLabel;
		this.sortByRelevancyOrder = aSortByRelevancyOrder;
		this.includeOcculting = isIncludeOcculting;
		// The list reference is stored as given, and getSortPriorities returns that same
		// reference.
		this.sortPriorities = sortPriorities;
		this.viewId = aViewId;
		this.viewPublication = aViewPublication;
	}

	@Override
	NodeContext createNodeContext() {
		// ContextForNode.getNodeContext reaches this only while no context is held. The cast
		// requires the session from ContextCommon to be a SessionImpl; any other Session type
		// throws ClassCastException here.
		return NodeContextWithSession.createNode(this.node,
				this.record,
				(SessionImpl) this.getSession(),
				this.operationScope);
	}

	final TNode getNode() {
		return this.node;
	}

	final OperationScope getOperationScope() {
		return this.operationScope;
	}

	final Adaptation getRecord() {
		return this.record;
	}

	final String getFilterPredicate() {
		return this.filterPredicate;
	}

	final HvmHistoryMode getHistoryMode() {
		return this.historyMode;
	}

	final PageAction getPageAction() {
		return this.pageAction;
	}

	final DrcSortCriteria getSort() {
		return this.sort;
	}

	final DrcSortOnLabelCriteria getSortOnLabel() {
		return this.sortOnLabel;
	}

	final DrcCriterionOrder getSortByRelevancyOrder() {
		return this.sortByRelevancyOrder;
	}

	final boolean isIncludeOcculting() {
		return this.includeOcculting;
	}

	final List<DrcSortPriority> getSortPriorities() {
		return this.sortPriorities;
	}

	final String getViewId() {
		return this.viewId;
	}

	final ViewPublicationName getViewPublication() {
		return this.viewPublication;
	}

	/**
	 * Adds no state and no overrides; being this subtype is what marks a compact category. Only
	 * create instantiates it, through its private constructor.
	 */
	static final class Compact extends ContextForField {

		private Compact(Adaptation aRecord,
				TNode aNode,
				OperationScope anOperationScope,
				String aFilterPredicate,
				HvmHistoryMode aHvmHistoryMode,
				MtdDataserviceSpec aMetadata,
				PageAction aPageAction,
				DrcSortCriteria aSort,
				DrcSortOnLabelCriteria aSortOnLabel,
				DrcCriterionOrder aSortByRelevancyOrder,
				boolean isIncludeOcculting,
				List<DrcSortPriority> sortPriorities,
				String aViewId,
				ViewPublicationName aViewPublication,
				ContextCommon aContextCommon) {
			super(aRecord,
					aNode,
					anOperationScope,
					aFilterPredicate,
					aHvmHistoryMode,
					aMetadata,
					aPageAction,
					aSort,
					aSortOnLabel,
					aSortByRelevancyOrder,
					isIncludeOcculting,
					sortPriorities,
					aViewId,
					aViewPublication,
					aContextCommon);
		}
	}
}
