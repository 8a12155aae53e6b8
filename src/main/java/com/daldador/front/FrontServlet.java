package com.daldador.front;

import com.daldador.adaptation.AdaptationReference;
import com.daldador.adaptation.CfRepository;
import com.daldador.adaptation.CfRepositoryBootThread;
import com.daldador.adaptation.UnavailableRepositoryException;
import com.daldador.base.misc.EbxRuntimeException;
import com.daldador.base.misc.HttpUtils;
import com.daldador.base.misc.TextUtils;
import com.daldador.base.repository.ModuleName;
import com.daldador.base.resource.ResourcesWatchdog;
import com.daldador.base.service.Mail;
import com.daldador.boot.For;
import com.daldador.boot.ProductLicenseWatchdog;
import com.daldador.boot.TimerSingleton;
import com.daldador.boot.VM;
import com.daldador.boot._ProductInfo;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.memory.MemorySupervisor;
import com.valbenia.d3.D3Repository;
import com.valbenia.dataservices.connector.RepositoryFacade;
import com.valbenia.dataservices.impl.DsaProvider;
import com.valbenia.i18n.UserMessages;
import com.valbenia.instance.Repository;
import com.valbenia.instance.RepositoryConstants;
import com.valbenia.jms.JMSConnector;
import com.valbenia.scheduler.TaskScheduler;
import com.valbenia.ui.ManagerHomeSpec;

import java.io.IOException;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.UnavailableException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * This is the base servlet for incoming HTTP requests.
 */
@EBXInternalAPI
public final class FrontServlet extends HttpServlet implements ConnectorLayer
{

    /** Normal servlet expects this value as multipart parameter to be set in case of {@code multipart/form-data} POST request. */
    public static final String EBX_NORMAL_MULTIPART_PARAMETER_NAME = "ebx-upload";

    /**
     * Background threads are stopped first, then D3 and JMS, then the facades. The repository's
     * scheduler is shut down before the repository itself, and the mail thread is stopped last.
     */
    @Override
    public void destroy()
    {
        VM.log.kernelWarn(_ProductInfo.getProductName(For.LOG)+" FrontServlet"+" receives a destroy, this will unload web application 'ebx' and shut down repository.");

        TimerSingleton.stopThread();

        ResourcesWatchdog.SINGLETON.stopThread();

        ProductLicenseWatchdog.SINGLETON.stopThread();

        MemorySupervisor.stopThread();
        // D3 and JMS are shut down only when the matching feature is activated.
        if (VM.properties.getD3Properties().isD3Activated())
        {
            D3Repository.getD3Repository().doShutdown();
        }
        if(VM.getJMSEnvironment().isActivatedJMS() || VM.getJMSEnvironment().isActivatedD3JMS()){
            JMSConnector.getConnector().doShutdown();
        }
        DsaProvider.resetClient();
        // shutting down RepositoryFacade internal structure as well
        RepositoryFacade.getInstance().notifyRepositoryShutdown();
        VM.moduleHome.notifyRepositoryShutdown();
        // we must destroy scheduler:
        CfRepository repository=VM.getDefaultRepositoryOrNull();
        // Without a default repository there is no scheduler or repository to stop.
        if (repository!=null)
        {
            TaskScheduler.getScheduler(repository).shutdown();
            repository.shutdown();
        }
        VM.mailManager.stopThread();
    }

    /**
     * Returns SDG_PORTAL only when the license is valid, the portal dataset exists in the BRANCH
     * home and its module resolves. Any exception during these checks falls back to
     * ManagerHomeSpec.INSTANCE.
     */
    public static AdaptationReference getDefaultActivationReference()
    {
        if (VM.productLicenseManager.isValid())
        {
            try
            {
                // checking if the _ActivationPortal exists:
                if (Repository.getDefault()
                             .lookupHome(ManagerHomeSpec.BRANCH)
                             .findAdaptationOrNull(RepositoryConstants._SDG.SDG_PORTAL)!=null)
                {
                    // checking if the portal module is deployed
                    com.daldador.base.repository.Module _portalModule=ModuleName.SDG_PORTAL_NAME.resolve();
                    if (_portalModule!=null)
                    {
                        return RepositoryConstants._SDG.SDG_PORTAL;
                    }

                }
            }
            catch (Exception anException)
            {
                // ignore any exception...
            }
        }
        // if _ActivationPortal or its module is missing, or product License is invalid
        // the default is the old _ActivationManager:
        return ManagerHomeSpec.INSTANCE;
    }



