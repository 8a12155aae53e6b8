/*
 * Wraps an incoming HTTP request and exposes what the REST layer needs from it: method, locales,
 * URI parts, query parameters, authentication method and the JSON body. The constructor captures
 * the method, the locales and the first extended action of the URI once, and sets UTF-8 as the
 * request character encoding. getOrCreateRequestElement parses the JSON body lazily and at most
 * once. The authentication method is filled in later through a package-private setter. The
 * optional URI info utility is set only by the three-argument constructor.
 */
package com.valbenia.dataservices.connector;

import com.daldador.adaptation.AuthenticationMethod;
import com.daldador.base.misc.HttpUtils;
import com.daldador.base.misc.StringUtils;
import com.daldador.front.ConnectorLayer;
import com.valbenia.build.EBXAddonAPI_TEMP;
import com.valbenia.dataservices.rest.DrcRequestURIHelper;
import com.valbenia.dataservices.rest.json.DrjJSONElement;
import com.valbenia.dataservices.rest.json.JSONFactory;
import com.valbenia.i18n.RestExecutionMessages;
import com.valbenia.rest.LocalizedException;
import com.valbenia.rest.internal.ApplicationHttpServletRequest;
import com.valbenia.rest.util.URIInfoUtility;

import java.io.IOException;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.json.stream.JsonParsingException;
import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Allows to extract information from the HTTP request.
 */
@EBXAddonAPI_TEMP
public final class DsaServletRequestFacade
{
    // ~ Instance fields
    // ======================================================================================
    private final HttpServletRequest request;
    private final ConnectorLayer connectorLayer;
    private final HttpUtils.Method method;
    private final List<Locale> locales;
    /**
     * Parsed JSON body; stays null until a successful parse, and also after a failed one.
     */
    private DrjJSONElement requestElement = null;
    /**
     * Set once parsing has been attempted, whether or not it succeeded, so the body stream is
     * never read twice.
     */
    private boolean hasParsed = false;
    private AuthenticationMethod authenticationMethod;
    /**
     * First extended action of the request URI as returned by DrcRequestURIHelper, computed once
     * in the constructor.
     */
    private final String extendedAction;
    /**
     * Left null by the two-argument constructor.
     */
    private URIInfoUtility uriInfoUtilityOrNull;
    
    /**
     * Constructor
     *
     * @param aRequest
     *          HTTP Request
     * @param connectorLayer 
     *          Connector Layer 
     * @param aURIInfoUtility
     *          URI info utility
     */    
    public DsaServletRequestFacade(
            final HttpServletRequest aRequest,
            final ConnectorLayer connectorLayer,
            final URIInfoUtility aURIInfoUtility ) 
    {
    	// Delegates all request setup to the two-argument constructor, then records the URI info
    	// utility.
    	this (aRequest, connectorLayer);
    	uriInfoUtilityOrNull = aURIInfoUtility;
    }
    	
    /**
     * Constructor
     *
     * @param aRequest
     *          HTTP Request
     * @param connectorLayer 
     *          Connector Layer 
     */
    public DsaServletRequestFacade(
            final HttpServletRequest aRequest,
            final ConnectorLayer connectorLayer)
    {
        this.request = new ApplicationHttpServletRequest(aRequest, false, null);
        this.connectorLayer = connectorLayer;
        // valueOf throws IllegalArgumentException for a method name the HttpUtils.Method enum does
        // not declare.
        this.method = HttpUtils.Method.valueOf(aRequest.getMethod());
        // Collections.list copies the enumeration into a new list, so getLocales returns the same
        // list each time.
        this.locales = Collections.list(aRequest.getLocales());
        this.extendedAction = DrcRequestURIHelper.getFistExtendedActionOrNull(aRequest.getRequestURI());
        /*
         * Note: UnsupportedEncodingException is thrown only if the charset is not supported.
         */
        try
        {
            // Sets UTF-8 on the original request; under the servlet API this only affects
            // parameters and body read after this call.
            aRequest.setCharacterEncoding("UTF-8"); 
        }
        catch (UnsupportedEncodingException ex)
        {
            // UTF-8 is a charset every JVM supports, so this wrap is not expected to fire.
            throw new RuntimeException(ex);
        }
    }

