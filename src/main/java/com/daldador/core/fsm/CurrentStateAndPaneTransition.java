/*
 * Transition that returns the session to a page already emitted. It looks up a page emission by
 * page index and copies that emission's state and pane into the result. When no emission is found,
 * it keeps the builder's current state and pane. One shared instance is exposed through
 * getSingleton. Because equals accepts any instance of the class and hashCode is the constant 321,
 * separately created instances act as the same transition in sets and maps.
 */
package com.daldador.core.fsm;

import com.daldador.base.misc.OToString;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.misc.TextUtils;
import com.daldador.core.session.AbstractBuilder;
import com.daldador.core.session.PageEmission;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.build.EBXInternalAPI;

import java.util.ArrayList;
import java.util.List;

/***
 *  Current state and pane transition
 *  <P>
 *  
 */
@EBXInternalAPI
public final class CurrentStateAndPaneTransition extends Transition
  {
  protected final static CurrentStateAndPaneTransition Transition=new CurrentStateAndPaneTransition();


  @Override
  protected void acceptFsmVisitor(final FsmVisitor fsmVisitor) {fsmVisitor.visitTransition_CurrentStateAndPane(this);}
  @Override
  public boolean equals(final Object x)
    {
    if (x==this) return true;
    if (!(x instanceof CurrentStateAndPaneTransition)) return false;
    return true;
    }
  @Override
  public int hashCode()
    {
    return 321;
    }
  @Override
  protected void execute_core(final AbstractBuilder builder,final PageEmission result)
    throws RuleFatalException
    {
    debug(builder);
    // The index starts as the builder's current page index turned into a string. For a UI builder,
    // a non-empty request parameter named CSRFToken replaces it; a missing or empty one keeps the
    // current index.
    String pageIndex=""+builder.getCurrentPageIndex();
    if (builder.isUIBuilder())
      {
      UIBuilder uiBuilder=(UIBuilder)builder;
      final String pageIndexParameter =uiBuilder.getOptionalRequestParameterValue("CSRFToken");
      if (!StringUtils.isEmpty(pageIndexParameter)) pageIndex=pageIndexParameter;
      }
    PageEmission targetPageEmission = retrievePageEmissionFromHistory(pageIndex,builder);
    // A null lookup falls back to the builder's current state and pane, so the result gets both a
    // state and a pane either way.
    if (targetPageEmission != null)
      {
      result.setState(targetPageEmission.getStateVertex());
      result.setPane  (targetPageEmission.getPane());
      }
    else
      {
      result.setState(builder.getCurrentStateVertex());
      result.setPane  (builder.getCurrentPane());
      }
    }
  @Override
  public List<TransitionResult> getAllEnds() {
    // Only the current-state end is declared, even when a page from the history is restored.
    List<TransitionResult> result=new ArrayList<TransitionResult>();
    result.add(new TransitionResultCurrentState());
    return result;
    }
  @Override
  protected String getLabel() {return "CurrentStateAndPane";}
  public static CurrentStateAndPaneTransition getSingleton() {return Transition;}
  @Override
  protected boolean isInitializationCorrect() {return true;}
  @Override
  protected String prettyPrint(final int level )
    {
    return getIndentation(level)+getLabel()+ TextUtils.LINE_SEPARATOR;
    }
  @Override
  protected void setupTransition(final TransitionCompiler compiler)
    {
    // Runs the single-thread dispatch check, then the sub-pane event check with false, the same
    // setup as the changing-content transition.
    compiler.checkIsDispatchedInSingleThread();
    compiler.getEventCompiler().markAndCheckEventForSubPanes(false);
    }
  @Override
  public void toDisplayHtmlString(final UIBuilder builder) {builder.add_cr().add("=> Current state and pane");}
  @Override
  public String toStringForLog() {return toString();}
  @Override
  public String toString()
    {
    return new OToString(this).finish();
    }
  }
