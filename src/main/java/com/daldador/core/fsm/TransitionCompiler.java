/*
 * Compiler context for one transition. It is built from an event compiler, an event-filter
 * compiler, or a parent transition compiler for nested transitions, and it takes the state vertex
 * of whichever one it came from. It keeps the event compiler when built from an event or a parent
 * transition, and the filter when built from a filter; the other field stays null. Transitions use
 * it to register panes in the FSM and to report compilation errors.
 */
package com.daldador.core.fsm;

import com.daldador.base.repository.ModuleException;
import com.daldador.base.validation.OCompilationError;
import com.daldador.base.validation.TaggedPaneCompiler;
import com.daldador.core.ui.PaneName;
import com.daldador.core.ui.TaggedPane;
import com.valbenia.i18n.CompilationMessages;

final class TransitionCompiler extends StateCompiler
{

	protected final Transition            transition;

	private final EventCompiler           eventCompiler;

	protected final AbstractEventFilter   filter;

	protected TransitionCompiler(EventCompiler anEventCompiler, Transition aTransition)
	{
		super(anEventCompiler, anEventCompiler.stateVertex);
		this.eventCompiler    = anEventCompiler;
		this.transition       = aTransition;
		this.filter           = null;

	}

	protected TransitionCompiler(EventFilterCompiler aParentCompiler, Transition aTransition)
	{
		super(aParentCompiler, aParentCompiler.stateVertex);
		this.filter       = aParentCompiler.filter;
		this.transition   = aTransition;
		// Under a filter no event is being compiled, so getEvent returns null for this compiler.
		this.eventCompiler= null;
	}

	protected TransitionCompiler(TransitionCompiler aParentCompiler, Transition aTransition)
	{
		super(aParentCompiler, aParentCompiler.stateVertex);
		// Nested transitions share the parent's event compiler, so getEvent still reaches the
		// event that started the chain.
		this.eventCompiler= aParentCompiler.eventCompiler;
		this.transition   = aTransition;
		this.filter       = null;

	}

	protected EventCompiler getEventCompiler()
	{
		return this.eventCompiler;
	}

	protected Event getEvent()
	{
		if (this.eventCompiler == null)
			return null;
		else
			return this.eventCompiler.event;
	}

	/**
	 * Add the pane to the FSM if it doesn't exist yet and set it up.
	 */
	protected TaggedPane setupTaggedPane(PaneName aPaneName,Transition paneOwner) throws OCompilationError
	{
		TaggedPane pane = null;

		try
		{
			pane = this.fsm.addPaneIfNotExist(aPaneName);
		}
		catch (ModuleException ex)
		{
			// A module failure becomes a compilation error that names the pane.
			throw new OCompilationError(CompilationMessages.get_Fsm_PaneFailure(ex,aPaneName));
		}

		// The pane is set up on every call, with a compiler chained to this transition's context.
		pane.setup(new TaggedPaneCompiler(this, pane));

		return pane;
	}

	/**
	 * Add a compilation error if the event is not dispatched in a single thread.
	 */
	@Deprecated
	protected void checkIsDispatchedInSingleThread()
	{
		// Precondition: this compiler must come from an event or transition compiler, because
		// getEvent returns null under a filter.
		if ((this.getEvent().getEventName().isDispatchedInSingleThread()))
		{
			return;
		}
		else
		{
			this.addSpecificCompilationError("Event [" + this.getEvent().getEventName().getString() + "]: such event may not call this type of transition: [" + this.transition + "].");
		}
	}
}
