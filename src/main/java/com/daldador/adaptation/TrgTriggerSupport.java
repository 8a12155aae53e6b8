/*
 * Declares the callbacks that transaction and record-editing code calls on a table's trigger
 * support: before commit or cancel, on a new transient record context, and before and after record
 * delete and modify.
 */
package com.daldador.adaptation;

import com.daldador.adaptation.uifacade.CfContentHolderForCreate;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.cce.cache.table.TblTable;
import com.valbenia.service.OperationException;

public interface TrgTriggerSupport
{
	void handleBeforeTransactionCommit(
		UnitOfWork mainUnit,
		TblTable aTable,
		boolean isIntermediateCommit) throws OperationException;

	void handleBeforeTransactionCancel(UnitOfWork mainUnit, TblTable aTable);

	void handleNewContext(CfContentHolderForCreate<?> aTargetCtx,
		TrgTriggersActivationState triggerActivation, boolean isAutoIncrementActivation);

	void handleAfterDelete(CfOccurrence target, UowCfDelete uow) throws OperationException;

	void handleBeforeDelete(CfOccurrence target, UowCfDelete uow) throws OperationException;

	/**
	 * TrgTableTriggerSupport returns whether any trigger ran, together with the privilege flag
	 * left on the context.
	 */
	TrgHandleBeforeModifyResult handleBeforeModify(CfOccurrence target, UowCfUpdate uow) throws OperationException;

	void handleAfterModify(CfOccurrence target, UowCfUpdate uow) throws OperationException;
}
