/*
 * A state-machine transition that lets a UIHttpResponse write the HTTP response and then hands
 * control to the CurrentStateTransition singleton. The constructor links the response back to this
 * transition, and isInitializationCorrect later checks that link. execute_core runs the response
 * first and the follow-on transition second. Any failure becomes a RuleFatalException labelled
 * with the response class name.
 */
package com.daldador.core.fsm;

import com.daldador.base.misc.OToString;
import com.daldador.base.misc.PreconditionFailure;
import com.daldador.base.misc.TextUtils;
import com.daldador.base.service.ServiceInvocationException;
import com.daldador.boot.VM;
import com.daldador.core.session.AbstractBuilder;
import com.daldador.core.session.PageEmission;
import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.component.UIHttpResponse;

import java.util.List;

//CHECKSTYLE:OFF
public final class HttpResponseTransition extends Transition {
	private final UIHttpResponse httpResponse;

	protected HttpResponseTransition(UIHttpResponse aResponse) {
		super();
		if (aResponse == null) {
			throw new PreconditionFailure("UIHttpResponse must not be null");
		}
		this.httpResponse = aResponse;
		// This is the back link that isInitializationCorrect requires; without it the transition
		// reports itself as not initialized.
		this.httpResponse.setTransition(this);
	}

	/**
	 * Left empty, so FSM visitors pass over this transition without any callback.
	 */
	protected void acceptFsmVisitor(FsmVisitor fsmVisitor) {
	}

	@Override
	public boolean equals(Object x) {
		if (x == this) {
			return true;
		}
		if (!(x instanceof HttpResponseTransition)) {
			return false;
		}
		HttpResponseTransition other = (HttpResponseTransition) x;
		// Equality rests only on the wrapped response, so two transitions over equal responses are
		// interchangeable; hashCode is built from the same single field.
		return other.httpResponse.equals(this.httpResponse);

	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((this.httpResponse == null) ? 0 : this.httpResponse.hashCode());
		return result;

	}

	/**
	 * Failures are relabelled here: a RuleFatalException from a later transition is wrapped again
	 * with this label, so nested failures carry the whole chain of labels.
	 */
	protected void execute_core(AbstractBuilder builder, PageEmission result) throws RuleFatalException {
		debug(builder);
		try {
			this.httpResponse.basic_doResponse(builder);
			getTransitionAfter().execute(builder, result);
		} catch (ServiceInvocationException ex) {
			throw new RuleFatalException(ex, "service invocation failure >> " + getLabel());
		} catch (RuleFatalException ex) {
			throw new RuleFatalException(ex, getLabel());
		} catch (Exception ex) {
			// When the page that emitted the event is obsolete, the builder handles that case and
			// the exception is not rethrown, so execution ends quietly. Otherwise the exception is
			// logged with its stack trace and raised as fatal.
			if (result.isObsolete()) {
				builder.doHandleUIHttpRequestEventEmittedFromObsoletePage();
			} else {
				VM.log.webProcessErrorStackTrace("webProcess transition exception >> " + getLabel(), ex,
						builder);
				throw new RuleFatalException(ex, "webProcess transition exception >> " + getLabel());
			}
		} catch (Throwable t) {
			VM.log.webProcessErrorStackTrace("webProcess transition exception >> " + getLabel(), t, builder);
			throw new RuleFatalException(t, "webProcess transition exception >> " + getLabel());
		}
	}

	private CurrentStateTransition getTransitionAfter() {
		return CurrentStateTransition.getSingleton();
	}

	@Override
	public List<TransitionResult> getAllEnds() {
		return getTransitionAfter().getAllEnds();
	}

	@Override
	protected String getLabel() {
		return "UIHTTPResponse Pane : <" + this.httpResponse.getClass().getName() + ">";
	}

	@Override
	protected boolean isInitializationCorrect() {
		if (this.httpResponse == null) {
			return false;
		}
		if (this.httpResponse.getTransition() == null) {
			return false;
		}
		return true;
	}

	@Override
	protected String prettyPrint(int level) {
		StringBuilder buf = new StringBuilder();
		buf.append(getIndentation(level) + getLabel() + TextUtils.LINE_SEPARATOR);
		return buf.toString();
	}

	@Override
	protected void setupTransition(TransitionCompiler compiler) {
		// Passes false, so the event is marked as not targeting a sub-pane, unlike PaneTransition,
		// which passes its pane's own flag.
		compiler.getEventCompiler().markAndCheckEventForSubPanes(false);
	}

	@Override
	public void toDisplayHtmlString(UIBuilder builder) {
		builder.add_cr().add("=> UIHTTPResponse Class'");
		builder.add(this.httpResponse.getClass().getName());
		builder.add("'");
	}

	@Override
	public String toStringForLog() {
		return new OToString(this).appendItem(this.httpResponse.getClass().getName()).finish();
	}

	@Override
	public String toString() {
		return new OToString(this).appendItem(this.httpResponse.getClass().getName()).finish();
	}
}
