/*
 * Serves online documentation requests by delegating to SearchInDocumentation. Failures are
 * reported through the dispatcher and never thrown.
 */
package com.daldador.front;

import com.daldador.base.misc.FrontEndException;
import com.daldador.boot.VM;
import com.valbenia.documentation.SearchInDocumentation;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/** Allows to display online documentation. */
public final class DocumentationController extends OHttpController
{

    @Override
    public void executeRequest(final String mainParam,
                               final HttpServletRequest request,
                               final HttpServletResponse response,
                               final FrontServlet aServlet)
    {
        try
        {
            new SearchInDocumentation().execute(request,response);
        }
        catch (FrontEndException e)
        {
            // report exception who occured during init()
            VM.dispatch.reportProblem(null,"undefined parameter exception during init",e,request,response);
        }
        catch (Throwable e)
        {
            // FrontEndException is caught first so that it gets its own message; any other
            // throwable, including errors, ends up here.
            VM.dispatch.reportProblem(null,"DocumentationController exception",e,request,response);
        }
    }

}
