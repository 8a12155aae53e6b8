/*
 * State action that, when the incoming event is dispatched in a single thread, shows the new pane
 * and then the log through the UI builder, and otherwise does nothing. Every instance equals every
 * other.
 */
package com.daldador.core.fsm;

import com.daldador.core.session.AbstractBuilder;
import com.daldador.core.ui.UIBuilder;

/**
 * Builtin action that displays the new pane and the log.
 */
public final class _displayTaggedPane extends StateAction
{
  @Override
  public void execute(AbstractBuilder anAbstractBuilder)
  {
    // The builder must be a UIBuilder; any other AbstractBuilder fails here with
    // ClassCastException.
    UIBuilder builder = (UIBuilder) anAbstractBuilder;
    if (!builder.getIncomingEvent().isDispatchedInSingleThread())
    {
      return;
    }
    builder.displayNewPane();
    builder.displayLog();
  }


  @Override
  public final String toString()
  {
    return "_displayTaggedPane";
  }


  @Override
  public final boolean equals(Object x)
  {
    if (x == this)
    {
      return true;
    }
    return x instanceof _displayTaggedPane;
  }


  @Override
  public final int hashCode()
  {
    // A fixed value, consistent with equals treating all instances as equal.
    return 222;
  }
}
