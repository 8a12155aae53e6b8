/*
 * Resolves and checks the event of the first request of a web process. The event is looked up on
 * the current state vertex, and an unknown name fails the request with a FrontEndException. Every
 * event that is found is treated as accepted, so a rejection at this point is a model error.
 */
package com.daldador.core.fsm;

import com.daldador.base.misc.FrontEndException;
import com.daldador.base.misc.InvalidModelException;
import com.daldador.base.misc.OToString;
import com.daldador.core.session.AbstractBuilder;
import com.daldador.core.session.EventStatus;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.build.EBXInternalAPI;

/**
 * Handles the incoming HTTP Request for the initial transition.
 */
//CHECKSTYLE:OFF
@EBXInternalAPI
public final class InitialHttpEventInstance extends HttpEventInstance {
	public InitialHttpEventInstance(EventName anEventName) {
		super(anEventName);
	}

	public void _initialize(AbstractBuilder builder) {
		// Both an Undefined name and a name that the current state does not define end as
		// Event.Undefined, which always leads to the raise in handleUndefinedEvent.
		if (this.eventName == EventName.Undefined) {
			this.event = Event.Undefined;
		} else {
			this.event = builder.getCurrentStateVertex().getEvent(this.eventName);
			if (this.event == null) {
				this.event = Event.Undefined;
			}
		}
		if (this.event == Event.Undefined) {
			handleUndefinedEvent(builder);
		}
	}

	/**
	 * Fatal errors stop the event unless it is one of the two exception events. Ordinary global
	 * errors also stop it, but keep the process on the current state vertex, since there is no
	 * earlier page to go back to.
	 */
	protected boolean checkErrors(AbstractBuilder builder) {
		if (builder.getValidationContext().hasGlobalFatalErrors()
				&& !getEventName().equals(EventName.ExceptionInTransition)
				&& !getEventName().equals(EventName.ExceptionInHttpRequest)) {
			return false;
		}
		if (builder.getValidationContext().hasGlobalErrors()) {
			this.newStateVertex = builder.getCurrentStateVertex();
			return false;
		}
		return true;
	}

	protected void handleUndefinedEvent(AbstractBuilder abuilder) {
		UIBuilder builder = (UIBuilder) abuilder;
		throw new FrontEndException(
				com.valbenia.i18n.UserMessages.get_Failure_024_Request_ParameterBadValue(
						null, "daldadorID", builder.getOptionalRequestParameterValue("daldadorID")),
				"daldadorID", builder.getOptionalRequestParameterValue("daldadorID"),
				"No initial event found for this event id", builder.getRequest());
	}

	public String toString() {
		return new OToString("InitialHttpEvent").appendItem(this.eventName).finish();
	}

	protected void handleRejectedEvent(AbstractBuilder abuilder) {
		throw new InvalidModelException("Web Process in initial state does not reject event "
				+ this.eventName);
	}

	protected EventStatus isEventFoundAndAccepted(AbstractBuilder abstractBuilder) {
		return EventStatus.EventFoundAndAccepted;
	}
}
