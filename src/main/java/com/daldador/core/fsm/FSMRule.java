/*
 * Rule contract extended by Action; setupRule takes a ChildCompiler, of which FSMElementCompiler
 * is one kind.
 */
package com.daldador.core.fsm;

import com.daldador.base.rule.Rule;
import com.daldador.base.validation.ChildCompiler;
import com.valbenia.build.EBXInternalAPI;

/**
 * A rule used by the state machine (condition, guard, state path function or action). It is set
 * up with the compiler of the element that uses it, then declares the resources it uses.
 */
@EBXInternalAPI
public interface FSMRule extends Rule
{
  public void setupRule(ChildCompiler aCompiler);
}
