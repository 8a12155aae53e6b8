/*
 * Compiler scope for one event filter, sharing its parent compiler's state vertex.
 */
package com.daldador.core.fsm;

public final class EventFilterCompiler extends StateCompiler
{
  // ATTRIBUTES
  protected final AbstractEventFilter filter;


  // CONSTRUCTORS
  public EventFilterCompiler(StateCompiler aParentCompiler, AbstractEventFilter aFilter)
  {
    super(aParentCompiler, aParentCompiler.stateVertex);

    filter = aFilter;
  }
}
