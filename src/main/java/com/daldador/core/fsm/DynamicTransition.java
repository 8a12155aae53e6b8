/*
 * Transition whose target state is chosen at run time by a state path function. The function is
 * either given directly, with its rule name derived from its class, or named by a rule name and
 * resolved later by setupTransition through the compiler. In the second case, setup must run
 * before execute. At execution, the returned path is resolved in the builder's state machine. A
 * null path hands control to the fallback transition, and an unknown path either fails or keeps
 * the current state. Equality and hashing use only the function name and the fallback.
 */
package com.daldador.core.fsm;

import com.daldador.base.misc.OToString;
import com.daldador.base.misc.TextUtils;
import com.daldador.base.rule.RuleName;
import com.daldador.base.service.ServiceInvocationException;
import com.daldador.base.text.Severity;
import com.daldador.base.validation.OCompilationError;
import com.daldador.boot.VM;
import com.daldador.core.session.AbstractBuilder;
import com.daldador.core.session.PageEmission;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.CompilationMessages;

import java.util.ArrayList;
import java.util.List;

/***
 *  Dynamic transition which state is computed by a state path function
 *  <P>
 *  
 */
@EBXInternalAPI
public final class DynamicTransition extends Transition
  {
  /**
   * Rule name of the function; equality, hashing, labels and setup all key on it.
   */
  private RuleName functionName;
  private Transition transitionIfNull;

  /**
   * Function called at execution; set by the instance constructor or by setupTransition, and left
   * out of equality.
   */
  private StatePathFunction _functionCache;

  /**
   * Leaves name and fallback null until initialize runs; isInitializationCorrect reports false
   * until both are set.
   */
  protected DynamicTransition() {}
  public DynamicTransition(final StatePathFunction functionInstance,
                           final Transition transitionIfNotDefined)
    {
    _functionCache=functionInstance;
    initialize(RuleName.forRuleNameInWebProcess(functionInstance.getClass()),transitionIfNotDefined);
    }

  /***
   *  @param actionName Name of the function returning the state
   *  @param transitionIfNotDefined Transition to do if the function returns a null state path
   */
  public DynamicTransition(final RuleName actionName,final Transition transitionIfNotDefined)
    {
    initialize(actionName,transitionIfNotDefined);
    }

  protected RuleName _getDynamicName() {return functionName;}
  @Override
  protected void acceptFsmVisitor(final FsmVisitor fsmVisitor) {fsmVisitor.visitTransition_Dynamic(this);}
  @Override
  public boolean equals(final Object x)
    {
    if (x==this) return true;
    if (!(x instanceof DynamicTransition)) return false;
    DynamicTransition other=(DynamicTransition)x;
    // Equal when the function names are equal and the fallbacks are either both null or equal.
    if (other.functionName.equals(functionName) &&
        (other.transitionIfNull==null?transitionIfNull==null:other.transitionIfNull.equals(transitionIfNull)))
      return true;
    return false;
    }
  @Override
  public int hashCode()
    {
    final int prime=31;
    int result=1;
    // For example, with both fields null: 31*(31*1+0)+0 = 961.
    result=prime*result+(functionName==null?0:functionName.hashCode());
    result=prime*result+(transitionIfNull==null?0:transitionIfNull.hashCode());
    return result;
    }
  @Override
  protected void execute_core(final AbstractBuilder builder,final PageEmission result)
    throws RuleFatalException
    {
    debug(builder);
    try
      {
      // The context handed to the function wraps both the builder and the function itself.
      final StatePath path=_functionCache.getStatePath(new StatePathFunctionContext(builder,_functionCache));
      if (path==null)
        {
        // A null path is not an error. The fallback writes into the same result, and its
        // exceptions reach the catch blocks below.
        transitionIfNull.execute(builder,result);
        return;
        }
      StateVertex state=null;
      try
        {
        state=builder.getFiniteStateMachine().getStateVertex(path);
        }
      catch (final InvalidStatePathException ex)
        {
        // Only the internal development environment turns an invalid path into a logged fatal
        // error. That RuleFatalException is caught again below and wrapped with this transition's
        // label.
        if (VM.dev.isInternalDevelopmentEnvironment())
          {
          VM.log.kernelError(functionName.getRuleName()+" returns an invalid state path: "+path.getPathString(),ex);
          throw new RuleFatalException(ex,"Invalid state path: "+path.getPathString());
          }
        // Everywhere else, an invalid path degrades to staying in the current state, with the
        // exception text kept in the debug trace.
        state=builder.getCurrentStateVertex();
        debug(builder, ex+" => <"+state.getStatePath().getPathString()+"> (currentState)");
        result.setState(state);
        return;
        }
      debug(builder, " => <"+state.getStatePath().getPathString()+">");
      result.setState(state);
      return;
      }
    catch (final ServiceInvocationException ex)
      {
      throw new RuleFatalException(ex,"service invocation failure >> "+getLabel());
      }
    catch (final RuleFatalException ex)
      {
      // Rewrapping with the label makes failures from the fallback or from the invalid-path branch
      // name this dynamic transition.
      throw new RuleFatalException(ex,getLabel());
      }
    catch (final Throwable t)
      {
      // Any other failure, including unchecked ones, is logged with its stack trace and converted
      // into a RuleFatalException.
      VM.log.webProcessErrorStackTrace("webProcess transition exception >> "+ getLabel(),t,builder);
      throw new RuleFatalException(t,"webProcess transition exception >> "+ _functionCache);
      }
    }
  @Override
  public List<TransitionResult> getAllEnds() {
    List<TransitionResult> result=new ArrayList<TransitionResult>();
    // A single dynamic end is declared, since the target state is known only at run time.
    result.add(new TransitionResultDynamic());
    return result;
    }
  @Override
  protected String getLabel() {return "Dynamic : "+functionName.getRuleName();}
  protected Transition getTransitionIfNull() {return transitionIfNull;}
  /**
   * Overwrites the name and the fallback but leaves any cached function in place.
   */
  public void initialize(final RuleName actionName,final Transition transitionIfNull)
    {
    functionName=actionName;
    this.transitionIfNull=transitionIfNull;
    }
  @Override
  protected boolean isInitializationCorrect()
    {
    if ((functionName!=null) && (transitionIfNull!=null)) return true;
    return false;
    }
  @Override
  protected String prettyPrint(final int level )
    {
    final StringBuilder buf=new StringBuilder();
    buf.append(getIndentation(level)+getLabel()+ TextUtils.LINE_SEPARATOR);
    return buf.toString();
    }
  @Override
  protected void setupTransition(final TransitionCompiler compiler)
    {
    compiler.checkIsDispatchedInSingleThread();
    compiler.getEventCompiler().markAndCheckEventForSubPanes(false);
    if (functionName==null)
      compiler.addMessage(CompilationMessages.get_Transition_NodeNotDefined(Severity.ERROR,"functionName"));
    else
      {
      // A function supplied through the constructor is already cached, so the lookup, rule-name
      // registration and rule setup below are skipped for it.
      if (_functionCache==null)
        {
        _functionCache=compiler.getStatePathFunction(functionName);
        if (_functionCache==null)
          compiler.addMessage(CompilationMessages.get_Transition_ClassUnknown(Severity.ERROR,"functionName",functionName));
        else
          try
            {
            compiler.addRuleNameUsed(functionName);
            compiler.setupRule(_functionCache);
            }
          catch (final OCompilationError ex)
            {
            // A compilation failure becomes a compilation message instead of aborting setup, so
            // the fallback is still checked below.
            compiler.addMessage(CompilationMessages.get_Transition_NodeCompilationFailure(ex,"functionName",functionName));
            }
        }
      }
    // The fallback is set up with its own child compiler built from this one.
    if (transitionIfNull==null)
      compiler.addMessage(CompilationMessages.get_Transition_NodeNotDefined(Severity.ERROR,"transitionIfNull"));
    else
      transitionIfNull.setupTransition(new TransitionCompiler(compiler,transitionIfNull));
    }
  @Override
  public void toDisplayHtmlString(final UIBuilder builder) {builder.add_cr().add("=> Dynamic transition");}

  @Override
  public String toStringForLog()
    {
    // The log form adds the fallback transition, which toString leaves out.
    return new OToString(this).appendItem(functionName==null?"null":functionName.getRuleName())
                              .appendKeyValue("transitionIfNull",transitionIfNull==null?"null":transitionIfNull.toString())
                              .finish();
    }
  @Override
  public String toString()
    {
    return new OToString(this).appendItem(functionName==null?"null":functionName.getRuleName()).finish();
    }
  }
