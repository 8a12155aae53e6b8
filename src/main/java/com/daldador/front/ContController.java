/*
 * Handles a request that continues an existing user session. It looks up the session for the
 * request and, if there is none or the logged-in user is no longer defined in the repository
 * directory, it takes the timeout path. Otherwise it dispatches the request to the session. The
 * timeout path uses the activation id that parseMainParameterWithoutControllerPrefix stored in
 * activationId. Any throwable is reported through the dispatcher instead of being propagated.
 */
package com.daldador.front;

import com.daldador.boot.VM;
import com.daldador.core.session.UserSession;
import com.daldador.core.session.UserSessionsHolder;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.instance.Repository;
import com.valbenia.service.UserReference;
import com.valbenia.service.directory.DirectoryHandler;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

final class ContController extends UserSessionController
{

    @Override
    public void executeIncludedRequest(final HttpServletRequest aRequest,
                                       final HttpServletResponse aResponse)
    {
        // Declared outside the try so the catch can pass the session, possibly still null, to the
        // report.
        UserSession userSession = null;
        try
        {
            userSession = UserSessionsHolder.retrieveUserSession(aRequest);
            if (userSession==null)
            {
                executeRequestWhenTimeout(aRequest,aResponse);
                return;
            }

            // The directory check applies only to logged-in sessions; a session without a
            // logged-in user is dispatched directly.
            if (userSession.getSession().isUserLoggedIn())
            {
                UserReference userReference=userSession.getSession().getUserReference();
                Repository repository=userSession.getRepository();
                DirectoryHandler directory=DirectoryHandler.getInstance(repository);
                if (!directory.isUserDefined(userReference))
                {
                    VM.log.kernelWarn("User ["+userReference.format()+"] seems to have been removed from directory.");
                    executeRequestWhenTimeout(aRequest,aResponse);
                    return;
                }
            }

            userSession.dispatchNotInitialRequest(aRequest,aResponse);
            // Runs after dispatch, so a session that the request finished is invalidated before
            // the response completes.
            userSession.invalidateSessionIfFinished();
        }
        catch (Throwable t)
        {
            VM.dispatch.report02XCaughtThrowableFromDispatch(getClass(),userSession,t,aRequest,aResponse);
        }
    }

    private void executeRequestWhenTimeout(
            final HttpServletRequest aRequest,
            final HttpServletResponse aResponse)
    {
        DspDataspace home=findFSMActivationHome(aRequest,aResponse);
        // When no activation home is found, nothing more is done here.
        if (home==null)
        {
            return;
        }
        // The timeout is handled by a fresh InitTimeOutController that receives this controller's
        // activationId and the home found above.
        InitTimeOutController timeOutController=new InitTimeOutController();
        timeOutController.executeTimeOut(activationId,home,aRequest,aResponse);
    }


    @Override
    public void parseMainParameterWithoutControllerPrefix(String subMainParam)
    {
        activationId=VM.dispatch.parseActivationId(subMainParam);
    }

}
