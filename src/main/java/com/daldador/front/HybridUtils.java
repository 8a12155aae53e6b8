/*
 * Detects hybrid login from the logInHybrid parameter, which it reads either from the servlet
 * request or from an expression context.
 */
package com.daldador.front;

import com.daldador.base.rule.ExpressionContext;
import com.valbenia.build.EBXInternalAPI;

import javax.servlet.http.HttpServletRequest;

@EBXInternalAPI
public final class HybridUtils
{

    /**
     * Calling equalsIgnoreCase on the constant makes a missing parameter (null) give false instead
     * of throwing, while "TRUE" or "true" give true.
     */
    private static final String TRUE_VALUE=Boolean.TRUE.toString();

    public static boolean isHybridLogin(final HttpServletRequest aRequest)
    {
        return TRUE_VALUE.equalsIgnoreCase(aRequest.getParameter("logInHybrid"));
    }

    public static boolean isHybridLogin(final ExpressionContext aContext)
    {
        return TRUE_VALUE.equalsIgnoreCase(aContext.getOptionalRequestParameterValue("logInHybrid"));
    }
}
