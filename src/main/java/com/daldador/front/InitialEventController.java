/*
 * Starts a new user session on an activation. The main parameter either gives an activation id
 * with an optional event as "id:event", or is absent. When absent, the activation comes from the
 * configuration request parameter or from FrontServlet's default, and the event is InitialDefault.
 * parseMainParameter then resolves the activation dataset in the FSM home, reports each failure
 * and returns false. executeIncludedRequest first tries to answer with the new UI page when the
 * license, repository and request allow it, and otherwise falls back to the superclass handling.
 */
package com.daldador.front;

import com.daldador.adaptation.AdaptationReference;
import com.daldador.adaptation.CfRepository;
import com.daldador.adaptation.UnavailableContentError;
import com.daldador.base.misc.StringUtils;
import com.daldador.boot.VM;
import com.daldador.core.fsm.EventName;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.i18n.UserMessages;
import com.valbenia.ui.ManagerRescue;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

final class InitialEventController extends NewUserSessionController
{

    /**
     * Set by either parse method and returned by getEventName; null if neither has run.
     */
    protected EventName eventName;

    /** This class cannot be accessed outside of this package. */
    protected InitialEventController()
    {
    }

    @Override
    public void executeIncludedRequest(final HttpServletRequest aRequest,
                                       final HttpServletResponse aResponse)
    {
        if(mayRedirectToNewUI(aRequest)){
            // Rescue mode is derived from activationId, so parsing must already have set it.
            final boolean isRescueMode = ManagerRescue.isRescue(activationId);
            final InitialNewUIPage page = new InitialNewUIPage(aRequest, VM.getDefaultRepository(),
                    isRescueMode);
            try
            {
                // When doResponse returns false, no response was sent here and the request falls
                // through to the superclass.
                if(page.doResponse(aResponse)){
                    return;
                }
            }
            catch (final IOException e)
            {
                // Reported with a null session because this controller has not created one yet.
                VM.dispatch.report02XCaughtThrowableFromDispatch(getClass(), null, e, aRequest, aResponse);
                return;
            }
        }
        super.executeIncludedRequest(aRequest, aResponse);
    }

    @Override
    public EventName getEventName()
    {
        return eventName;
    }

    @Override
    protected boolean parseMainParameter(final String aMainParam,
                                         final HttpServletRequest aRequest,
                                         final HttpServletResponse aResponse)
    {
        if (aMainParam!=null)
        {
            // A non-null main parameter is handled by the superclass parsing.
            return super.parseMainParameter(aMainParam
                                            ,aRequest
                                            ,aResponse);
        }
        else
        {
            // 1. initial loading
            // we will start by a InitialDefault request:
            eventName=EventName.InitialDefault;
            // we check a configuration param
            String config=aRequest.getParameter("configuration");
            AdaptationReference activationReference;
            if (config==null)
            {
                // The default is the portal only when the license is valid, the portal dataset
                // exists and its module resolves; otherwise it is the manager.
                activationReference=FrontServlet.getDefaultActivationReference();
            }
            else
            {
                activationReference=AdaptationReference.forPersistentName(config);
            }

            activationId=activationReference.getStringName();
            // A rescue activation skips the home lookup, and checkRescueActivationEnabled decides
            // the result.
            if (ManagerRescue.isRescue(activationId))
            {
                return checkRescueActivationEnabled(aRequest
                                                    ,aResponse);
            }

            DspDataspace home=findFSMActivationHome(aRequest
                                                    ,aResponse);
            if (home==null)
            {
                return false;
            }

            try
            {
                // A dataset that cannot be compiled is reported as failure 012; a missing dataset
                // is reported as failure 011 below.
                activation=home.lookupDataset(activationReference);
            }
            catch (UnavailableContentError ex)
            {
                VM.dispatch.reportActivationFailure(UserMessages.get_Failure_012_Activation_CompilationProblem(ex
                                                                                                               ,activationReference.getStringName())
                                                    ,aRequest
                                                    ,aResponse);

                return false;
            }

            if (activation==null)
            {
                VM.dispatch.reportActivationFailure(UserMessages.get_Failure_011_Activation_NotFound(null
                                                    ,activationReference.getStringName())
                                                    ,aRequest
                                                    ,aResponse);

                return false;
            }
            return true;
        }
    }


    @Override
    public void parseMainParameterWithoutControllerPrefix(final String subMain)
    {
        // Splits at the first colon. For "home:ev", eventName becomes EventName.resolve("ev") and
        // activationId becomes "home". For "home", eventName is InitialDefault and activationId is
        // "home".
        final int sepPosition=subMain.indexOf(":");
        if (sepPosition==-1)
        {
            // specify event is not necessary
            eventName=EventName.InitialDefault;
            activationId=subMain;
        }
        else
        {
            eventName=EventName.resolve(subMain.substring(sepPosition+1));
            // could be any activation
            activationId=subMain.substring(0,sepPosition);
        }
    }




    /**
     * Returns true only when the license is valid and the repository exists outside the
     * installation wizard. The login must also not be hybrid, and the request must not be a
     * workspace frame sub-session with a non-empty ebx-interaction.
     */
    private boolean mayRedirectToNewUI(final HttpServletRequest req)
    {
        // check valid license
        if (!VM.productLicenseManager.isValid())
        {
            return false;
        }
        // check valid repository
        final CfRepository defaultRepositoryOrNull=VM.getDefaultRepositoryOrNull();
        if(defaultRepositoryOrNull==null || defaultRepositoryOrNull.isInstallationWizard()){
            return false;
        }
        // if not hybrid login AND we can display interaction
        if (!HybridUtils.isHybridLogin(req))
        {
            // Redirects unless daldadorWorkspaceFrameSubSession is "true" and ebx-interaction is
            // non-empty at the same time.
            if (!"true".equalsIgnoreCase(req.getParameter("daldadorWorkspaceFrameSubSession"))
                    || StringUtils.isEmpty(req.getParameter("ebx-interaction")))
            {
                // not a D3 sub session
                return true;
            }
        }
        return false;
    }
}
