/*
 * Writes the detail section of a state-machine HTML document as table rows, with one visitor
 * callback per kind of state. Composite, top and simple states get a kind-and-path row, followed
 * by rows for their sub-states or their file, reloadability, events and macro event filters.
 * Initial states get a description and their events, while final and reserved states get a path
 * row plus notes. Event filters are reached by double dispatch: visitMacroEvents calls
 * accept(this) on each filter, and every visitMacroEvent* callback funnels into visitMacroEvent.
 * The callbacks emit tr rows only, so their output belongs inside an enclosing table.
 */
package com.daldador.core.fsm;

import com.daldador.base.persistence.PersistenceException;
import com.daldador.boot.For;
import com.daldador.boot._ProductInfo;

import java.io.PrintWriter;
import java.util.Iterator;
import java.util.List;

public final class FsmVisitorHtmlDocDetailsState extends FsmVisitorHtmlDoc
  {
  
  
  
  protected FsmVisitorHtmlDocDetailsState(PrintWriter newWriter,com.daldador.base.repository.Module aModule)
    {
    super(newWriter,aModule);
    }
 
  
 
  
  
  /**
   * Renders a path as its linked ancestors followed by its unlinked last key. The loop walks
   * upward through the parents, prepending "." plus a link for each non-root parent and "(" link
   * ")" for the size-0 root, which also clears isContinue and ends the walk. For a size-2 path
   * with keys A then B, buf goes ".B", then ".A.B" with A linked, and finally the root link in
   * parentheses is put in front.
   */
  private void displayStatePathWithLinks(StatePath statePath)
    {
    StringBuilder buf = new StringBuilder();
    buf.append("."+statePath.getLastKey());
    
    StatePath lclPath = statePath.getParent();
    boolean isContinue = true;
    while(lclPath.getSize()>=0 && isContinue)
      {
      if(lclPath.getSize()==0)
        {
        buf.insert(0,"("+getStateKeyWithRef(lclPath)+")");
        isContinue = false;
        }
      else
        {
        buf.insert(0,"."+getStateKeyWithRef(lclPath));
        
        lclPath = lclPath.getParent();
        }
      }
    
    write(buf.toString());
    }
  
  

  
  


/**
 * Also reached through visitTopState. A null state key marks the top state, which is labelled "Top
 * State" and gets a blank cell instead of a path. The sub-states cell holds a nested table with
 * one linked row per sub-state. Composite sub-states get an extra cell with their sub-state count,
 * so rows have one or two cells.
 */
@Override
  protected final void visitCompositeState(CompositeState state)
    {
    writeTrOpen();
      writeTdOpenForLabel();
        if(state.getStateKey()==null)
          {
          writeln("Top State");
          }
        else
          {
          writeln("Composite State");
          }
      writeTdClose();
        writeTdOpen();
          
          if(state.getStateKey()==null)
            {
            writeln("&nbsp;");
            }
          else
            {
            displayStatePathWithLinks(state.getStatePath());
            }
        writeTdClose();
    writeTrClose();

    writeTrOpen();
      writeTdOpenForLabel();
        writeln("sub states");
        
        
        writeTdClose();
        writeTdOpen();
          
          addTable(true,true,"width='100%'");
          
          Iterator<?> stateIterator = state.getSubStateIterator();
          while(stateIterator.hasNext())
            {
            StateVertex subState = (StateVertex)stateIterator.next();
            
            writeTrOpen();
              writeTdOpen();
                
                write("<a href=#"+getStateRef(subState.getStatePath())+">");
                
                write(subState.getStateKey().getName());
                write("</a>");
                writeTdClose();
              if(subState.isCompositeState())
                {
                writeTdOpen();
                  write(" > "+subState.getSubStatePathList().size()+" sub-states");
                  writeTdClose();
                }
              writeTrClose();
            }
          writeln("</table>");
          
        writeTdClose();
    writeTrClose();
    
    
    // Reloadability, events and macros follow in this order, and each helper writes nothing when
    // it has nothing to show.
    visitIsReloadable(state);

    visitEvents(state);
    visitMacroEvents(state);
    }

  /**
   * Writes one row holding the linked event name, an arrow, and every end of the event's
   * transition, one per line.
   */
  private void visitEvent(Event event)
    {
    writeTrOpen();
      writeTdOpenForLabel();
        
        writeEventWithRef(event);
        
        writeTdClose();
      writeTdOpen("nowrap");

    
        writeln("-->");
        
      writeTdClose();
      writeTdOpen();
        
        List<?> statePathExitList = event.getTransition().getAllEnds();
        int statePathExistListSize = statePathExitList.size();
        // Each end is rendered according to its concrete kind. The checks are independent ifs, so
        // an end of none of these kinds writes nothing but still gets a separator if it is not the
        // last. The <br> goes only between ends, so two ends give "X<br>Y" with no trailing break.
        for(int i=0;i<statePathExistListSize;i++)
          {
          TransitionResult lclEnd = (TransitionResult)statePathExitList.get(i);
          
          if(lclEnd instanceof TransitionResultStatePath)
            {
            StatePath statePathEnd = ((TransitionResultStatePath)lclEnd).getStatePath();
            
            writeStatePathWithRef(statePathEnd);
            }
          if(lclEnd instanceof TransitionResultCurrentState)
            {
            
            writeln("same state");
            }
          if(lclEnd instanceof TransitionResultDynamic)
            {
            writeln("dynamic");
            }
          if(lclEnd instanceof TransitionResultLastVisitedState)
            {
            writeln("last visited state");
            }
          if(lclEnd instanceof TransitionResultPreviousState)
            {
            writeln("previous state");
            }
          if(i < statePathExistListSize-1)
            {
            writeln("<br>");
            }
          }
        
        writeTdClose();
      writeTrClose();
    }
  
  
  private void visitEvents(StateVertex state)
    {
    // The first pass only counts events, so that a state without events produces no "events" row
    // at all.
    int eventsQty = 0;
    Iterator<?> eventIterator = state.getAssociatedEventIterator();
    while(eventIterator.hasNext())
      {
      eventIterator.next();
      eventsQty++;
      }
    if(eventsQty == 0)
      {
      
      return;
      }
    
    
    writeTrOpen();
      writeTdOpenForLabel();
        
        writeln("events");
        writeTdClose();
      writeTdOpen();
        
        addTable(false,true,"valign='top'");
        // The counting pass consumed the first iterator, so a fresh one is needed before listing.
        eventIterator = state.getAssociatedEventIterator();
        while(eventIterator.hasNext())
          {
          Event event = (Event)eventIterator.next();
          
          visitEvent(event);
          }
        writeln("</table>");
        
        writeTdClose();
    writeTrClose();
   }
  @Override
  protected void visitExitState(ExitState state)
    {
    // The cast makes overload resolution pick visitExitState(FinalState). Without it, this call
    // would resolve to this same method and recurse forever.
    visitExitState((FinalState)state);
    }  
  /**
   * Also used by visitReservedState, which appends its "Internal" row after these two rows.
   */
  protected final void visitExitState(FinalState state)
    {
    writeTrOpen();
      writeTdOpenForLabel();
        writeln("Final State");
        writeTdClose();
      writeTdOpen();
        
        displayStatePathWithLinks(state.getStatePath());
        writeTdClose();
    writeTrClose();

    writeTrOpen();
      writeTdOpenForLabel();
      writeln("Note");
        writeTdClose();
      writeTdOpen();
      writeln("user session is destroyed when accessing this state.");
        writeTdClose();
    writeTrClose();
    
    }
  /**
   * Initial states show only a description and their events; reloadability and macro filters are
   * not listed for them.
   */
  @Override
  protected void visitInitialState(InitialState state)
    {
    
    writeTrOpen();
      writeTdOpenForLabel();
        
        writeln("Initial State");
        writeTdClose();
      writeTdOpen();
        
        writeln("entry point of all sessions."
          +"<br>Different behaviors at creation are described by different events attached to this state.");
        writeTdClose();
    writeTrClose();
    
    visitEvents(state);
    }  
  private void visitIsReloadable(StateVertex state)
    {
    if(state.isReloadable())
      {
      writeTrOpen();
        writeTdOpenForLabel();
          
          writeln("is reloadable");
          writeTdClose();
        writeTdOpen();
          
          write("(a persisted user session can be restored in this state)");
          writeTdClose();
      writeTrClose();
      }
    }
  

  /**
   * Writes one row per filter, whose first cell combines the accept or refuse wording with the
   * filter kind. Refusing filters get a nested table with the event name (for simple filters
   * only), the error message, and the transition-if-refuse line. The error message falls back to
   * the default description when getErrorMessage is null, and the transition cell shows the
   * default wording only when no transition is set. Accepting filters show just the event name,
   * and only for simple filters.
   */
  private void visitMacroEvent(AbstractEventFilter eventFilter)throws PersistenceException
    {
    writeTrOpen();
      writeTdOpen();
        
        // Here accept is the filter's boolean field, not the visitor method of the same name
        // called in visitMacroEvents.
        if(eventFilter.accept)
          {
          write(Descriptions.getDescription(Descriptions._EventFilter_Accept));
          }
        else
          {
          write(Descriptions.getDescription(Descriptions._EventFilter_Refuse));
          }
        
        write(" ");
        
        if(eventFilter instanceof AllEventsFilter)
          {
          writeln(Descriptions.getDescription(Descriptions._EventFilter_AllEvents));
          }
        
        if(eventFilter instanceof AllSubStatesEventFilter)
          {
          writeln(Descriptions.getDescription(Descriptions._EventFilter_AllSubStates));
          
          }
        if(eventFilter instanceof SimpleEventFilter)
          {
          writeln(Descriptions.getDescription(Descriptions._EventFilter_SimpleEvent));
          }
          
      writeTdClose();

      writeTdOpen();
        
        if(!eventFilter.accept)
          {
          addTable(false,true,"width='100%'");
            if(eventFilter instanceof SimpleEventFilter)
              {
              writeTrOpen();
                writeTdOpen();
                  writeln(Descriptions.getDescription(Descriptions._Event_name));
                  
                  writeTdClose();
                writeTdOpen();
                  write("=");
                  writeTdClose();
                writeTdOpen();
                  writeln(((SimpleEventFilter)eventFilter).getEventName().getString());
                  
                  writeTdClose();
              writeTrClose();
              }
            writeln("<tr>");
              writeln("<td>");
                writeln(Descriptions.getDescription(Descriptions._EventFilter_ErrorMessageIfRefuse));
                writeln("</td>");
                writeTdOpen();
                  write("=");
                  writeTdClose();
                writeln("<td>");
                  if(eventFilter.getErrorMessage()!=null)
                    {
                    writeln(eventFilter.getErrorMessage());
                    }
                  else
                    {
                    writeln(Descriptions.getDescription(Descriptions._EventFilter_ErrorMessageIfRefuse_default));
                    }
                  writeln("</td>");
              writeln("</tr>");
            
            writeln("<tr>");
              writeln("<td>");
                writeln(Descriptions.getDescription(Descriptions._EventFilter_TransitionIfRefuse));
                writeln("</td>");
                writeTdOpen();
                  write("=");
                  writeTdClose();
                writeln("<td>");
                  if(eventFilter.getTransitionIfRefuse()==null)
                    {
                    writeln(Descriptions.getDescription(Descriptions._EventFilter_TransitionIfRefuse_default));
                    }
                  writeln("</td>");
              writeln("</tr>");
            
            writeln("</table>");
            }
          
          
          
          else
            {
            if(eventFilter instanceof SimpleEventFilter)
              {
              writeln("<td>");
                writeln(Descriptions.getDescription(Descriptions._Event_name));
                writeln("</td>");
                writeTdOpen();
                write("=");
                writeTdClose();
                writeln("<td>");
                  writeln(((SimpleEventFilter)eventFilter).getEventName().getString());
                  
                  writeln("</td>");
              }
            
            }
          
          
        writeTdClose();
    writeTrClose();
    }

  /**
   * All three filter callbacks route to visitMacroEvent, which tells the kinds apart with
   * instanceof.
   */
  @Override
  protected void visitMacroEventAll(AllEventsFilter eventFilter) throws PersistenceException
    {
    visitMacroEvent(eventFilter);
    }

  @Override
  protected void visitMacroEventAllSubStates(AllSubStatesEventFilter eventFilter)
                                                  throws PersistenceException
    {
    visitMacroEvent(eventFilter);
    }
  
  /**
   * Skips states whose setup filter list is empty, so no empty "macros" row appears.
   */
  private void visitMacroEvents(StateVertex state)
    {
    if(state._eventFilterList_setup.size()==0)
      {
      
      return;
      }
    

    
    writeTrOpen();
      writeTdOpenForLabel();
        
        writeln("macros");
        
        writeTdClose();

      writeTdOpen();
        
        addTable(false,true,"width='100%'");
        Iterator<?> eventFilterIt = state._eventFilterList_setup.iterator();
        while(eventFilterIt.hasNext())
          {
          AbstractEventFilter eventFilter = (AbstractEventFilter)eventFilterIt.next();
          
          // Double dispatch: the filter calls back the matching visitMacroEvent* method. Any
          // Throwable is recorded through addException with the filter's text, so one failing
          // filter leaves its own row incomplete while the remaining filters are still written.
          try { eventFilter.accept(this); } catch(Throwable t){ addException("eventFilter "+eventFilter+" writing failure. ex="+t); }
          
          }
        writeln("</table>");
        
        writeTdClose();
    writeTrClose();
    }
  
  
  
  
  @Override
  protected void visitMacroEventSimple(SimpleEventFilter eventFilter) throws PersistenceException
    {
    visitMacroEvent(eventFilter);
    }
  
  /**
   * Renders a reserved final state as an exit state plus an "Internal" row. The explanation is
   * chosen by reference equality against StatePath.TimeOut, Killed and Destroyed, so only those
   * exact instances match and any other path leaves the cell empty.
   */
  protected final void visitReservedState(FinalState state)
    {
    visitExitState(state);
    writeTrOpen();
    writeTdOpenForLabel();
    writeln("Internal");
    
    writeTdClose();
    writeTdOpen();
    if(state.getStatePath()==StatePath.TimeOut)
      {
      writeln("State used by "
              +_ProductInfo.getProductName(For.UI)
              +" engine :"+
              "<br> session in timeOut ends up in this state.");
      
      
      }
    if(state.getStatePath()==StatePath.Killed)
      {
      writeln("State used by "
          +_ProductInfo.getProductName(For.UI)
          +" engine :"+
          "<br> session automatically killed by runtime"
          +" (overloading/security control mechanisms)"
          +" ends up in this state.");
     
      
      }
    if(state.getStatePath()==StatePath.Destroyed)
      {
      writeln("State used by "
          +_ProductInfo.getProductName(For.UI)
          +" engine :"+
          "<br> session destroyed by administrator ends up in this state.");
      
      
      }
    writeTdClose();
writeTrClose();
    }
  /**
   * The file row links the state's tagged pane, and addFileUsed then records that pane against
   * this state before the reloadability, event and macro rows are appended.
   */
  @Override
  protected void visitSimpleState(SimpleState state)
    {
    
    writeTrOpen();
      writeTdOpenForLabel();
        
        writeln("Simple State");
        writeTdClose();
        writeTdOpen();
          
          displayStatePathWithLinks(state.getStatePath());
          writeTdClose();
    writeTrClose();

    writeTrOpen();
      writeTdOpenForLabel();
        
        writeln("file&nbsp;");
        writeTdClose();
        writeTdOpen();
          
          writeFileWithRef(state.getTaggedPane());
          writeTdClose();
    writeTrClose();

    addFileUsed(state.getTaggedPane(),state);
    visitIsReloadable(state);
    
    visitEvents(state);
    visitMacroEvents(state);
    }
  @Override
  protected void visitTopState(TopState state)
    {
    visitCompositeState(state);
    }
  }
