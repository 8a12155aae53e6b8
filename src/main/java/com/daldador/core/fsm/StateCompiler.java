/*
 * Element compiler that carries the state vertex being compiled; it can be created under either
 * the machine compiler or another element compiler.
 */
package com.daldador.core.fsm;

class StateCompiler extends FSMElementCompiler
{
  protected final StateVertex stateVertex;

  public StateCompiler(FSMCompiler aParentCompiler, StateVertex aStateVertex)
  {
    super(aParentCompiler);
    this.stateVertex = aStateVertex;
  }

  public StateCompiler(FSMElementCompiler aParentCompiler, StateVertex aStateVertex)
  {
    super(aParentCompiler);
    this.stateVertex = aStateVertex;
  }
}
