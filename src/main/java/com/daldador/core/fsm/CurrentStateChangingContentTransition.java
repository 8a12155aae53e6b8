/*
 * Transition that keeps the builder's current state and flags the page emission as changing
 * content. It leaves the pane of the result untouched. It is used through the shared instance from
 * getSingleton. Because equals accepts any instance of this class and hashCode is the constant
 * 322, all instances count as one transition.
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
 *  Current state transition that marks the content as changing
 *  <P>
 *  
 */
@EBXInternalAPI
public final class CurrentStateChangingContentTransition
  extends Transition
  {
  protected final static CurrentStateChangingContentTransition SINGLETON_CurrentStateChangingContent=new CurrentStateChangingContentTransition();

  @Override
  protected void acceptFsmVisitor(final FsmVisitor fsmVisitor){fsmVisitor.visitTransition_CurrentStateChangingContent(this);}
  @Override
  public boolean equals(final Object x)
    {
    if (x==this) return true;
    if (!(x instanceof CurrentStateChangingContentTransition)) return false;
    return true;
    }
  @Override
  public int hashCode()
    {
    return 322;
    }
  @Override
  protected void execute_core(final AbstractBuilder builder,final PageEmission result)
    throws RuleFatalException
    {
    debug(builder);
    // Unlike the state-and-pane transition, this sets the changing-content flag and the state but
    // never sets a pane on the result.
    result.setIsChangingContent(true);
    result.setState(builder.getCurrentStateVertex());
    }
  @Override
  public List<TransitionResult> getAllEnds() {
    // The current-state result is the only end declared.
    List<TransitionResult> result=new ArrayList<TransitionResult>();
    result.add(new TransitionResultCurrentState());
    return result;
    }
  @Override
  protected String getLabel() {return "CurrentStateChangingContent";}
  public static CurrentStateChangingContentTransition getSingleton() {return SINGLETON_CurrentStateChangingContent;}
  @Override
  protected boolean isInitializationCorrect() {return true;}
  @Override
  protected void setupTransition(final TransitionCompiler compiler)
    {
    // Same setup as the state-and-pane transition: the single-thread dispatch check plus the
    // sub-pane event check with false.
    compiler.checkIsDispatchedInSingleThread();
    compiler.getEventCompiler().markAndCheckEventForSubPanes(false);
    }
  @Override
  protected String prettyPrint(final int level)
    {
    return getIndentation(level)+getLabel()+ TextUtils.LINE_SEPARATOR;
    }
  @Override
  public void toDisplayHtmlString(final UIBuilder builder) {builder.add_cr().add("=> Current state (Changing content)");}
  @Override
  public String toStringForLog() {return toString();}
  @Override
  public String toString()
    {
    return new OToString(this).finish();
    }
  }
