/*
 * Starts a new user session for the activation that UserSessionController resolved, and hands it
 * the first request along with the event from getEventName. The HTTP session is created if absent
 * and locked while the user session is registered, so concurrent requests on one HTTP session do
 * not register it twice. Compile errors in the module or in its state machine end the request with
 * an activation failure before dispatch. Any throwable is reported together with whatever user
 * session was registered.
 */
package com.daldador.front;

import com.daldador.base.misc.PreconditionFailure;
import com.daldador.base.text.UserMessage;
import com.daldador.boot.VM;
import com.daldador.core.fsm.EventName;
import com.daldador.core.session.UserSession;
import com.daldador.core.session.UserSessionsHolder;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 *
 * Controller starting a new user session on a Finite State Machine.
 *
 */
public abstract class NewUserSessionController extends UserSessionController
{

    /**
     * Registers a new user session for the activation and dispatches the initial request to it.
     */
    @Override
    public void executeIncludedRequest(HttpServletRequest aRequest, HttpServletResponse aResponse)
    {
        // The activation is set by parseMainParameter in executeRequest before the forward reaches
        // this method, and a user session cannot be registered without it.
        if (this.activation == null)
        {
            throw new PreconditionFailure("Activation must not be null");
        }

        // lock http session not to register twice the user session
        HttpSession httpSession = aRequest.getSession(true);
        synchronized (httpSession)
        {
            // Declared outside the try so the catch can pass it to the report; it stays null if
            // registration itself throws.
            UserSession userSession = null;
            try
            {
                userSession = UserSessionsHolder.registerNewUserSession(this.activation, aRequest, httpSession);
                
                com.daldador.base.repository.Module module = userSession.getModule();
                if(module.getCompiler().hasErrors())
                {
                    VM.dispatch.reportActivationFailure(UserMessage.createError("Module compilation issue, see log for more information."), aRequest, aResponse);
                    return;
                }
                
                if(module.getFiniteStateMachine().getFsmCompiler().hasErrors())
                {
                    VM.dispatch.reportActivationFailure(UserMessage.createError("FSM compilation issue, see log for more information."), aRequest, aResponse);
                    return;
                }
                
                // Runs only after both compile checks pass, so the state machine never starts on a
                // module or FSM that has errors.
                userSession.dispatchInitialRequest(aRequest, aResponse, getEventName());

                userSession.invalidateSessionIfFinished();
            }
            catch (Throwable t)
            {
                VM.dispatch.report02XCaughtThrowableFromDispatch(getClass(), userSession, t, aRequest, aResponse);
            }
        }
    }

    /**
     * @return the event starting the FSM
     */
    public abstract EventName getEventName();

}