    @Override
    public void init(final ServletConfig aConfig) throws ServletException
    {
        super.init(aConfig);
        // super.init runs first so the servlet config is stored before anything else uses it.
        Mail.checkMailAvailable(aConfig.getServletContext().getClassLoader());

        // adds client instance reference counting, this server will instanciate a client in future DSAs calls:
        DsaProvider.addRefcount();

        boolean debugMode=false;
        try
        {
            // On success init returns here; everything below handles failure only.
            VM.initializeFrontEnd(aConfig);
            return;
        }
        catch (Throwable anException)
        {
            try
            {
                VM.log.kernelError(_ProductInfo.getProductName(For.LOG)+" Init Failure"
                                   ,anException);
                // this is placed inside this code in order to prevent too much side effects (startup exception is very important)
                debugMode=VM.properties.isEndUserInDebugMode();

            }
            catch (Throwable aThrowable)
            {
                // we must never be here!
                // (but just in case, we won't forgive any exception and print them directly in standard stream)
                System.err.println(_ProductInfo.getProductName(For.LOG));
                System.err.println(" Init Failure");
                System.err.println("*********************************************************");
                System.err.println("Exception when handling initialization exception (original exception is after this stack):");
                aThrowable.printStackTrace(System.err);
                System.err.println("*********************************************************");
                System.err.println("Original initialization exception is :"+TextUtils.LINE_SEPARATOR);
                anException.printStackTrace(System.err);
            }
            // debugMode starts as false, so if reading the property fails the UnavailableException
            // path is taken. In debug mode the original exception propagates, wrapped. Otherwise
            // the container is told the servlet is temporarily unavailable for 30 seconds.
            if (debugMode)
            {
                throw new EbxRuntimeException(_ProductInfo.getProductName(For.LOG)+" "+this+" init() has failed."+"",anException);
            }
            else
            {
                // anyway we will not accept any requests:
                throw new UnavailableException("Servlet init() has failed."
                                               ,30); // unavailable for 30 seconds
            }
        }
    }

    @Override
    public void service(final HttpServletRequest aReq,
                        final HttpServletResponse aRes)
            throws IOException
    {
        // A request waits for the repository to finish booting unless the repository is a failover
        // standby. When no default repository exists yet, there is no wait. If the boot fails, the
        // problem is reported and the request ends here.
        if ( VM.getDefaultRepositoryOrNull()!=null )
        {
            if ( !VM.getDefaultRepositoryOrNull().getRepositoryOwnership().isModeFailoverStandby() )
            {
                try
                {
                    CfRepositoryBootThread.blockCurrentThreadUntilBootEnd();
                }
                catch (UnavailableRepositoryException anException)
                {
                    VM.dispatch.basicReportProblem(UserMessages.get_Exception_UnavailableRepository(null)
                                                   ,false
                                                   ,null
                                                   ,anException
                                                   ,aReq
                                                   ,aRes);
                    return;
                }
            }
        }

        // The UTF-8 default applies only when the client sent no encoding. It must be set before
        // any parameter is read, and isNormalMultipartContent below reads one, because the servlet
        // API ignores the encoding once parameters have been parsed.
        if (aReq.getCharacterEncoding()==null)
        {
            aReq.setCharacterEncoding("UTF-8"); // NOI18N
        }

        if (isNormalMultipartContent(aReq))
        {
            // Normal servlet expects this value as multipart parameter to be set in case of multipart/form-data POST request.
            // Uploaded files are cleaned up once the request has been routed.
            final MultipartHttpServletRequest req2;
            try
            {
                // If building the wrapper fails, the problem is reported and nothing is routed.
                // cleanUp in the finally block runs only once the wrapper exists.
                req2=new MultipartHttpServletRequest(aReq);
            }
            catch (Throwable ex)
            {
                VM.dispatch.reportProblem(null,ex.getMessage(),ex,aReq,aRes);
                return;
            }
            try
            {
                VM.dispatch.route(req2,aRes,this);
            }
            finally
            {
                // cleanup all streams
                req2.cleanUp();
            }

        }
        else
        {
            VM.dispatch.route(aReq,aRes,this);
        }
    }

    @Override
    public Connector getConnector()
    {
        // This servlet always serves the UI connector.
        return Connector.UI;
    }

    /**
     * All three conditions must hold: a POST method, a content type starting with
     * multipart/form-data in any case (for example "Multipart/Form-Data; boundary=x"), and an
     * ebx-upload parameter equal to "true", compared case-sensitively.
     */
    private static boolean isNormalMultipartContent(final HttpServletRequest aReq)
    {
        // multipart content should occure within POST request method only:
        HttpUtils.Method method=HttpUtils.Method.getMethodOrNull(aReq);
        if (HttpUtils.Method.POST!=method)
        {
            return false;
        }

        // check multipart content mime type:
        String contentType=aReq.getContentType();
        if (contentType==null)
        {
            return false;
        }
        if (!contentType.toLowerCase().startsWith("multipart/form-data")) // NOI18N
        {
            return false;
        }

        // check if file upload parameter is set in the request:
        return Boolean.TRUE.toString().equals(aReq.getParameter(EBX_NORMAL_MULTIPART_PARAMETER_NAME));
    }

}
