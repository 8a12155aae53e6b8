/*
 * Base of the compilers of the machine's elements. Each one is built either under the FSMCompiler
 * or under another element compiler and takes the machine from its parent, so a whole tree of
 * compilers shares one fsm reference. The rule lookups pass this compiler to the rules library and
 * turn UndefinedRuleException into null, which leaves the caller to report the missing rule. State
 * lookups, by contrast, let InvalidStatePathException through.
 */
package com.daldador.core.fsm;

import com.daldador.base.misc.OToString;
import com.daldador.base.rule.RuleName;
import com.daldador.base.rule.UndefinedRuleException;
import com.daldador.base.validation.ChildCompiler;
import com.valbenia.build.EBXInternalAPI;

/**
 * Child compiler of an element of the state machine (state, event, event filter, transition). Its
 * messages go to the machine's compiler, and it resolves states and rules against the machine.
 */
@EBXInternalAPI
public abstract class FSMElementCompiler extends ChildCompiler
{
  /**
   * The state machine being compiled.
   */
  protected final FiniteStateMachine fsm;

  protected FSMElementCompiler(FSMCompiler aParentCompiler)
  {
    super(aParentCompiler);
    // Read from the module at construction, so the module must already hold its machine when the
    // first element compiler is built.
    this.fsm = aParentCompiler.getModule().getFiniteStateMachine();
  }

  protected FSMElementCompiler(FSMElementCompiler aParentCompiler)
  {
    super(aParentCompiler);
    // Taken from the parent rather than looked up again, which keeps the machine the same across
    // the tree.
    this.fsm = aParentCompiler.fsm;
  }

  /**
   * Returns the condition named ruleName, or null if there is no condition under that name.
   */
  protected final Condition getCondition(RuleName ruleName)
  {
    try
    {
      return this.fsm.getRulesLibrary().getCondition(ruleName, this);
    }
    catch (UndefinedRuleException ex)
    {
      // Null means undefined here; callers must check for it.
      return null;
    }
  }

  /**
   * Returns the state vertex located at statePath in the state machine.
   */
  protected final StateVertex getStateVertex(StatePath statePath) throws InvalidStatePathException
  {
    // Unlike the rule lookups, an invalid path is not mapped to null but thrown.
    return this.fsm.getStateVertex(statePath);
  }

  /**
   * Returns the state path function named ruleName, or null if there is no such function under
   * that name.
   */
  protected final StatePathFunction getStatePathFunction(RuleName ruleName)
  {
    try
    {
      return this.fsm.getRulesLibrary().getStatePathFunction(ruleName, this);
    }
    catch (UndefinedRuleException ex)
    {
      return null;
    }
  }

  @Override
  public void toStringDetail(OToString anOToString)
  {
    anOToString.appendItem(this.fsm);
  }
}
