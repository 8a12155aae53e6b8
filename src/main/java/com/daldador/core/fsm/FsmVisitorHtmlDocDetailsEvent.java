/*
 * Writes the HTML detail rows of one event: its name, declaring state, parameters, guard and the
 * tree of transitions it triggers. visitEvent sets currentEvent and resets the indentation and
 * prefix, then walks the transition through acceptFsmVisitor. Each chained transition re-enters
 * this visitor one level deeper, indented by a spacer cell and labelled with a prefix such as
 * "then" or "if true". Transition callbacks record rule and pane usage against currentEvent, so
 * visitEvent must run before them.
 */
package com.daldador.core.fsm;

import com.daldador.base.repository.CannotResolveModuleNameException;
import com.daldador.base.repository.Module;
import com.daldador.base.rule.RuleName;
import com.daldador.base.schema.path.ParameterName;

import java.io.PrintWriter;
import java.util.Iterator;

public final class FsmVisitorHtmlDocDetailsEvent extends FsmVisitorHtmlDoc
{
  
	/**
	 * Width in points of the spacer cell that indents a transition row; raised by transitionDelta
	 * before visiting a child transition and lowered after, so the second nested level gets 40pt.
	 * Raises and lowers must stay paired or later rows drift.
	 */
	protected int    transitionIndex           = 0  ;
	protected final int    transitionDelta           = 20 ;
	
	/**
	 * Label written before a transition; null means no label cell is written.
	 */
	protected String prefixToTransition = null ;
	
	/**
	 * Set by visitEvent and read by the transition callbacks to attribute rule and file usage.
	 */
	protected Event currentEvent = null ;

	protected FsmVisitorHtmlDocDetailsEvent(PrintWriter newWriter, Module aModule)
	{
		super(newWriter, aModule);
	}

	/**
	 * Example: transitionIndex 40 gives " width='40pt' ".
	 */
	private String getTransitionIndex()
	{
		return " width='" + transitionIndex + "pt' " ;
	}
	
	private String getTransitionPrefix()
	{
		return prefixToTransition ;
	}

	private void setTransitionPrefix(String prefix)
	{
		this.prefixToTransition = prefix;
	}

	
	private void transitionIndexDecrement()
	{
		transitionIndex = transitionIndex - transitionDelta ;
	}

	private void transitionIndexIncrement()
	{
		transitionIndex = transitionIndex + transitionDelta ;
	}

	/**
	 * Writes one table row per aspect, in order: event name, declaring state link, parameters,
	 * guard, transitions.
	 */
	protected final void visitEvent(Event event)
	{
		currentEvent =  event ;
		
		writeTrOpen();
		
		writeTdOpenForLabel();
		write("event");
		writeTdClose();

		writeTdOpen();
		write(event.getEventName().getString());
		writeTdClose();
	 
		writeTrClose();

		
		writeTrOpen();
		
		writeTdOpenForLabel();
		StatePath statePath = event.getSourceStateVertex().getStatePath(); 
 
		write("declared by state");
		writeTdClose();

		writeTdOpen();
		writeStatePathWithRef(statePath);
		writeTdClose();
 
		writeTrClose();

		writeTrOpen();	
		
		writeTdOpenForLabel();
		write("parameters");
		writeTdClose();

		writeTdOpen();
		visitEventParameters(event) ;
		writeTdClose();

		writeTrClose();

 		
		writeTrOpen();	
		
		writeTdOpenForLabel();
		write("guard");
		writeTdClose();
		writeTdOpen();
		
		visitGuard(event) ;
		
		writeTdClose();

		writeTrClose();

		writeTrOpen();	
		
		writeTdOpenForLabel();
		write("transition");
		writeTdClose();
		writeTdOpen();
		
		 
		// Resets prefix and indentation so no state leaks from the previous event, then lets the
		// transition tree write its rows inside this table before closing it.
		addTable(true, true, "valign='top'")  ;
		setTransitionPrefix(null) ;
		transitionIndex = 0 ;
		event.getTransition().acceptFsmVisitor(this);
		writeln("</table>");
		
		 
		
		writeTdClose() ;
		writeTrClose() ;

		
	}




