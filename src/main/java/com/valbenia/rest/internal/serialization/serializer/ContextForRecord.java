/*
 * Response context for a whole record: it stores the record as a CfOccurrence with its operation
 * scope and builds the record-view root node context on demand. The static create method picks the
 * Compact subtype when the shared category is compact. Other constructors let callers start from
 * an existing NodeContext, which then supplies both the record and the scope, or mark the record
 * as reached through an association.
 */
package com.valbenia.rest.internal.serialization.serializer;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationBridge;
import com.daldador.adaptation.SessionImpl;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.rest.internal.serialization.response.ResponseNodeContext;
import com.valbenia.rest.internal.serialization.utils.NodeContext;
import com.valbenia.rest.internal.serialization.utils.NodeContextWithSession;
import com.valbenia.rest.internal.util.OperationScope;

class ContextForRecord extends ContextForNode {
	private final CfOccurrence record;
	private final OperationScope operationScope;

	static ResponseNodeContext create(Adaptation aRecord,
			OperationScope anOperationScope,
			ContextCommon aContextCommon) {
		boolean isCompact = aContextCommon.getCategory().isCompact();
		if (isCompact) {
			return new ContextForRecord.Compact(aRecord,
					anOperationScope,
					aContextCommon);
		}
		return new ContextForRecord(aRecord,
				anOperationScope,
				aContextCommon);
	}

	ContextForRecord(NodeContext aNodeContext, ContextCommon aContextCommon) {
		super(aNodeContext, aContextCommon);
		// The record and the scope come from the given node context, which the base constructor
		// also stores, so createNodeContext is not called for this instance. aNodeContext must be
		// non-null.
		this.record = AdaptationBridge.toCfOccurrence(aNodeContext.getContent());
		this.operationScope = aNodeContext.getOperationScope();
	}

	ContextForRecord(Adaptation aRecord, OperationScope anOperationScope, ContextCommon aContextCommon) {
		super(aContextCommon);
		this.record = AdaptationBridge.toCfOccurrence(aRecord);
		this.operationScope = anOperationScope;
	}

	ContextForRecord(Adaptation aRecord, OperationScope anOperationScope, ContextCommon aContextCommon,
			boolean isGotFromAssociation) {
		super(aContextCommon, isGotFromAssociation);
		this.record = AdaptationBridge.toCfOccurrence(aRecord);
		this.operationScope = anOperationScope;
	}

	@Override
	NodeContext createNodeContext() {
		// Builds the root node of a record view from the stored occurrence. The session must be a
		// SessionImpl, or the cast throws ClassCastException.
		return NodeContextWithSession.createRecordRootNode_RecordView(this.record, (SessionImpl) this.getSession(),
				this.operationScope);
	}

	final Adaptation getRecord() {
		return this.record;
	}

	/**
	 * Adds no behavior: the subtype itself marks a compact category, and its three constructors
	 * mirror those of ContextForRecord.
	 */
	static final class Compact extends ContextForRecord {

		Compact(Adaptation aRecord, OperationScope anOperationScope, ContextCommon aContextCommon,
				boolean isGotFromAssociation) {
			super(aRecord, anOperationScope, aContextCommon, isGotFromAssociation);
		};

		private Compact(Adaptation aRecord, OperationScope anOperationScope, ContextCommon aContextCommon) {
			super(aRecord, anOperationScope, aContextCommon);
		}

		Compact(NodeContext aNodeContext, ContextCommon aResponseContext) {
			super(aNodeContext, aResponseContext);
		}
	}
}
