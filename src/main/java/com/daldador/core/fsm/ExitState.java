/*
 * Exit state with an optional pane. setup sets up the pane through the compiler before the
 * inherited setup runs, and getTaggedPane turns a missing pane into TaggedPane.Undefined, so
 * callers never see null. Equality and hash add the pane to the inherited comparison.
 */
package com.daldador.core.fsm;

import com.daldador.core.ui.TaggedPane;

/**
 * Final state declared by the module: the session ends when it is entered, optionally after
 * displaying a pane.
 */
public final class ExitState extends FinalState
{

  /**
   * Null when the exit state displays no pane.
   */
  protected final TaggedPane taggedPane;

  public ExitState(StateKey key, TaggedPane pane)
  {
    super(key);
    this.taggedPane = pane;
  }

  @Override
  protected void acceptFsmVisitor(FsmVisitor fsmVisitor)
  {
    fsmVisitor.visitExitState(this);
  }

  @Override
  public boolean equals(Object x)
  {
    // The inherited comparison runs first; the instanceof check then guards the cast.
    if (!super.equals(x))
      return false;
    if (!(x instanceof ExitState))
      return false;
    final ExitState other = (ExitState) x;
    return other.taggedPane == null ? this.taggedPane == null : other.taggedPane.equals(this.taggedPane);
  }

  @Override
  public int hashCode()
  {
    final int prime = 31;
    int result = super.hashCode();
    result = prime * result + (this.taggedPane == null ? 0 : this.taggedPane.hashCode());
    return result;
  }

  @Override
  public TaggedPane getTaggedPane()
  {
    // TaggedPane.Undefined is the same value the reserved final states return from
    // FinalState.getTaggedPane.
    if (this.taggedPane == null)
      return TaggedPane.Undefined;
    return this.taggedPane;
  }

  @Override
  public void setup(StateCompiler compiler)
  {
    // As for a simple state, the pane is set up before the base setup runs.
    if (this.taggedPane != null)
      compiler.setupTaggedPane(this.taggedPane);
    super.setup(compiler);
  }

}
