/*
 * Servlet base whose init checks that mail sending is available, using the class loader of the
 * servlet context when one is configured.
 */
package com.valbenia.dataservices.connector;

import com.daldador.base.service.Mail;

import java.util.Optional;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;

/**
 * Allow to use Mailer classes in a custom Servlet to send mail.
 */
public abstract class AbstractConnector extends HttpServlet
{
    @Override
    public void init(final ServletConfig aConfig)
            throws ServletException
    {
        super.init(aConfig);
        // Falls back to the runtime class's own loader when the config or its context is null.
        Mail.checkMailAvailable(Optional.ofNullable(aConfig)
                                        .map(ServletConfig::getServletContext)
                                        .map(ServletContext::getClassLoader)
                                        .orElseGet(() -> getClass().getClassLoader()));
    }
}
