/*
 * Records a condition step event in workflow history, keeping the condition's Boolean outcome
 * given at construction. After the inherited execution, afterExecute inserts a condition entry
 * keyed by the inherited event reference.
 */
package com.valbenia.workflow.impl.history;

import com.valbenia.service.OperationException;
import com.valbenia.service.ProcedureContext;
import com.valbenia.workflow.impl.execution.WfiToken;

final class WfiConditionStepEventProcedure extends WfiEventProcedureAbstract {

	private final Boolean result;
	
	public WfiConditionStepEventProcedure(final WfiToken aToken, final WfiOperationType anOperationType, final Boolean aResult) throws OperationException {
		super(aToken, anOperationType, true);
		this.result = aResult;
	}

	@Override
	public WfiEventType getType() {
		return WfiEventType.CONDITION_STEP;
	}

	@Override
	protected void afterExecute(final ProcedureContext aContext) throws OperationException {
		this.insertConditionEvent(aContext, this.getEventTableRefValue(), this.result);
	}
}
