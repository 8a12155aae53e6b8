/*
 * Base for the node-level response contexts: it answers every ResponseNodeContext query by
 * delegating to one shared ContextCommon, and adds a per-node NodeContext and an association flag.
 * The node context is either supplied at construction or built on demand through the abstract
 * createNodeContext, which subclasses implement from their own state. getNodeContext is the single
 * access point and keeps only the first value stored in the AtomicReference. TerminalNode and
 * Group wrap a node context that is already built and do not build one themselves.
 */
package com.valbenia.rest.internal.serialization.serializer;

import com.daldador.base.text.DisplayPolicyImpl;
import com.valbenia.dataservices.rest.DrcCategory;
import com.valbenia.dataservices.rest.DrcCategoryVersion;
import com.valbenia.dataservices.rest.data.IncludeLabelOptions;
import com.valbenia.rest.internal.serialization.response.ResponseNodeContext;
import com.valbenia.rest.internal.serialization.utils.NodeContext;
import com.valbenia.rest.internal.serialization.utils.PaginationConfig;
import com.valbenia.schema.metadata.MtdDataserviceSpec;
import com.valbenia.service.Session;

import java.util.concurrent.atomic.AtomicReference;

abstract class ContextForNode implements ResponseNodeContext {
	private final boolean isGotFromAssociation;
	private final ContextCommon contextCommon;
	/**
	 * Starts empty and is filled either by a constructor or by the first getNodeContext call. Once
	 * it holds a value it is never replaced, because every write is a compareAndSet from null.
	 */
	private final AtomicReference<NodeContext> nodeContext = new AtomicReference<>();

	ContextForNode(NodeContext aNodeContext, ContextCommon aContextCommon) {
		super();
		this.contextCommon = aContextCommon;
		// On a fresh reference, compareAndSet from null acts as a plain set. Passing null leaves
		// it empty, so getNodeContext later calls createNodeContext.
		this.nodeContext.compareAndSet(null, aNodeContext);
		this.isGotFromAssociation = false;
	}

	ContextForNode(NodeContext aNodeContext, ContextCommon aContextCommon, boolean isGotFromAssociation) {
		super();
		this.contextCommon = aContextCommon;
		this.nodeContext.compareAndSet(null, aNodeContext);
		this.isGotFromAssociation = isGotFromAssociation;
	}

	/**
	 * This constructor and the next leave the node context empty, so the subclass must be able to
	 * build it in createNodeContext.
	 */
	ContextForNode(ContextCommon aContextCommon, boolean isGotFromAssociation) {
		super();
		this.contextCommon = aContextCommon;
		this.isGotFromAssociation = isGotFromAssociation;
	}

	ContextForNode(ContextCommon aContextCommon) {
		super();
		this.contextCommon = aContextCommon;
		this.isGotFromAssociation = false;
	}

	abstract NodeContext createNodeContext();

	// Created lazily on first access; only the first created context is kept.
	final NodeContext getNodeContext() {
		if (this.nodeContext.get() == null) {
			// Two threads racing here may each call createNodeContext, but only one result is
			// stored and both return that stored value. The result of createNodeContext may
			// therefore be discarded.
			this.nodeContext.compareAndSet(null, this.createNodeContext());
		}
		return this.nodeContext.get();
	}

	final ContextCommon getContextCommon() {
		return this.contextCommon;
	}

	boolean isGotFromAssociation() {
		return this.isGotFromAssociation;
	}

	/**
	 * These interface getters are final and read straight from contextCommon, so contexts sharing
	 * one ContextCommon report the same settings.
	 */
	@Override
	public final Session getSession() {
		return this.contextCommon.getSession();
	}

	@Override
	public final DrcCategory getCategory() {
		return this.contextCommon.getCategory();
	}

	@Override
	public final DrcCategoryVersion getCategoryVersion() {
		return this.contextCommon.getCategoryVersion();
	}

	@Override
	public final DisplayPolicyImpl getDisplayPolicy() {
		return this.contextCommon.getDisplayPolicy();
	}

	@Override
	public final MtdDataserviceSpec getMetadata() {
		return this.contextCommon.getMetadata();
	}

	@Override
	public final boolean isHistory() {
		return this.contextCommon.isHistory();
	}

	@Override
	public final boolean isIncludeContent() {
		return this.contextCommon.isIncludeContent();
	}

	@Override
	public final boolean isIncludeMergeInfo() {
		return this.contextCommon.isIncludeMergeInfo();
	}

	@Override
	public final boolean isIncludeOpenApiDetails() {
		return this.contextCommon.isIncludeOpenApiDetails();
	}

	@Override
	public final boolean isIncludeSelector() {
		return this.contextCommon.isIncludeSelector();
	}

	@Override
	public final boolean isIncludeSortCriteria() {
		return this.contextCommon.isIncludeSortCriteria();
	}

	@Override
	public final IncludeLabelOptions getIncludeLabel() {
		return this.contextCommon.getIncludeLabel();
	}

	@Override
	public final boolean isAcceptDetails() {
		return this.contextCommon.isAcceptDetails();
	}

	@Override
	public final boolean isAcceptHistory() {
		return this.contextCommon.isAcceptHistory();
	}

	@Override
	public final boolean isAcceptTechnicals() {
		return this.contextCommon.isAcceptTechnicals();
	}

	@Override
	public final boolean isAcceptMeta() {
		return this.contextCommon.isAcceptMeta();
	}

	@Override
	public final boolean isAcceptValidation() {
		return this.contextCommon.isAcceptValidation();
	}

	@Override
	public final boolean isTransient() {
		return this.contextCommon.isTransient();
	}

	@Override
	public final boolean isDisableRedirectionToLastBroadcast() {
		return this.contextCommon.isDisableRedirectionToLastBroadcast();
	}

	@Override
	public final PaginationConfig getPaginationConfig() {
		return this.contextCommon.getPaginationConfig();
	}

	/**
	 * Wraps a node context that is already built; it holds no record or scope of its own.
	 */
	static final class TerminalNode extends ContextForNode {
		TerminalNode(NodeContext aNodeContext, ContextCommon aContextCommon) {
			super(aNodeContext, aContextCommon);
		}

		/**
		 * Needs a non-null NodeContext at construction. This override just calls getNodeContext
		 * again, which returns only because a context is already held.
		 */
		@Override
		NodeContext createNodeContext() {
			return this.getNodeContext();
		}
	}

	static final class Group extends ContextForNode {
		Group(NodeContext aNodeContext, ContextCommon aContextCommon) {
			super(aNodeContext, aContextCommon);
		}

		/**
		 * The only Group constructor that can mark the context as reached through an association.
		 */
		Group(NodeContext aNodeContext, ContextCommon aContextCommon, boolean isGotFromAssociation) {
			super(aNodeContext, aContextCommon, isGotFromAssociation);
		}

		@Override
		NodeContext createNodeContext() {
			return getNodeContext();
		}
	}
}
