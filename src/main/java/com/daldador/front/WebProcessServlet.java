package com.daldador.front;

import com.daldador.boot.VM;
import com.valbenia.build.EBXInternalAPI;

import java.io.IOException;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Servlet used as the named dispatcher "WebProcessServlet" for forwards prepared by {@link UserSessionController}.
 * It runs the request on the controller set as request attribute.
 */
@EBXInternalAPI
public class WebProcessServlet extends HttpServlet
{
    /**
     * Must equal the attribute name set in UserSessionController.prepareForward.
     */
    protected final static String CONTROLLER_ATTRIBUTE_KEY = "com.daldador.controller";

    /**
     * Read by RestForwardController to get the servlet context of the forwarding application.
     */
    public final static String SERVLETCONTEXT_ATTRIBUTE_KEY = "com.daldador.servletContext";

    /**
     * Final so subclasses cannot replace initialization.
     */
    @Override
    public final void init(ServletConfig config) throws ServletException
    {
        super.init(config);
    }

    /**
     * <p>
     * Delegates the request to the {@link UserSessionController} defined on request attribute
     * <code>com.daldador.controller</code>. If no controller is defined, a problem is reported.
     * </p>
     *
     * @param req HTTP request
     * @param res HTTP response
     */
    @Override
    public final void service(
        HttpServletRequest req,
        HttpServletResponse res) throws ServletException, IOException
    {
        UserSessionController controller = (UserSessionController) req
            .getAttribute(CONTROLLER_ATTRIBUTE_KEY);

        // The attribute is missing when this servlet is reached directly rather than through
        // prepareForward.
        if (controller == null)
        {
            VM.dispatch.reportProblem(null, "This servlet cannot be accessed directly.", null, req, res);
            return;
        }
        // Runs with the request and response of the forward, so the controller writes the final
        // response.
        controller.executeIncludedRequest(req, res);
    }
}
