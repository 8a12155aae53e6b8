package com.daldador.front;

import com.daldador.adaptation.AdaptationReference;
import com.daldador.adaptation.CfRepository;
import com.daldador.adaptation.CfRepositoryEnvelope;
import com.daldador.adaptation.UnavailableContentError;
import com.daldador.boot.InvalidLicenseException;
import com.daldador.boot.VM;
import com.valbenia.cce.cache.dataset.DstBridge;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.cce.cache.store.virtual.CfpVirtualRepositoryHelper;
import com.valbenia.i18n.UserMessages;
import com.valbenia.ui.ManagerHomeSpec;
import com.valbenia.ui.ManagerRescue;
import com.valbenia.ui.ModuleNotFoundException;

import java.io.IOException;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 *
 * Functionality and shared logic for DST controllers.
 *
 */
public abstract class UserSessionController extends OHttpController
{
    /** String identifying activation for this http request. */
    protected String activationId;

    /** Activation dataset resolved for this http request. */
    protected DstDataset activation;

    public abstract void executeIncludedRequest(
        HttpServletRequest aRequest,
        HttpServletResponse aResponse)
        throws ServletException, IOException;

    @Override
    public void executeRequest(
        String aMainParam,
        HttpServletRequest aRequest,
        HttpServletResponse aResponse,
        FrontServlet aServlet)
    {
        // On failure the problem has already been reported, so nothing more is written.
        boolean success = parseMainParameter(aMainParam, aRequest, aResponse);

        if (!success)
        {
            return;
        }

        final String webAppName;
        try
        {
            // activation is non-null here: parseMainParameter returns true only after setting it.
            webAppName = DstBridge.getWebApplicationName(this.activation);
        }
        catch (ModuleNotFoundException e)
        {
            VM.dispatch.reportProblem(null, "No module found for adaptation [" + this.activation.getReference().getStringName() + "]. See log errors. Original exception: " + e, null, aRequest, aResponse);
            return;
        }

        // Also stores this controller and the servlet context as request attributes for
        // WebProcessServlet.
        RequestDispatcher wpServlet = prepareForward(webAppName, aRequest, aResponse, aServlet);

        if (wpServlet == null)
        {
            return;
        }
        try
        {
            // WebProcessServlet in the target application calls back executeIncludedRequest on
            // this same controller.
            wpServlet.forward(aRequest, aResponse);
        }
        catch (IOException ex)
        {
            VM.dispatch.reportProblem(null, "exception in forward", ex, aRequest, aResponse);
        }
        catch (ServletException ex)
        {
            // getRootCause can be null when the exception wraps nothing.
            VM.dispatch.reportProblem(null, "In forward, ServletException[" + ex.getMessage() + "], root cause: ", ex.getRootCause(), aRequest, aResponse);
        }
    }

    /**
     * Returns the dataspace in which the activation is looked up. Falls back to the installation wizard repository
     * when the repository is not installed, the license is invalid or the product license is not valid.
     *
     * @param aRequest
     *          used to report a problem if the repository is not ready.
     * @param aResponse
     *          used to report a problem if the repository is not ready.
     * @return
     *     the dataspace, or null if the repository is not ready; the problem has then already been reported.
     *
     */
    final protected DspDataspace findFSMActivationHome(
        HttpServletRequest aRequest,
        HttpServletResponse aResponse)
    {
        final CfRepositoryEnvelope defaultRepositoryEnvelope = VM.getDefaultRepositoryEnvelope();
        if (defaultRepositoryEnvelope.isRepositoryNotYetInstalled())
        {
            final boolean performedInstallation = defaultRepositoryEnvelope.initializeDefaultRepositoryByInstallingItIfPropertiesSpecified();

            // After a successful installation the checks are run again on the now-installed
            // repository.
            if(performedInstallation)
            {
                // recursively call the method, now that the repository is installed
                return findFSMActivationHome(aRequest, aResponse);
            }

            // Without installation properties the installation wizard repository is served.
            return CfpVirtualRepositoryHelper.createRepositoryForInstallationWizard();
        }

        final CfRepository defaultRepository = defaultRepositoryEnvelope.getDefaultRepository();

        try
        {
            // the repository may not be reachable; the problem is reported and null returned
            defaultRepository.checkRepositoryIsReady();
        }
        catch (InvalidLicenseException ex)
        {
            // This catch must stay ahead of the generic Exception catch, so an invalid license
            // leads to the wizard rather than a connection failure.
            return CfpVirtualRepositoryHelper.createRepositoryForInstallationWizard();
        }
        catch (Exception ex)
        {
            VM.dispatch.basicReportProblem(UserMessages.get_Failure_003_ConnectionException(ex), null, ex, aRequest, aResponse);
            // Null tells parseMainParameter that the problem has already been reported.
            return null;
        }

        DspDataspace home = null;

        if(VM.productLicenseManager.isValid())
        {
            home = defaultRepository.lookupHome(ManagerHomeSpec.BRANCH);
        }
        else
        {
            // fall back to the installation wizard repository
            home = CfpVirtualRepositoryHelper.createRepositoryForInstallationWizard();
        }
        return home;
    }

