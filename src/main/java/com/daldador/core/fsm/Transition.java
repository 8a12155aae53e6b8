/*
 * Base for FSM transitions. Subclasses supply the label, end points, pretty printing, setup and
 * core execution, and this class adds the shared steps around them. Setup wraps the event's
 * compiler in a TransitionCompiler bound to this transition before handing it to setupTransition.
 * Execution first checks whether the emitting page is obsolete and, unless the event displays a
 * resource, sends it to the builder's obsolete-page handler instead of running execute_core.
 */
package com.daldador.core.fsm;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.validation.CompilableObject;
import com.daldador.base.validation.OCompilationError;
import com.daldador.boot.VM;
import com.daldador.core.session.AbstractBuilder;
import com.daldador.core.session.PageEmission;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.build.EBXInternalAPI;

import java.util.List;

/**
 * Transition of the state machine, executed on an event.
 *
 *
 */
@EBXInternalAPI
public abstract class Transition implements CompilableObject
{
	protected static final String Indentation="\t";

	protected boolean initNotCorrect = false;

	/**
	 * Accept a visitor on the transition - let the visitor do its work - conform to Gof pattern Visitor.
	 */
	protected abstract void acceptFsmVisitor(FsmVisitor fsmVisitor);

	protected final void debug(AbstractBuilder builder)
	{
		// The debug check avoids building the label, or concatenating the extra message, when FSM
		// debugging is off.
		if (VM.log.fsmIsDebug())
			VM.log.fsmDebugTransition(this.getLabel(), builder);
	}

	protected final void debug(AbstractBuilder builder, String extraMsg)
	{
		if (VM.log.fsmIsDebug())
			VM.log.fsmDebugTransition(this.getLabel()+extraMsg, builder);
	}

	protected final void execute(AbstractBuilder builder, PageEmission result)
	{
		// execute_core runs only when the page is current or the incoming event's name is a
		// display-resource event. Otherwise the transition's own logic is skipped entirely.
		if ((result.isObsolete()) && (!builder.getIncomingEvent().getEventName().isDisplayResource()))
		{
			builder.doHandleUIHttpRequestEventEmittedFromObsoletePage();
		}
		else
		{
			this.execute_core(builder, result);
		}

	}

	protected abstract void execute_core(AbstractBuilder builder, PageEmission result) throws RuleFatalException;

	/**
	 * Direct end points of the transition.
	 */
	public abstract List<TransitionResult> getAllEnds();

	protected final String getIndentation(int level)
	{
		StringBuilder buf = new StringBuilder();

		// Each level adds one tab: level 2 gives two tabs, and level 0 or below gives an empty
		// string.
		for (int i = 0; i < level; i++)
		{
			buf.append(Indentation);
		}

		return buf.toString();
	}

	protected abstract String getLabel();

	protected abstract boolean isInitializationCorrect();

	/**
	 * PrettyPrinter for the transition state machine structures.
	 */
	protected final String prettyPrint()
	{
		return this.prettyPrint(0);
	}

	protected abstract String prettyPrint(int level);

	protected final void setInitializationNotCorrect()
	{
		initNotCorrect = true;
	}

	protected final void setup(EventCompiler compiler) throws OCompilationError
	{
		// Each setup call creates a fresh TransitionCompiler, so nested transitions receive a
		// compiler chained to this one.
		this.setupTransition(new TransitionCompiler(compiler, this));
	}

	protected abstract void setupTransition(TransitionCompiler compiler);

	public abstract void toDisplayHtmlString(UIBuilder uiBuilder);

	public final PageEmission retrievePageEmissionFromHistory(String pageIndexInFsmHistory, AbstractBuilder builder)
	{
		// An index that StringUtils reports as empty yields null without consulting the FSM
		// history.
		if (StringUtils.isEmpty(pageIndexInFsmHistory)) return null;

		return builder.getFSM().getPageFromHistory(pageIndexInFsmHistory);
	}

}
