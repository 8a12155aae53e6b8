package com.daldador.front;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Implementations of this class execute the action associated with a request.
 */
public abstract class OHttpController {
    /**
     * Executes the request.
     *
     * @param mainParam
     *            Main parameter in the request URL. It starts with a prefix specific to the controller. Never null.
     */
    public abstract void executeRequest(
        String mainParam,
        HttpServletRequest request,
        HttpServletResponse response,
        FrontServlet aServlet);

}
