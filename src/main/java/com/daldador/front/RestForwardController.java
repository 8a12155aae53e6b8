package com.daldador.front;

import com.daldador.base.misc.HttpUtils;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.misc.URLUtils;
import com.daldador.boot.VM;
import com.daldador.boot._ProductInfo;
import com.daldador.core.session.ServerPath;
import com.daldador.core.session.UserSession;
import com.daldador.core.session.UserSessionsHolder;
import com.daldador.core.ui.ContentTypeUtils;
import com.valbenia.dataservices.rest.RestException_Unauthorized;
import com.valbenia.dataservices.rest.RestHelper;
import com.valbenia.i18n.RestExecutionMessages;
import com.valbenia.spotbugs.SuppressFBWarnings;

import java.io.IOException;
import java.net.URL;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
* OHttpController to forward the current request to the matching REST API services servlet.
* <p>
* The target servlet path is derived from the request servlet path (or path info when the servlet path is empty),
* by matching it successively against the built-in base URL, the module servlets, the custom UI module servlets, the
* external resource servlets and finally the modules public path prefix.
* </p>
*/
final class RestForwardController extends UserSessionController
{
    /**
     * The forward target is taken from the request path, which is why the file-disclosure warning
     * is suppressed.
     */
    @Override
    @SuppressFBWarnings(value = "REQUESTDISPATCHER_FILE_DISCLOSURE",
        justification = "Path redirection is done on purpose within an application control scope")
    public void executeIncludedRequest(final HttpServletRequest aRequest, final HttpServletResponse aResponse)
        throws ServletException, IOException
        {
        // Without a user session nothing is forwarded; an unauthorized REST error is written as
        // JSON instead.
        final UserSession userSession = UserSessionsHolder.retrieveUserSession(aRequest);
        if(userSession == null)
            {
            aResponse.setContentType(ContentTypeUtils.JSON); // JSON response
            RestHelper.onRESTError(null,
                                   aRequest,
                                   aResponse,
                                   new RestException_Unauthorized(RestExecutionMessages.get_Error_Unauthorized_AuthenticationFailed()),
                                   aRequest.getLocale());
            return;
            }

        final RequestDispatcher dispatch = getRESTRequestDispatcher(aRequest,userSession);

        // Set before the forward so the target servlet can read the user session from the request.
        aRequest.setAttribute("com.valbenia.rest.session", userSession);
        dispatch.forward(aRequest, aResponse);
        }

    /**
     * Return REST request dispatcher
     *
     * @param aRequest to get target servlet context path
     * @param anUserSession to determine target REST data services servlet path
     *
     * @return request dispatcher for the REST resource
     */
    private static RequestDispatcher getRESTRequestDispatcher(final HttpServletRequest aRequest, final UserSession anUserSession)
        throws ServletException
        {
        // Set by prepareForward before this request reached WebProcessServlet.
        final ServletContext thisContext = (ServletContext)aRequest.getAttribute("com.daldador.servletContext");

        // The leading part of the request path identifies the target servlet context.
        final String targetServletPath = getTargetServletPath(aRequest,anUserSession);

        // ServletContext.getContext(String) may return null depending on the server configuration.
        final ServletContext targetContext = thisContext.getContext(targetServletPath);
        if(targetContext == null)
            {
            throw new ServletException("Target services servlet context for URI path ["+targetServletPath+"] not found.");
            }

        // Forward the REST request to the target REST data services servlet context
        final String requestServletPath = getResolvedServletPath(aRequest);
        // The "-1" keeps the target path's trailing slash as the resource's leading slash. For
        // example, "/mod/rest/v1" with target "/mod/" gives "/rest/v1".
        final String restResource = requestServletPath.substring(targetServletPath.length()-1);
        final RequestDispatcher dispatcher = targetContext.getRequestDispatcher(restResource);
        if(dispatcher == null)
            {
            throw new ServletException("Request dispatcher not found for servlet context path ["+targetServletPath+"] and REST resource path ["+restResource+"].");
            }
        return dispatcher;
        }

    /**
     * The request servlet path. In the internal development environment the request may start
     * with the public release segment; it is stripped.
     */
    private static String getResolvedServletPath(final HttpServletRequest aRequest)
        throws ServletException
        {
        final String servletPath = getRequestServletPath(aRequest);
        final String publicReleasePath = '/' + _ProductInfo.getProductPublicRelease();
        return (VM.dev.isInternalDevelopmentEnvironment() && servletPath.startsWith(publicReleasePath))
            ? servletPath.substring(publicReleasePath.length())
            : servletPath;
        }

