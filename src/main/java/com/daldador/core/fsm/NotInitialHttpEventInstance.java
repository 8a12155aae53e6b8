/*
 * Resolves and checks an event sent from a page that the process has already emitted. After the
 * shared initialization, the CSRFToken request parameter is used as a page id to find the origin
 * page in the FSM history. checkErrors and isEventFoundAndAccepted then use that page, or the
 * current state and pane, as the place to stay when validation fails or the event is rejected.
 * Unknown and rejected events are reported as malformed requests rather than thrown.
 */
package com.daldador.core.fsm;

import com.daldador.base.misc.FrontEndException;
import com.daldador.base.misc.OToString;
import com.daldador.base.text.UserMessageRef;
import com.daldador.base.validation.ValidationContext;
import com.daldador.base.validation.ValueWrapper;
import com.daldador.boot.VM;
import com.daldador.core.session.AbstractBuilder;
import com.daldador.core.session.EventStatus;
import com.daldador.core.session.PageEmission;
import com.daldador.core.ui.TaggedPane;
import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.component.UIComponentChangingValue;
import com.daldador.core.ui.component.UIComponentOnOneAspect;

import java.util.List;

/**
 * Handles the incoming HTTP Request for a non-initial transition.
 */
//CHECKSTYLE:OFF
public final class NotInitialHttpEventInstance extends HttpEventInstance {
    /**
     * Starts as UndefinedPageEmission and stays so when the page id is missing or is not found in
     * the history.
     */
    protected PageEmission originPage;

    public NotInitialHttpEventInstance(EventName anEventName) {
        super(anEventName);
        this.originPage = PageEmission.UndefinedPageEmission;
    }

    public void _initialize(AbstractBuilder builder) {
        super._initialize(builder);
        // This must run after super._initialize. The cast requires the builder to be a UIBuilder.
        identifyOriginPage((UIBuilder) builder);
    }

    /*
     * Returns false if the event must not be executed because of errors
     */
    protected boolean checkErrors(AbstractBuilder builder) {
        ValidationContext validationContext = builder.getValidationContext();
        if (validationContext.hasGlobalFatalErrors()
                && !getEventName().equals(EventName.ExceptionInTransition)
                && !getEventName().equals(EventName.ExceptionInHttpRequest)) {
            return false;
        }

        // During ajax prevalidation only the components listed in the request are checked. Global
        // errors are not consulted in this branch, so an error elsewhere does not stop the event.
        if (validationContext.isAjaxPrevalidation()) {
            List<UIComponentChangingValue> prevalidatedComponentFromRequest = event.getEventParams()
                    .getPrevalidatedComponentFromRequest();
            for (UIComponentOnOneAspect component : prevalidatedComponentFromRequest) {
                ValueWrapper vw = builder.getValueWrapper(component);
                if (vw.hasErrors()) {
                    // The process stays on the page the request came from, keeping both its state
                    // vertex and its pane.
                    this.newStateVertex = getOriginPage().getStateVertex();
                    this.newPane = getOriginPage().getPane();
                    return false;
                }
            }
            return true;
        }
        if (validationContext.hasGlobalErrors()) {
            this.newStateVertex = getOriginPage().getStateVertex();
            this.newPane = getOriginPage().getPane();
            return false;
        }
        return true;
    }

    public PageEmission getOriginPage() {
        return this.originPage;
    }

    protected void handleUndefinedEvent(AbstractBuilder abuilder) {
        UIBuilder builder = (UIBuilder) abuilder;
        UserMessageRef ref = com.valbenia.i18n.UserMessages
                .get_Failure_022_Request_Unknown(null);
        builder.doNotifyMalformedRequest(ref, "requestID", this.eventName.getString(),
                "User event '" + this.eventName
                + "' unknown");
    }

    protected void identifyOriginPage(UIBuilder builder) {
        String paneId = builder.getOptionalRequestParameterValue("CSRFToken");
        // An empty parameter is treated the same as a missing one.
        if (paneId == null || paneId.length() == 0) {
            // a missing page id is reported only for events checked against obsolete pages
            EventName eventName = builder.getIncomingEvent().getEventName();
            if (eventName.isCheckCalledFromObsoletePage()) {
                UserMessageRef ref = com.valbenia.i18n.UserMessages
                        .get_Failure_024_Request_ParameterBadValue(null, "CSRFToken", paneId);
                VM.dispatch.reportFrontEndException(new FrontEndException(ref, "CSRFToken", paneId,
                        "null value forbidden", builder.getRequest()), builder);
            }
        } else {
            // The page is looked up by the token value. No match yields UndefinedPageEmission,
            // which is reported as an unknown page origin. Both problems are passed to the
            // dispatcher rather than thrown, so initialization continues.
            this.originPage = builder.getFSM().getPageFromHistory(paneId);
            if (this.originPage == PageEmission.UndefinedPageEmission) {
                UserMessageRef ref = com.valbenia.i18n.UserMessages
                        .get_Failure_024_Request_ParameterBadValue(null, "CSRFToken", paneId);
                VM.dispatch.reportFrontEndException(new FrontEndException(ref, "CSRFToken", paneId,
                        "unknown page origin", builder.getRequest()), builder);
            }
        }

    }

    public String toString() {
        return new OToString("HttpEvent").appendItem(this.eventName).finish();
    }

    protected void handleRejectedEvent(AbstractBuilder abuilder) {
        UIBuilder builder = (UIBuilder) abuilder;
        UserMessageRef ref = com.valbenia.i18n.UserMessages
                .get_Failure_023_Request_Rejected(null);
        builder.doNotifyMalformedRequest(ref, "requestID", this.eventName.getString(),
            "User event '" + this.eventName
                + "' rejected (defined by "
                + this.event.getSourceStateVertex().getDisplayForLog() + ")");
    }

    protected EventStatus isEventFoundAndAccepted(AbstractBuilder abstractBuilder) {
        UIBuilder builder = (UIBuilder) abstractBuilder;
        // With global errors the event is not looked up at all: the process stays on the current
        // state and the result is EventNotFound.
        if (builder.getValidationContext().hasGlobalErrors()) {
            this.newStateVertex = abstractBuilder.getCurrentStateVertex();
            if (abstractBuilder.getIncomingEvent().getOriginPage() != null) {
                this.newPane = abstractBuilder.getIncomingEvent().getOriginPage().getPane();
            }
            // The origin page's pane is preferred, and the current pane is used when that leaves
            // the pane Undefined. If getOriginPage returns null, newPane keeps whatever value it
            // held before this check.
            if (this.newPane == TaggedPane.Undefined) {
                this.newPane = abstractBuilder.getCurrentPane();
            }
            return EventStatus.EventNotFound;
        }
        // A rejected event adds an error message and a log entry, stays put in the same way, and
        // returns EventFoundAndRejected.
        if (!isAccepted(builder.getCurrentStateVertex())) {
            addRequestRejectedErrorMessage(builder, this.eventName.getString());
            builder.addToLogFsmNotAcceptedEvent();
            this.newStateVertex = abstractBuilder.getCurrentStateVertex();
            if (abstractBuilder.getIncomingEvent().getOriginPage() != null) {
                this.newPane = abstractBuilder.getIncomingEvent().getOriginPage().getPane();

            }
            if (this.newPane == TaggedPane.Undefined) {
                this.newPane = abstractBuilder.getCurrentPane();
            }
            return EventStatus.EventFoundAndRejected;
        }
        return EventStatus.EventFoundAndAccepted;
    }
}
