/*
 * Answers a liveness check by writing the fixed text code=1 as text/html, without touching any
 * session or repository; mainParam and the servlet are ignored.
 */
package com.daldador.front;

import com.daldador.base.misc.FrontEndException;
import com.daldador.boot.VM;

import java.io.PrintWriter;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Controller to return the ping code.
 *
 */
public final class PingController extends OHttpController
{

    /**
     * Writes a fixed ping code to the response.
     */
    @Override
    public void executeRequest(
        String mainParam,
        HttpServletRequest request,
        HttpServletResponse response,
        FrontServlet aServlet)
    {
        try
        {
            response.setContentType("text/html");
            PrintWriter out = response.getWriter();
            int code = 1;
            out.print("code="+code);
        }
        catch (FrontEndException ex)
        {
            // FrontEndException is caught first so it gets its own message; any other throwable,
            // such as an IOException from getWriter, goes to the second handler.
            VM.dispatch.reportProblem(null, "undefined parameter exception during init", ex, request, response);
        }
        catch (Throwable t)
        {
            VM.dispatch.reportProblem(null, "PingController exception", t, request, response);
        }
    }
}
