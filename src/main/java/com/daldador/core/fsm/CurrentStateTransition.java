/*
 * Simplest of the current-state transitions: it sets the result's state to the builder's current
 * state and nothing more. One shared instance is returned by getSingleton. Because equals accepts
 * any instance of the class and hashCode is the constant 323, every instance is interchangeable.
 */
package com.daldador.core.fsm;

import com.daldador.base.misc.OToString;
import com.daldador.base.misc.TextUtils;
import com.daldador.core.session.AbstractBuilder;
import com.daldador.core.session.PageEmission;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.build.EBXInternalAPI;

import java.util.ArrayList;
import java.util.List;

/***
 *  Current state transition
 *  <P>
 *  
 */
@EBXInternalAPI
public final class CurrentStateTransition extends Transition
  {
  protected final static CurrentStateTransition Transition=new CurrentStateTransition();

  @Override
  protected void acceptFsmVisitor(final FsmVisitor fsmVisitor) {fsmVisitor.visitTransition_CurrentState(this);}
  @Override
  public boolean equals(final Object x)
    {
    if (x==this) return true;
    if (!(x instanceof CurrentStateTransition)) return false;
    return true;
    }

  @Override
  public int hashCode()
    {
    return 323;
    }
  @Override
  protected void execute_core(final AbstractBuilder builder,final PageEmission result)
    throws RuleFatalException
    {
    debug(builder);
    // Only the state is written; the result's pane and changing-content flag are left as they
    // were.
    result.setState(builder.getCurrentStateVertex());
    }
  @Override
  public List<TransitionResult> getAllEnds() {
    // The single declared end is the current-state result.
    List<TransitionResult> result=new ArrayList<TransitionResult>();
    result.add(new TransitionResultCurrentState());
    return result;
    }
  @Override
  protected String getLabel() {return "CurrentState";}

  public static CurrentStateTransition getSingleton() {return Transition;}
  
  @Override
  protected boolean isInitializationCorrect() {return true;}
  
  @Override
  protected String prettyPrint(final int level)
    {
    return getIndentation(level)+getLabel()+ TextUtils.LINE_SEPARATOR;
    }
  @Override
  protected void setupTransition(final TransitionCompiler compiler) {compiler.checkIsDispatchedInSingleThread();}
  @Override
  public void  toDisplayHtmlString(final UIBuilder builder) {builder.add_cr().add("=> Current state");}
  @Override
  public String toStringForLog() {return toString();}
  @Override
  public String toString()
    {
    return new OToString(this).finish();
    }
  }