    public URIInfoUtility getUriInfoUtilityOrNull () 
    {
    	return uriInfoUtilityOrNull;
    }
    
    // ~ Methods
    // ==========================================================================================
    public ConnectorLayer getConnectorLayer()
    {
        return this.connectorLayer;
    }

    public HttpUtils.Method getMethod()
    {
        return this.method;
    }

    /**
     * @see javax.servlet.ServletRequest#getReader()
     *
     * @return The reader
     *
     * @throws IOException Exception
     */
    public Reader getReader()
            throws IOException
    {
        return request.getReader();
    }

    /**
     * In case of an HTTP POST request, initializes and returns the request element.
     * <p>
     * Default implementation parses the request by using the {@link DrjJSONElement} element provided
     * by the request's stream.
     * 
     * @return the DrjJSONElement.
     */
    public synchronized DrjJSONElement getOrCreateRequestElement()
    {
        // Returns the cached element, which is null if the first attempt failed, instead of
        // reading the consumed stream again.
        if (this.hasParsed)
        {
            return this.requestElement;
        }

        try
        {
            this.requestElement = JSONFactory.parse(this.request.getInputStream());
            return this.requestElement;
        }
        catch (final IOException | JsonParsingException anException)
        {
            // Both I/O and malformed-JSON failures become a 400 Bad Request carrying the parser's
            // message.
            throw new LocalizedException(HttpServletResponse.SC_BAD_REQUEST,
                    RestExecutionMessages.get_Error_BadRequest_Json_ParsingError(anException.getMessage()));
        }
        finally
        {
            // Make sure that parsing will not be called again.
            this.hasParsed = true;
        }
    }

    public String getScheme()
    {
        return  this.request.getScheme();
    }

    public AuthenticationMethod getAuthenticationMethod()
    {
        return this.authenticationMethod;
    }

    /**
     * Package-private, so only classes in this package can assign it; getAuthenticationMethod
     * returns null until one does.
     */
    void setAuthenticationMethod(final AuthenticationMethod anAuthenticationMethod)
    {
        this.authenticationMethod = anAuthenticationMethod;
    }

    public String getContextPath()
    {
        return this.request.getContextPath();
    }

    public String getExtendedAction()
    {
        return extendedAction;
    }

    public String getServletPath() {
        return this.request.getServletPath();
    }

    public String getRequestURI() {
        return this.request.getRequestURI();
    }

    public Map<String, String> getParameters()
    {
        return getParameters(this.request);
    }

    /**
     * Collapses the multi-valued servlet parameter map to one value per name: for a=1&a=2 the
     * result maps a to 1, and names with a null or empty value array are dropped.
     */
    public static Map<String, String> getParameters(final ServletRequest aRequest)
    {
        final Map<String, String[]> servletParameters = aRequest.getParameterMap();

        final Map<String, String> resParameters = new HashMap<>(servletParameters.size());
        for (final Map.Entry<String, String[]> entry : servletParameters.entrySet())
        {
            final String key = entry.getKey();

            final String[] value = entry.getValue();
            if (value != null && value.length > 0)
            {
                resParameters.put(key, value[0]);
            }
        }

        return resParameters;
    }

    /**
     * Returns the full request URL, include query to be used for tracing purpose only.
     *
     * @return The request URL
     */
    public String getRequestURIWithQueryForLog()
    {
        // For /rest/data with query x=1 the result is /rest/data?x=1; with a null or empty query
        // it is just the URI.
        final String query = this.request.getQueryString();
        if (StringUtils.isEmpty(query))
        {
            return this.getRequestURI();
        }
        else
        {
            return this.getRequestURI() + "?" + query;
        }
    }

    public List<Locale> getLocales()
    {
        return locales;
    }

    /**
     * @return the wrapped HttpServletRequest
     */
    public HttpServletRequest getHttpRequest()
    {
		// Returns the ApplicationHttpServletRequest wrapper built in the constructor, not the
		// request that was passed in.
		return this.request;
    }
}
