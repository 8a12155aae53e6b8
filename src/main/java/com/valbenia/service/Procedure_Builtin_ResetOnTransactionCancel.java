/*
 * Built-in procedure that can reset the value of a given schema node, using the context passed
 * before a transaction is cancelled.
 */
package com.valbenia.service;

import com.daldador.base.schema.definition.TNode;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.trigger.BeforeTransactionCancelContext;

@EBXInternalAPI
public interface Procedure_Builtin_ResetOnTransactionCancel extends Procedure_BuiltIn
{

  void resetValue(TNode nodeToChange, BeforeTransactionCancelContext contextToUse);
}
