/*
 * Writes a compact navigation tree of the state machine as nested HTML tables, starting from the
 * top state in generate() and recursing through acceptFsmVisitor on each sub-state. Every visit
 * first registers an anchor name for its path with addRefToState and then writes a link built with
 * getStateRef. Composite states add a name cell and a cell holding one row per sub-state, while
 * macro event filters are ignored. Sub-states that raise FsmVisitorReservedStateException are
 * shown through visitReservedState, and other failures are recorded with addException.
 */
package com.daldador.core.fsm;

import com.daldador.base.persistence.PersistenceException;
import com.daldador.base.persistence.StoringException;

import java.io.PrintWriter;
import java.util.Iterator;

public final class FsmVisitorHtmlDocStateSummary extends FsmVisitorHtmlDoc
  {
  protected FsmVisitorHtmlDocStateSummary(PrintWriter newWriter,com.daldador.base.repository.Module aModule)
    {
    super(newWriter,aModule);
    }
  

  /**
   * Stores "state_" plus the path string as the anchor name for the path in stateRefMap. Each
   * visit calls this before getStateRef so that the link it writes has a registered name.
   */
  protected final void addRefToState(StatePath statePath)
    {
    stateRefMap.put(statePath,"state_"+statePath.getPathString());
    }
  
  
  /**
   * Wraps the whole tree in one outer table row, which the visit of the top state fills with the
   * top-level name cell and the sub-state cell.
   */
  public final void generate() throws StoringException
    {
    
    
    addTable(false,true,"width='0pt'");
    
    
    
    
    
    
    writeln("<tr valign=center width='10pt'>");
      getModule()
        .getFiniteStateMachine()
          .getTopState().acceptFsmVisitor(this);
      writeln("</tr>");
    writeln("</table>");
    }
  @Override
  protected final void visitCompositeState(CompositeState state)
    {
    addRefToState(state.getStatePath());
    
    writeTdOpen();
    
    write("<a href=#");
    write(getStateRef(state.getStatePath()));
    write(">");
    
    
    // A null key marks the top state, which is labelled "Top".
    if(state.getStateKey()==null)
      {
      
      
      
      
     writeln("Top");
      }
    else
      {
      write(state.getStateKey().getName());
      }
    
    writeln("</a>");
    writeTdClose();
    
   writeTdOpen();
   
     addTable(true,true,"width='100%'");
     Iterator<?> stateIterator = state.getSubStateIterator();
     while(stateIterator.hasNext())
       {
       StateVertex subState = (StateVertex)stateIterator.next();
       writeTrOpen();
       // A reserved sub-state is shown as its linked key in parentheses. Any other
       // PersistenceException is recorded via addException and leaves that row empty, so one
       // failing state does not stop the rest of the tree.
       try 
        {
        subState.acceptFsmVisitor(this);
        } 
       catch(PersistenceException ex)
        {
        if(ex instanceof FsmVisitorReservedStateException)
          {
          visitReservedState(subState);
          }
        else
          {
          addException("state "+subState+" exception,  ex="+ex);
          }
        
        }
       writeTrClose();
       }
     writeln("</table>");
   writeTdClose();  
    }
  @Override
  protected void visitExitState(ExitState state)
    {
    addRefToState(state.getStatePath());
    
    
    writeln("<tr valign=top>");
      writeln("<td class=\"onBodyBlockFont\" nowrap>");
        
        write("<b>(EXIT)</b>&nbsp;");
        write("<a href=#"+getStateRef(state.getStatePath())+">");
        write(state.getStateKey().getName());
        writeln("</a>");
        writeln("</td>");
    writeln("</tr>");
    }
  @Override
  protected void visitInitialState(InitialState state)
    {
    addRefToState(state.getStatePath());
    
    
    writeTrOpen();
    writeTdOpen();
      write("<a href=#");
      
      
      write(getStateRef(state.getStatePath()));
      write(">");
      write("<b>");
      write(state.getStateKey().getName());
      write("</b>");
      writeln("</a>");
      writeTdClose();
    writeTrClose();
    }
  /**
   * Macro event filters are not part of the summary, so all three filter callbacks do nothing.
   */
  @Override
  protected void visitMacroEventAll(AllEventsFilter eventFilter)throws PersistenceException
    {
    
    
    }
  @Override
  protected void visitMacroEventAllSubStates(AllSubStatesEventFilter eventFilter)
                                                  throws PersistenceException
    {
    
    }
  @Override
  protected void visitMacroEventSimple(SimpleEventFilter eventFilter) throws PersistenceException
    {
    
    }
  
  protected final void visitReservedState(StateVertex state)
    {
    addRefToState(state.getStatePath());
    
    
    writeTrOpen();
    writeTdOpen();
      
      write("(");
      writeStateKeyWithRef(state.getStatePath());
      write(")");
      writeTdClose();
    writeTrClose();
    
    }
  @Override
  protected void visitSimpleState(SimpleState state)
    {
    addRefToState(state.getStatePath());
    
    
    writeTrOpen();
    writeTdOpen();
      
      writeStateKeyWithRef(state.getStatePath());writeTdClose();
    writeTrClose();
    }
  
  
  @Override
  protected void visitTopState(TopState state)
    {
    visitCompositeState(state);
    
    }
  }