    protected final RequestDispatcher prepareForward(
        String webAppName,
        HttpServletRequest aRequest,
        HttpServletResponse aResponse,
        FrontServlet aServlet)
    {
        ServletContext thisContext = aServlet.getServletContext();
        // Each web application is looked up by the context path "/" + webAppName.
        ServletContext targetContext = thisContext.getContext("/" + webAppName);

        if (targetContext == null)
        {
            VM.dispatch.reportProblem(null, "Web application [" + webAppName + "] not found for activation [" + this.activation + "] because ServletContext.getContext(/"
                 + webAppName + ") returns null.", null, aRequest, aResponse);
            return null;
        }
        // The target application must declare a servlet under exactly this name.
        final RequestDispatcher wpServlet = targetContext.getNamedDispatcher("WebProcessServlet");

        if (wpServlet == null)
        {
            VM.dispatch.reportProblem(null, "Unknown Servlet [WebProcessServlet] in [" + webAppName + "].", null, aRequest, aResponse);
            return null;
        }
        // Both keys must match the constants in WebProcessServlet; RestForwardController also
        // reads the servlet context.
        aRequest.setAttribute("com.daldador.controller", this);
        aRequest.setAttribute("com.daldador.servletContext", thisContext);
        return wpServlet;
    }

    /**
     * Gets the mainParameter parameter and searches the host repository to find the activation.
     *
     * @return
     *     returns false if some errors are found. This means it's not possible to execute
     *     this request.
     */
    protected boolean parseMainParameter(
        String aMainParam,
        HttpServletRequest aRequest,
        HttpServletResponse aResponse)
    {
        // Only enforced when assertions are enabled.
        assert (aMainParam != null && aMainParam.length() > 0) : "Invalid main id";

        boolean success = true;

        // The first character is the controller prefix. For example, "Xabc" leaves "abc".
        String subParam = aMainParam.substring(1);

        parseMainParameterWithoutControllerPrefix(subParam);

        // A rescue activation skips the repository lookup entirely.
        if (ManagerRescue.isRescue(this.activationId))
        {
            success = checkRescueActivationEnabled(aRequest, aResponse);
        }
        else
        {
            DspDataspace home = findFSMActivationHome(aRequest, aResponse);

            if (home == null)
            {
                success = false;
            }
            else
            {
                try
                {
                    this.activation = home.lookupDataset(AdaptationReference.forPersistentName(this.activationId));
                }
                catch (UnavailableContentError ex)
                {
                    // the activation has compilation problems
                    VM.dispatch.reportActivationFailure(UserMessages.get_Failure_012_Activation_CompilationProblem(null, subParam), aRequest, aResponse);
                    // Returns at once because the failure is already reported; activation keeps
                    // its previous value.
                    return false;
                }

                if (this.activation == null)
                {
                    VM.dispatch.reportActivationFailure(UserMessages.get_Failure_011_Activation_NotFound(null, subParam), aRequest, aResponse);
                    success = false;
                }
            }
        }
        return success;
    }

    /**
     * Parse activation string and store into instance fields for future usage.
     */
    protected abstract void parseMainParameterWithoutControllerPrefix(final String aSubParam);

    /**
     * Starts the rescue activation. Returns true if no problem found.
     */
    protected final boolean checkRescueActivationEnabled(
        HttpServletRequest aRequest,
        HttpServletResponse aResponse)
    {
        // Null means the rescue activation is unavailable; the result is treated as a failure.
        DstDataset rescueActivation = ManagerRescue.SINGLETON.getActivation(aRequest, aResponse);

        if (rescueActivation == null)
        {
            return false;
        }

        this.activation = rescueActivation;
        return true;
    }
}
