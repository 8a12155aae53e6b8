/*
 * Compiler scope for one event, sharing the parent compiler's state vertex and recording whether
 * the event's panes are sub-panes.
 */
package com.daldador.core.fsm;

final class EventCompiler extends StateCompiler
{

  protected final Event event;
  private Boolean isSubPanesEvent;

  
  protected EventCompiler(StateCompiler aParentCompiler, Event anEvent)
  {
    super(aParentCompiler, aParentCompiler.stateVertex);

    event = anEvent;
  }

  
  /**
   * The first call fixes the value and later calls only compare against it. For example, true then
   * false adds an error while the stored value stays true.
   */
  protected void markAndCheckEventForSubPanes(boolean isSubPanesEvent)
  {
    if (this.isSubPanesEvent == null)
    {
      this.isSubPanesEvent = isSubPanesEvent;
      return;
    }

    boolean isSubPanesEventForOtherPanes = this.isSubPanesEvent;
    if (isSubPanesEvent == isSubPanesEventForOtherPanes)
    {
      return;
    }
    addSpecificCompilationError("The event " + event.getEventName().getString() + " has inconsistent panes: all panes must be either sub-panes or normal panes.");
  }

  
  protected boolean isSubPanesEvent()
  {
    if (this.isSubPanesEvent == null)
    {
      return false;
    }
    return this.isSubPanesEvent;
  }
}
