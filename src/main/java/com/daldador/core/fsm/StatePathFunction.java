/*
 * Rule that computes a target state path from the supplied context.
 */
package com.daldador.core.fsm;

import com.valbenia.build.EBXInternalAPI;

@EBXInternalAPI
public abstract interface StatePathFunction extends FSMRule
{
  public abstract StatePath getStatePath(StatePathFunctionContext context);
}
