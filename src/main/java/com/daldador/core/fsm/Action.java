/*
 * Rule run by ActionTransition, which passes a new OperationContext to execute on every run,
 * before it goes on to the next transition.
 */
package com.daldador.core.fsm;

import com.daldador.base.service.OperationContext;
import com.valbenia.build.EBXInternalAPI;

/**
 * Rule executed by an action transition, before the transition that follows it.
 */
@EBXInternalAPI
public interface Action extends FSMRule
{
  public void execute(OperationContext context);
}
