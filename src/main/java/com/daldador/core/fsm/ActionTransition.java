/*
 * Transition that runs an Action and then delegates to the transition that follows it. At compile
 * time, setupTransition registers the action's rule name, sets the action up and then sets up the
 * next transition with its own child TransitionCompiler. At run time, execute_core calls the
 * action and then the next transition, wrapping any failure in a RuleFatalException labelled with
 * this step. Equality and hashing use the rule name derived from the action's class and the next
 * transition, so two instances of one action class compare equal. Ends, pretty printing and HTML
 * display all recurse into the next transition.
 */
package com.daldador.core.fsm;

import com.daldador.base.misc.OToString;
import com.daldador.base.misc.TextUtils;
import com.daldador.base.rule.RuleName;
import com.daldador.base.service.OperationContext;
import com.daldador.base.service.ServiceInvocationException;
import com.daldador.base.text.Severity;
import com.daldador.base.validation.OCompilationError;
import com.daldador.boot.VM;
import com.daldador.core.session.AbstractBuilder;
import com.daldador.core.session.PageEmission;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.CompilationMessages;

import java.util.List;

/**
 * Transition executing an action, then the transition that follows it.
 */
@EBXInternalAPI
public final class ActionTransition extends Transition
{

  /**
   * Derived from the class of the action instance.
   */
  private final RuleName actionName;
  /**
   * Required: setupTransition reports an error when it is null, while getAllEnds, execute_core,
   * prettyPrint and toDisplayHtmlString dereference it without a check.
   */
  private final Transition transitionAfter;
  /**
   * The action instance used for running and for setup; it takes no part in equals and hashCode.
   */
  private final Action _actionCache;


  protected ActionTransition(Action actionInstance, Transition aTransitionAfter)
  {
    this._actionCache = actionInstance;
    // The name depends only on the class of the instance, so two instances of one class yield the
    // same name.
    this.actionName = RuleName.forRuleNameInWebProcess(actionInstance.getClass());
    this.transitionAfter = aTransitionAfter;
  }

  protected RuleName _getActionName()
  {
    return this.actionName;
  }

  @Override
  protected void acceptFsmVisitor(FsmVisitor fsmVisitor)
  {
    fsmVisitor.visitTransition_Action(this);
  }

  @Override
  public boolean equals(Object x)
  {
    if (x == this)
    {
      return true;
    }
    if (!(x instanceof ActionTransition))
    {
      return false;
    }
    ActionTransition other = (ActionTransition) x;
    // As for the other rule transitions, the action instance itself is not compared.
    return other.actionName.equals(this.actionName)
        && (other.transitionAfter == null ? this.transitionAfter == null : other.transitionAfter.equals(this.transitionAfter));
  }

  @Override
  public int hashCode()
  {
    final int prime = 31;
    int result = 1;
    result = prime * result + (this.actionName == null ? 0 : this.actionName.hashCode());
    result = prime * result + (this.transitionAfter == null ? 0 : this.transitionAfter.hashCode());
    return result;
  }

  @Override
  protected void execute_core(AbstractBuilder builder, PageEmission result) throws RuleFatalException
  {
    debug(builder);
    try
    {
      // A new context is built for every execution.
      this._actionCache.execute(new OperationContext(builder, this._actionCache));
      // Reached only when the action returned normally; an exception thrown by the action skips
      // the next transition.
      this.transitionAfter.execute(builder, result);
    }
    catch (ServiceInvocationException ex)
    {
      // The catches are ordered from the specific types to Throwable, and only the Throwable
      // branch logs the stack trace. Each branch adds this transition's label, so a failure inside
      // a chain of actions is wrapped once per ActionTransition it passes through.
      throw new RuleFatalException(ex, "service invocation failure >> " + getLabel());
    }
    catch (RuleFatalException ex)
    {
      throw new RuleFatalException(ex, getLabel());
    }
    catch (Throwable t)
    {
      VM.log.webProcessErrorStackTrace("webProcess transition exception >> " + getLabel(), t, builder);
      throw new RuleFatalException(t, "webProcess transition exception >> " + getLabel());
    }
  }

  @Override
  public List<TransitionResult> getAllEnds()
  {
    // The action does not change the state; the ends are those of the transition that follows.
    return this.transitionAfter.getAllEnds();
  }

  @Override
  protected String getLabel()
  {
    return "Action : " + this.actionName.getRuleName();
  }

  protected Transition getTransitionAfter()
  {
    return this.transitionAfter;
  }

  @Override
  protected boolean isInitializationCorrect()
  {
    return this.actionName != null && this.transitionAfter != null;
  }

  @Override
  protected String prettyPrint(int level)
  {
    StringBuilder buf = new StringBuilder();
    buf.append(getIndentation(level) + "ACTION " + this.actionName.getRuleName() + TextUtils.LINE_SEPARATOR);
    buf.append(getIndentation(level) + "THEN" + TextUtils.LINE_SEPARATOR);
    // The next transition prints one level deeper; for example, at level 0 the ACTION and THEN
    // lines use indentation 0 and the next transition uses indentation 1, so each link of a chain
    // nests further.
    buf.append(this.transitionAfter.prettyPrint(level + 1));
    return buf.toString();
  }

  @Override
  protected void setupTransition(TransitionCompiler compiler)
  {
    try
    {
      // The name is recorded before setupRule runs, so it stays registered even when the rule's
      // setup fails.
      compiler.addRuleNameUsed(this.actionName);
      compiler.setupRule(this._actionCache);
    }
    catch (OCompilationError ex)
    {
      // The failure becomes a compilation message rather than an exception, so the check of
      // transitionAfter below still runs and both problems can be reported.
      compiler.addMessage(CompilationMessages.get_Transition_NodeCompilationFailure(ex, "actionName", this.actionName));
    }
    if (this.transitionAfter == null)
    {
      compiler.addMessage(CompilationMessages.get_Transition_NodeNotDefined(Severity.ERROR, "transitionAfter"));
    }
    else
    {
      // A fresh child compiler is used, so messages raised by the next transition are attributed
      // to it and not to this one.
      this.transitionAfter.setupTransition(new TransitionCompiler(compiler, this.transitionAfter));
    }
  }

  @Override
  public void toDisplayHtmlString(UIBuilder builder)
  {
    builder.add_cr().add("=> Action '");
    builder.add(this.actionName.getRuleName());
    builder.add("'");
    this.transitionAfter.toDisplayHtmlString(builder);
  }

  @Override
  public String toStringForLog()
  {
    return new OToString(this).appendItem(this.actionName.getRuleName())
        .appendKeyValue("transitionAfter", this.transitionAfter == null ? "null" : this.transitionAfter.toString()).finish();
  }

  @Override
  public String toString()
  {
    return new OToString(this).appendItem(this.actionName.getRuleName()).finish();
  }

}
