/*
 * Represents a transition result that goes back to the previous state, optionally qualified by a
 * regexp string. Equality and hashing use only that regexp, with null matching null. The display
 * string adds the regexp in parentheses when one is set.
 */
package com.daldador.core.fsm;

public final class TransitionResultPreviousState extends TransitionResult
{
  protected final String regexp;


  public TransitionResultPreviousState(String newRegexp)
  {
    regexp = newRegexp;
  }


  @Override
  public final boolean equals(Object x)
  {
    if (x == this)
    {
      return true;
    }
    if (!(x instanceof TransitionResultPreviousState))
    {
      return false;
    }
    TransitionResultPreviousState other = (TransitionResultPreviousState) x;
    if (other.regexp == null ? regexp == null : other.regexp.equals(regexp))
    {
      return true;
    }
    else
    {
      return false;
    }
  }


  @Override
  public final int hashCode()
  {
    final int prime = 31;
    int result = 1;
    result = prime * result + (regexp == null ? 0 : regexp.hashCode());
    return result;
  }


  @Override
  public String getDisplayString()
  {
    // Example: a regexp of "edit.*" gives "previous state (edit.*)"; null gives the bare "previous
    // state".
    if (this.getRegexp() == null)
    {
      return "previous state";
    }
    return "previous state (" + this.getRegexp() + ")";
  }


  public final String getRegexp()
  {
    return this.regexp;
  }
}