    /**
     * Return target servlet base path from provided request.<br/>
     * In the internal development environment, a leading product public release segment is stripped from the
     * request path. The result is then matched against the built-in base URL, the module servlets, the custom UI
     * module servlets, the external resource servlets and the modules public path prefix.
     *
     * @param aRequest to forward
     * @param anUserSession holding model and getting built-in module URLs
     *
     * @return target servlet path
     */
    private static String getTargetServletPath(final HttpServletRequest aRequest, final UserSession anUserSession)
        throws ServletException
        {
        final String resolvedServletPath = getResolvedServletPath(aRequest);
        // This happens, for example, when the path is exactly the release segment.
        if(StringUtils.isEmpty(resolvedServletPath))
            {
            // fallback servlet path
            return "/ebx-dataservices";
            }

        // - Case built-in modules:
        final URL builtInBaseUrl = URLUtils.getBaseURLConfigured(anUserSession::getRepository);
        // Null when no base URL is configured; matching then goes on with the module servlets.
        if(builtInBaseUrl!=null)
            {
            final String builtInBaseUrlPath = builtInBaseUrl.getPath();
            if(StringUtils.isNotEmpty(builtInBaseUrlPath))
                {
                // The trailing slash keeps base path "/api" from matching "/apiX/...".
                final String formattedBuiltInBaseUrl = builtInBaseUrlPath.endsWith("/") ? builtInBaseUrlPath : builtInBaseUrlPath + "/";
                if(resolvedServletPath.startsWith(formattedBuiltInBaseUrl))
                    {
                    return formattedBuiltInBaseUrl;
                    }
                }
            }
        // - Case modules:
        boolean isSecuredServlet = VM.resourceLocator.wwwServletHttp.getUseHttpsSettings() || HttpUtils.isSecuredProtocol(aRequest);
        final String moduleServletPath = isSecuredServlet ? getPath(VM.resourceLocator.wwwServletHttps)
                                                          : getPath(VM.resourceLocator.wwwServletHttp);
        if(StringUtils.isNotEmpty(moduleServletPath) && resolvedServletPath.startsWith(moduleServletPath))
            {
            return moduleServletPath;
            }
        // - - Case custom UI modules:
        final String moduleServletPath1 = isSecuredServlet ? getPath(VM.resourceLocator.wwwUIServletHttps)
                                                           : getPath(VM.resourceLocator.wwwUIServletHttp);
        if(StringUtils.isNotEmpty(moduleServletPath1) && resolvedServletPath.startsWith(moduleServletPath1))
            {
            return moduleServletPath1;
            }
        // - Case base path:
        final String modulesPublicPathPrefix = formatPath(VM.resourceLocator.getModulesPublicPathPrefix());
        // Same choice as above in negated form: HTTP paths only when neither condition holds.
        final String resourceModulePathPrefix =
            !VM.resourceLocator.wwwExternalResourceHttp.getUseHttpsSettings()
            && !HttpUtils.isSecuredProtocol(aRequest)
            ? getPath(VM.resourceLocator.wwwExternalResourceHttp)
            : getPath(VM.resourceLocator.wwwExternalResourceHttps);
        // - - Case static module resources:
        if(StringUtils.isNotEmpty(resourceModulePathPrefix))
            {
            // The leading slash of the formatted prefix is dropped to avoid a double slash. For
            // example, "/res/" and "/mods/" give prefix "/res/mods/".
            final String resourceServletPath = getServletPath(resolvedServletPath, resourceModulePathPrefix + (StringUtils.isNotEmpty(modulesPublicPathPrefix) ? modulesPublicPathPrefix.substring(1) : ""));
            if(StringUtils.isNotEmpty(resourceServletPath) && resolvedServletPath.startsWith(resourceServletPath))
                {
                return resourceServletPath;
                }
            }
        // - - Case default:
        return getServletPath(resolvedServletPath, modulesPublicPathPrefix);
        }

    private static String getRequestServletPath(final HttpServletRequest aRequest)
        throws ServletException
        {
        final String requestServletPath = aRequest.getServletPath();
        final String servletPath = StringUtils.isEmpty(requestServletPath) ? aRequest.getPathInfo() : requestServletPath;
        if(StringUtils.isEmpty(servletPath))
            {
            throw new ServletException("No target servlet base path could be found from the provided request ["+aRequest.getMethod()+" "+aRequest.getRequestURI()+"]");
            }
        return servletPath;
        }

    private static String getPath(final ServerPath aServerPath)
        {
        // Null when the server path defines no path, which makes the callers skip that case.
        return aServerPath.hasPath() ? formatPath(aServerPath.getPath()) : null;
        }

    /**
     * Format path
     * <p><ul>
     *   <li>Turn empty strings into null
     *   <li>Trim surrounding spaces
     *   <li>Ensure it starts with a slash
     *   <li>Ensure it ends with a slash
     * </ul></p>
     */
    private static String formatPath(final String aPath)
        {
        if(StringUtils.isEmpty(aPath))
            { // Turn empty strings to null before further processing
            return null;
            }
        // Trimming happens after the empty check, so a blank string also becomes null. For
        // example, " a/b " gives "/a/b/".
        final String trimPath = aPath.trim();
        if(trimPath.isEmpty())
            {
            return null;
            }

        final String prefixedPath = (trimPath.charAt(0) == '/') ? trimPath : "/" + trimPath;
        return (prefixedPath.charAt(prefixedPath.length()-1) == '/') ? prefixedPath : prefixedPath + "/";
        }

    /**
     * Extract servlet path of form "aPathPrefix/WEBPATH/"
     * Return null if request path does not start with given prefix.
     *
     * @param aRequestPath not null
     * @param aPathPrefix if empty or null, "/" is used
     */
    private static String getServletPath(final String aRequestPath, final String aPathPrefix)
        {
        // Example: request "/res/modA/x/y" with prefix "/res/" gives "/res/modA/".
        final String servletPrefix = StringUtils.isEmpty(aPathPrefix) ? "/" : aPathPrefix;
        if(!aRequestPath.startsWith(servletPrefix))
            {
            return null;
            }
        final String stripServletPath = aRequestPath.substring(servletPrefix.length());
        final int segmentEndIndex = stripServletPath.indexOf("/");
        final String moduleWebName = (segmentEndIndex == -1) ? stripServletPath : stripServletPath.substring(0, segmentEndIndex);
        return servletPrefix + moduleWebName + "/";
        }

    @Override
    protected void parseMainParameterWithoutControllerPrefix(
        final String aSubMainParam)
    {
        // Only the activation id is parsed; the dataset is looked up by parseMainParameter.
        this.activationId = VM.dispatch.parseActivationId(aSubMainParam);
    }
}
