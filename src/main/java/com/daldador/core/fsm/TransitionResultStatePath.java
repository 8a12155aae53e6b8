/*
 * Represents a transition result that targets a state given by a StatePath. Equality compares the
 * path, hashing uses the path's hash or 0 for null, and the display string wraps the path string
 * in single quotes.
 */
package com.daldador.core.fsm;

public final class TransitionResultStatePath extends TransitionResult
{
  protected final StatePath statePath;


  public TransitionResultStatePath(StatePath newStatePath)
  {
    statePath = newStatePath;
  }


  @Override
  public final boolean equals(Object x)
  {
    if (x == this)
    {
      return true;
    }
    if (!(x instanceof TransitionResultStatePath))
    {
      return false;
    }
    TransitionResultStatePath other = (TransitionResultStatePath) x;
    if (other.statePath.equals(statePath))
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
    result = prime * result + (statePath == null ? 0 : statePath.hashCode());
    return result;
  }


  @Override
  public String getDisplayString()
  {
    return "state '" + this.getStatePath().getPathString() + "'";
  }


  public final StatePath getStatePath()
  {
    return this.statePath;
  }
}
