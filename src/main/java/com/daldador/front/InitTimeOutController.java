/*
 * Handles a request that arrives after its user session is gone. ContController creates it and
 * calls executeTimeOut, which stores the activation id and dataset and then runs
 * executeIncludedRequest. Both routine entry points throw, because this controller is only used
 * through executeTimeOut. If the request's requestID resolves to an event that is not dispatched
 * in a single thread, a void or timeout response is written. Otherwise the request carries on as a
 * new-session request through the superclass.
 */
package com.daldador.front;

import com.daldador.adaptation.AdaptationReference;
import com.daldador.base.misc.ShouldNotBeCalledException;
import com.daldador.boot.VM;
import com.daldador.core.fsm.EventName;
import com.daldador.core.ui.component.UIHTTPResponseTimeOut;
import com.daldador.core.ui.component.UIHTTPResponseVoid;
import com.valbenia.cce.cache.dataspace.DspDataspace;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

final class InitTimeOutController extends NewUserSessionController
{

    @Override
    public void executeRequest(final String aMainParam,
                               final HttpServletRequest aRequest,
                               final HttpServletResponse aResponse,
                               final FrontServlet aServlet)
    {
        // should never be called, only indirectly
        throw new ShouldNotBeCalledException("Called only indirectly");
    }

    public void executeTimeOut(final String anActivationId,
                               final DspDataspace home,
                               final HttpServletRequest aRequest,
                               final HttpServletResponse aResponse)
    {
        activationId=anActivationId;
        // activationId and activation are both set before executeIncludedRequest runs, so the
        // inherited handling sees this activation.
        activation=home.lookupDataset(AdaptationReference.forPersistentName(activationId));
        executeIncludedRequest(aRequest,aResponse);
    }

    @Override
    public EventName getEventName()
    {
        return EventName.InitialTimeOut;
    }

    @Override
    public void parseMainParameterWithoutControllerPrefix(final String subMain)
    {
        // should never be called, only indirectly
        throw new ShouldNotBeCalledException("");
    }

    @Override
    public void executeIncludedRequest(final HttpServletRequest aRequest,
                                       final HttpServletResponse aResponse)
    {
        boolean isTimeoutOnMultiThreadRequest=false;
        try
        {
            final Dispatcher dispatch=VM.dispatch;
            final String reqID=aRequest.getParameter("requestID");
            final EventName eventName=EventName.resolve(reqID);
            // A request without requestID gives false here and goes on as a normal request. So
            // does a requestID whose event is dispatched in a single thread.
            isTimeoutOnMultiThreadRequest=reqID!=null&&!eventName.isDispatchedInSingleThread();
            if (isTimeoutOnMultiThreadRequest)
            {
                // the timeout occurred on a request in multithread mode.
                VM.log.frontEndDebug("Dispatch timeout on request ["+reqID+"].",aRequest);

                // Keep-alive pings get an empty response and not the timeout page.
                if (EventName.AjaxKeepSessionAlive.equals(eventName))
                {
                    final UIHTTPResponseVoid responseVoid=new UIHTTPResponseVoid();
                    responseVoid.execute(aRequest,aResponse);
                    return;
                }

                // Resource includes in a pane also get an empty response.
                if (EventName.IncludeResourceInPane.equals(eventName))
                {
                    // reply with an empty response
                    final UIHTTPResponseVoid responseVoid=new UIHTTPResponseVoid();
                    responseVoid.execute(aRequest,aResponse);
                    return;
                }

                // Any other multithread event gets the timeout response.
                final UIHTTPResponseTimeOut responseTimeout=new UIHTTPResponseTimeOut();
                responseTimeout.execute(aRequest,aResponse);
                return;

            }
        }
        catch (Exception anException)
        {
            // ignore any exception
        }

        // Reached when there is no requestID, when the event is single-threaded, or when the check
        // above threw, since those exceptions are swallowed.
        super.executeIncludedRequest(aRequest,aResponse);
        // otherwise, continues execution as a normal request
    }
}