	/**
	 * Writes "implicit from page" or "void" and stops for those cases. Otherwise each declared
	 * parameter gets a row with its name and the data model path its alias maps to in the state
	 * machine's shortcuts, and each local parameter gets a single-cell row.
	 */
	private void visitEventParameters(Event event)
	{
		EventParameters eventParams  = event.getEventParams() ;
		
		if (eventParams.isImplicitFromPage())
		{
			write("implicit from page");		
			return ;
		}

		if (eventParams.isVoidParameters())
		{
			write("void");
			return ;
		}
		
		addTable(false, true, "valign='top'")  ;

 		Iterator<ParameterName> ite = eventParams.getDeclaredParamsIterator() ;
		
		while (ite.hasNext())
		{
	  	ParameterName pName = ite.next() ;
	  	writeTrOpen();
	  	
	  	writeTdOpenForLabel();
	  	write(pName.getName());
	  	writeTdClose();
	  	
	  	writeTdOpen();
	  	write("&nbsp;(dataModel node -->&nbsp;");
	  	writeTdClose();
	  	
	  	writeTdOpen();
	  	write(module.getFiniteStateMachine().getShortcuts().getPathForAlias(pName).format());
	  	write(")");
	  	writeTdClose();
	  	
	  	writeTrClose() ;
		}
		
		Iterator<ParameterName> localIte = eventParams.getDeclaredLocalParamsIterator() ;
		
		while (localIte.hasNext())
		{
			writeTrOpen();
			
			writeTdOpen();
			write(localIte.next().getName());
			writeTdClose();
			
			writeTrClose();
		}
		
		writeln("</table>");
	}


	/**
	 * Handles a guard sequence or a single in-class guard; any other guard kind writes nothing.
	 * Each rule is recorded against the event before its link is written, so usage is kept even
	 * when the link fails.
	 */
	private void visitGuard(Event event)
	{
		  
		  ValidationGuard guard = event.getValidationGuard()  ;
		  
		  if (guard instanceof ValidationGuardSequence)
		  {
		  	ValidationGuardSequence guardSequence = (ValidationGuardSequence) guard ;
		  	
		  	if (guardSequence.isVoid())
		  	{
		  		write("void");
		  		return ;
		  	}
		  	
		  	addTable(false, true, "valign='top'")  ;
		  	
		  	// Numbers are shown only when the sequence holds more than one guard, e.g. "1.&nbsp;",
		  	// "2.&nbsp;".
		  	int size =  guardSequence.getValidationGuardQty();
		  	// Every element of the sequence is cast to ValidationGuardInClass, so the sequence
		  	// must hold only in-class guards.
		  	int index =0;
		  	
				Iterator<ValidationGuard> ite = guardSequence.getValidationGuardIterator() ;
				
				while(ite.hasNext())
				{
  				index++;
	  				writeTrOpen();
	  	 
	    			writeTdOpen();
	    			
	    			ValidationGuardInClass guardInClass = (ValidationGuardInClass) ite.next() ;
	    			RuleName validationGuardName = guardInClass.getRuleName();
	    			
	    			addToRule(validationGuardName, event) ;
	    			
	    			try
			      {
	    				if (size > 1)
	    				{
	    					write(index + ".&nbsp;") ;
	    				}
	    				writeRuleWithRef(validationGuardName) ;
			      }
	          catch (CannotResolveModuleNameException ex)
	          {
	          	// A rule whose module cannot be resolved is reported through addException, and the
	          	// cell and row are still closed, so the table stays well formed.
	          	addException("error when adding rule name = " + validationGuardName + ". exception=" + ex);
	          }

	    			writeTdClose() ;
	  	  	writeTrClose() ;
	    		}
				write("</table>");
		  }
		  if (guard instanceof ValidationGuardInClass)
		  {
	  		addTable(false, true, "valign='top'")  ;
	  		
	  			writeTrOpen();
	    		writeTdOpen();
	    		RuleName validationGuardName = ((ValidationGuardInClass) guard).getRuleName();
	    		addToRule(validationGuardName, event) ;
	      				      	
	    		try
	        {
	          writeRuleWithRef(validationGuardName) ;
	        }
	        catch (CannotResolveModuleNameException ex)
	        {
	        	addException("error when adding rule name = " + validationGuardName + ". exception=" + ex);
	        }
	    		writeTdClose() ;
	  	  	writeTrClose() ;
	    	write("</table>");
		  }
	}



 
	/**
	 * Writes the action row, then visits the follow-on transition one level deeper with the "then"
	 * label.
	 */
	@Override
  protected void visitTransition_Action(ActionTransition transition)
	{
		addToRule(transition._getActionName(), currentEvent) ;
		
		visitTransitionBeginning() ;
		writeTdOpen(); 
	  	write("Action");
		writeTdClose() ;

		writeTdOpen(); 
		writeRuleWithRef(transition._getActionName()) ;
		writeTdClose() ;

		
		visitTransitionEnd() ;
		
		transitionIndexIncrement();
		setTransitionPrefix("then&nbsp;") ;
		transition.getTransitionAfter().acceptFsmVisitor(this) ;
		transitionIndexDecrement();
	} 
	
