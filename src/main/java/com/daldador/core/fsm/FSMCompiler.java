/*
 * Root compiler of a module's state machine. basicCompile sets the machine up with this compiler,
 * from which the element compilers take the machine, and setToErrorState resets the machine. The
 * machine is read from the module on every call and never cached, so every step works on whatever
 * machine the module holds at that moment. Any Throwable raised by the setup propagates out of
 * basicCompile to RootThreadSafeCompiler.
 */
package com.daldador.core.fsm;

import com.daldador.base.misc.OToString;
import com.daldador.base.validation.CompilableObject;
import com.daldador.base.validation.RootThreadSafeCompiler;
import com.valbenia.build.EBXInternalAPI;

/**
 * Compiles the finite state machine of a module: its services, states, events, transitions and
 * panes, collecting the messages. The compilation runs on the first access to its result.
 */
@EBXInternalAPI
public final class FSMCompiler extends RootThreadSafeCompiler
{

  private final com.daldador.base.repository.Module module;

  /**
   * The state machine is read from the module when compiling, since the module creates it after
   * this compiler.
   */
  public FSMCompiler(final com.daldador.base.repository.Module aModule)
  {
    this.module = aModule;
  }

  @Override
  protected void basicCompile() throws Throwable
  {
    getFiniteStateMachine().setup(this);
  }

  /**
   * Drops the states built by a compilation that has errors.
   */
  @Override
  protected void setToErrorState()
  {
    // Resets the same machine that setup was filling, through the module.
    getFiniteStateMachine()._reset();
  }

  private FiniteStateMachine getFiniteStateMachine()
  {
    return this.module.getFiniteStateMachine();
  }

  @Override
  public com.daldador.base.repository.Module getModule()
  {
    return this.module;
  }

  @Override
  public CompilableObject getRootObject()
  {
    return getFiniteStateMachine();
  }

  @Override
  protected String getCompiledObjectStringForLog()
  {
    return getFiniteStateMachine().toStringForLog();
  }

  @Override
  public void toStringDetail(final OToString anOToString)
  {
    anOToString.appendItem(this.module.getModuleName().getStringName());
    // The detail shows the module name followed by the compiler's display state.
    anOToString.appendKeyValue("state", toDisplayState());
  }
}
