/*
 * Expression context handed to state path functions, giving access to the running builder's
 * machine, current vertex and current pane.
 */
package com.daldador.core.fsm;

import com.daldador.base.rule.ExpressionContext;
import com.daldador.base.rule.Rule;
import com.daldador.core.session.AbstractBuilder;
import com.daldador.core.ui.PaneName;
import com.valbenia.build.EBXInternalAPI;

@EBXInternalAPI
public final class StatePathFunctionContext extends ExpressionContext
{

  protected StatePathFunctionContext(AbstractBuilder aBuilder, Rule anInvokingRule)
  {
    super(aBuilder, anInvokingRule);
  }

  public boolean isStatePathReloadable(StatePath aPath)
  {
    // Returns false when the path does not resolve, through an InvalidStatePathException or a null
    // vertex; otherwise it reports the vertex's reloadable flag.
    FiniteStateMachine FSM = super.basicGetBuilder().getFiniteStateMachine();
    StateVertex state = null;
    try
    {
      state = FSM.getStateVertex(aPath);
    }
    catch (InvalidStatePathException ex)
    {
      return false;
    }
    if (state == null)
      return false;
    if (state.isReloadable())
      return true;
    return false;
  }

  public StatePath getCurrentStatePath()
  {
    return basicGetBuilder().getCurrentStateVertex().getStatePath();
  }

  public PaneName getCurrentPaneName()
  {
    return basicGetBuilder().getCurrentPane().getPaneName();
  }

}
