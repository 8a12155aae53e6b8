/*
 * Final state for a destroyed session. Visitors may not visit it, and both its log message and its
 * string form mark it as destroyed.
 */
package com.daldador.core.fsm;

import com.daldador.base.misc.OToString;
import com.daldador.base.persistence.PersistenceException;
import com.daldador.core.session.AbstractBuilder;

public final class DestroyedState extends FinalState
  {
  public DestroyedState(final StateKey key) 
    {
    super(key);
    }

  @Override
  protected void acceptFsmVisitor(final FsmVisitor fsmVisitor) throws PersistenceException { throw new FsmVisitorReservedStateException("accept() forbidden for StateVertex : "+this);}
  @Override
  public String logMsg(final AbstractBuilder builder)
    {
    return "Session destroyed. "+builder.getDisplayContextForLog();
    }
  @Override
  public String toString()
    {
    return new OToString("FinalState{Destroyed}").appendBasic(_statePathCache).finish();
    }
  }