	/**
	 * Both branches are visited at the same depth; the prefix is set again before each branch,
	 * because the first branch can change it.
	 */
	@Override
	protected void visitTransition_Condition(ConditionalTransition transition)
	{
		addToRule(transition._getConditionName(), currentEvent) ;

	
		visitTransitionBeginning() ;
		
		writeTdOpen(); 
	  	write("Condition");
		writeTdClose() ; 

		writeTdOpen(); 
		writeRuleWithRef(transition._getConditionName()) ;
		writeTdClose() ;
	
		visitTransitionEnd() ;
		
		transitionIndexIncrement();
	  	setTransitionPrefix("if true,&nbsp;") ; transition.getTransitionIfTrue().acceptFsmVisitor(this) ;
	  	setTransitionPrefix("if false,&nbsp;") ; transition.getTransitionIfFalse().acceptFsmVisitor(this) ; 		
		transitionIndexDecrement();
	}
	

	/**
	 * Terminal transition: links to the target state's anchor and visits no child.
	 */
	@Override
	protected void visitTransition_Constant(ConstantTransition transition)
	{
		 visitTransitionBeginning() ;
		 
		  writeTdOpen(); 
	  	write("go to&nbsp;");
		  writeTdClose() ; 
		    	
		  StatePath path = transition._stateVertexCache.getStatePath() ;

			writeTdOpen(); 
			
			write("<a href=#");
			write(getStateRef(path)) ;
			write(">") ;
			write(path.getPathString()) ;
			write("</a>");
			
			writeTdClose() ;  	

		  visitTransitionEnd() ;
 	}

	/**
	 * Terminal transition; no child and no indentation change.
	 */
	@Override
	protected void visitTransition_CurrentState(CurrentStateTransition transition)
	{


		 visitTransitionBeginning() ;
		 
		  writeTdOpen(); 
	  	write("remains in same state");
		  writeTdClose() ; 
		    	 

		  visitTransitionEnd() ;
 	}


 
	/**
	 * Terminal transition; no child and no indentation change.
	 */
	@Override
	protected void visitTransition_CurrentStateAndPane(CurrentStateAndPaneTransition transition)
	{
		 visitTransitionBeginning() ;
		 
		  writeTdOpen(); 
	  	write("remains in same state and pane");
		  writeTdClose() ; 
		    	 

		  visitTransitionEnd() ;
	}

	/**
	 * Terminal transition; no child and no indentation change.
	 */
	@Override
	protected void visitTransition_CurrentStateChangingContent(CurrentStateChangingContentTransition transition)
	{
		 visitTransitionBeginning() ;
		 
		  writeTdOpen(); 
	  	write("remains in same state (content is changing)");
		  writeTdClose() ; 
		    	 

		  visitTransitionEnd() ;
	}

   
	/**
	 * The dynamic rule name shares a cell with its label; the "if null" branch is visited only
	 * when present.
	 */
	@Override
  protected void visitTransition_Dynamic(DynamicTransition transition)
	{		
		addToRule(transition._getDynamicName(), currentEvent) ;

		visitTransitionBeginning() ;
		
		writeTdOpen(); 
	  	write("(dynamic)&nbsp;");
		writeRuleWithRef(transition._getDynamicName()) ;
		writeTdClose() ;

      
		visitTransitionEnd() ;

		if (transition.getTransitionIfNull() != null)
		{
			transitionIndexIncrement();
			setTransitionPrefix("if null,&nbsp;") ; transition.getTransitionIfNull().acceptFsmVisitor(this) ; 		
			transitionIndexDecrement();
		}
	}




	/**
	 * Records the displayed pane as a file used by the current event, then visits the chained
	 * transition with "then".
	 */
	@Override
  protected void visitTransition_Pane(PaneTransition paneTransition)
	{

		visitTransitionBeginning() ;
		
		writeTdOpen(); 
	  	write("display&nbsp;");
		writeTdClose() ;

		writeTdOpen(); 
		writeFileWithRef(paneTransition._taggedPaneCache) ;
		writeTdClose() ;
		
		addFileUsed(paneTransition._taggedPaneCache, currentEvent) ;
      
  	visitTransitionEnd() ;

  	transitionIndexIncrement();
  	setTransitionPrefix("then&nbsp;") ; paneTransition.getTransitionAfter().acceptFsmVisitor(this) ; 		
		transitionIndexDecrement();
	}

	/**
	 * Opens an outer row and cell holding a one-row inner table, then writes the spacer cell and,
	 * if set, the prefix cell. Callers add their own cells, and visitTransitionEnd must follow to
	 * close these in reverse order.
	 */
	private void visitTransitionBeginning()
	{
		writeTrOpen();
  	writeTdOpen(); addTable(true, false, "") ; writeTrOpen();	  
  	writeTdOpen(getTransitionIndex()); write("&nbsp;") ; writeTdClose() ;

  	if (getTransitionPrefix() != null) {writeTdOpen(); write(getTransitionPrefix()) ; writeTdClose();  }
	}

	/**
	 * Closes the inner row, the inner table, then the outer cell and row opened by
	 * visitTransitionBeginning.
	 */
	private void visitTransitionEnd()
	{
		writeTrClose();
		write("</table>");
  	writeTdClose() ; writeTrClose()  ;
	}

}
