/*
 * Holds the inputs for serializing a selector list: a node context, the index of the first
 * element, a filter string, and the category, display and pagination settings. Unlike
 * ContextForNode, it keeps its own copies of these values instead of reading a shared
 * ContextCommon, and all of them are fixed at construction. Only the two category getters
 * implement ResponseCategoryContext; the others are package-private.
 */
package com.valbenia.rest.internal.serialization.serializer;

import com.daldador.base.text.DisplayPolicyImpl;
import com.valbenia.dataservices.rest.DrcCategory;
import com.valbenia.dataservices.rest.DrcCategoryVersion;
import com.valbenia.rest.internal.serialization.response.ResponseCategoryContext;
import com.valbenia.rest.internal.serialization.utils.NodeContext;
import com.valbenia.rest.internal.serialization.utils.PaginationConfig;

final class ContextForSelector implements ResponseCategoryContext {
	private final NodeContext nodeContext;
	/**
	 * Start offset of the page within the selector's elements, stored as given with no range
	 * check.
	 */
	private final int firstElementIndex;
	private final String selectorFilter;
	private final DrcCategory category;
	private final DrcCategoryVersion categoryVersion;
	private final DisplayPolicyImpl displayPolicy;
	private final PaginationConfig paginationConfig;

	ContextForSelector(NodeContext aNodeContext, int aFirstElementIndex, String aSelectorFilter, DrcCategory aCategory,
			DrcCategoryVersion aCategoryVersion, DisplayPolicyImpl aDisplayPolicy,
			PaginationConfig aPaginationConfig) {
		super();
		this.nodeContext = aNodeContext;
		this.firstElementIndex = aFirstElementIndex;
		this.selectorFilter = aSelectorFilter;
		this.category = aCategory;
		this.categoryVersion = aCategoryVersion;
		this.displayPolicy = aDisplayPolicy;
		this.paginationConfig = aPaginationConfig;
	}

	NodeContext getNodeContext() {
		return this.nodeContext;
	}

	@Override
	public DrcCategory getCategory() {
		return this.category;
	}

	@Override
	public DrcCategoryVersion getCategoryVersion() {
		return this.categoryVersion;
	}

	/**
	 * Package-private, so callers reach it only through ContextForSelector and not through the
	 * interface.
	 */
	DisplayPolicyImpl getDisplayPolicy() {
		return this.displayPolicy;
	}

	PaginationConfig getPaginationConfig() {
		return this.paginationConfig;
	}

	int getFirstElementIndex() {
		return this.firstElementIndex;
	}

	String getSelectorFilter() {
		return this.selectorFilter;
	}
}
