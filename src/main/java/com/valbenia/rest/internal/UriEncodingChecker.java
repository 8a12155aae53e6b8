package com.valbenia.rest.internal;

import com.daldador.base.misc.StringUtils;
import com.daldador.boot.VM;
import com.daldador.javax.servlet.http.HttpServletRequestBridge;
import com.daldador.org.apache.cxf.jaxrs.impl.UriBuilderImpl;
import com.valbenia.build.EBXInternalAPI;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.activation.MimetypesFileTypeMap;
import javax.annotation.Priority;
import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;
import javax.ws.rs.container.PreMatching;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.UriBuilderException;

/**
 * Handles the EBX URL encoding. Supports the standard EBX encoding and the "%-free encoding".
 */
@PreMatching
@Priority(1)
@EBXInternalAPI
public final class UriEncodingChecker implements Filter
{
    @Override
    public void init(FilterConfig aFilterConfig) throws ServletException
    {
    }

    @Override
    public void destroy()
    {
    }

    @Override
    public void doFilter(ServletRequest aRequest, ServletResponse aResponse, FilterChain aChain)
            throws IOException, ServletException
    {
        // The container only honours a request charset set before parameters or the body are first
        // read, so the default has to be applied here, ahead of every wrapper and servlet.
        if (aRequest.getCharacterEncoding() == null)
        {
            aRequest.setCharacterEncoding("UTF-8");
        }
        // Apply the check only for the http requests, and for the uri when the percent encoding is not used
        if (aRequest instanceof HttpServletRequest)
        {
            // The whole request URL, query string included, is checked, not only the path.
            String url = HttpServletRequestBridge.getRequestURLString((HttpServletRequest) aRequest);
            // A non-compliant URL is not rejected: it is only logged and passed on unwrapped
            // below.
            boolean isValid = checkUriEncoding(url);
            if (isValid) // URI respects the encoding
            {
                // With '%' as symbol there is nothing to translate, so the request goes on
                // untouched; otherwise only the content types accepted by shouldHandle are
                // wrapped.
                if ('%' != VM.getTechnicalSettings().getUriEncodingSymbol() && shouldHandle(url, aRequest.getContentType()))
                {
                    HttpServletRequestWrapper wrapped = new UriEncodingRequestWrapper(aRequest);
                    aChain.doFilter(wrapped, aResponse);
                    return;
                }
            }
        }

        // Reached for non-HTTP requests, non-compliant URLs, the '%' symbol and unhandled content
        // types.
        aChain.doFilter(aRequest, aResponse);
    }

    // %-free encoding -> %-encoding (also called percent-encoding)
    private String toPercentEncoding(String s)
    {
        if (s == null)
        {
            return null;
        }
        if ('%' != VM.getTechnicalSettings().getUriEncodingSymbol())
        {
            // With '!' as symbol, "a!20b" becomes "a%20b". Every occurrence is replaced, so a
            // literal symbol in the URL is read as an escape too.
            return s.replace(String.valueOf(VM.getTechnicalSettings().getUriEncodingSymbol()), "%");
        }
        return s;
    }

    private boolean shouldHandle(String urlAsString,
                                 String contentType)
    {
        if (contentType == null)
        {
            // Some browsers do not send the content type when uploading files.
            // To handle these cases, the content type is inferred from the extension.
            try
            {
                String urlPath = new URL(urlAsString).getPath();
                // lastIndexOf yields -1 when there is no '/', so the whole path is then taken as
                // the file name.
                String fileName = urlPath.substring(urlPath.lastIndexOf('/') + 1);
                if (fileName.indexOf(".") != -1)
                {
                    // For an unknown extension the map answers its default,
                    // application/octet-stream, which is accepted below.
                    contentType = new MimetypesFileTypeMap().getContentType(fileName);
                }
            }
            catch (MalformedURLException anEx)
            {
                // the content type stays unknown
            }
        }
        // A type that is still unknown, because there is no extension or the URL cannot be parsed,
        // is handled.
        if (contentType == null)
        {
            return true;
        }

        // startsWith lets parameters such as "; charset=UTF-8" follow the media type. Types not
        // listed, e.g. text/xml, are not wrapped.
        if (contentType.startsWith(MediaType.APPLICATION_JSON))
        {
            return true;
        }
        if (contentType.startsWith(MediaType.APPLICATION_OCTET_STREAM))
        {
            return true;
        }
        if (contentType.startsWith(MediaType.APPLICATION_FORM_URLENCODED))
        {
            return true;
        }
        if (contentType.startsWith(MediaType.MULTIPART_FORM_DATA))
        {
            return true;
        }
        return false;

    }

    /**
     * @return whether the uri respects the current encoding
     */
    private boolean checkUriEncoding(String aRequestURI)
    {
        // The URL is rebuilt from its percent form and must come back identical to the received
        // one; any difference or builder error means non-compliant. The rebuilt query, written
        // with the configured encoding, is percent-encoded once more by the UriBuilderImpl under
        // the builder ('!' as %21), so the received URL goes through that step too.
        String percentEncodedUri = toPercentEncoding(aRequestURI);// Is a %-uri
        if (StringUtils.isNotEmpty(percentEncodedUri))
        {
            try
            {
                String expectedEncodedUri = UriBuilderImplExt.fromUri(percentEncodedUri).build().toString();
                if (new UriBuilderImpl(URI.create(aRequestURI)).build().toString().equals(expectedEncodedUri))
                {
                    // URI comply with the latest encoding
                    return true;
                }
                else
                {
                    VM.log.setupDebug("Request URI [" + aRequestURI
                            + "] does not comply with the current encoding configuration. Expected encoded URI ["
                            + expectedEncodedUri + "]");
                    return false;
                }
            }
            catch (IllegalArgumentException | UriBuilderException e)
            {
                VM.log.setupDebug("Request URI [" + aRequestURI
                        + "] does not comply with the current encoding configuration.");
                return false;
            }
        }
        // Empty input passes without being built.
        return true;
    }

    /*
     * Utility class that wraps the request: handle an alternate encoding (%-free encoding) for URI and the parameters (query and the body).
     */
    private static class UriEncodingRequestWrapper extends HttpServletRequestWrapper
    {
        /**
         * Decoding uses the configured symbol until setRequest swaps in plain percent decoding.
         */
        private UrlEncoding urlEncoding = UrlEncoding.fromConfiguration();

        UriEncodingRequestWrapper(ServletRequest aRequest)
        {
            super((HttpServletRequest) aRequest);
        }

        private HttpServletRequest getHttpServletRequest()
        {
            return (HttpServletRequest) super.getRequest();
        }

        /**
         * Computes the value returned by {@link HttpServletRequest#getParameterMap()}
         */
        private Map<String, String[]> computeParams()
        {
            // Merge the parameters got from the body and those from the uri (query string)
            Map<String, List<String>> allParameters = new HashMap<>();

            for (Map.Entry<String, String[]> entry : this.getHttpServletRequest().getParameterMap().entrySet())
            {
                String name = entry.getKey();
                String[] values = entry.getValue();
                List<String> allValues = allParameters.computeIfAbsent(name, key -> new LinkedList<>());
                // allValues has just been created, since map keys are unique, so the sub-list
                // starts at 0 and copies every value.
                allValues.addAll(Arrays.asList(values).subList(allValues.size(), values.length));
            }

            /*
             * Get the query parameters and decode them.
             */
            String queryString = this.getQueryString();// is a percent or %-free-encoding
            // Limit -1 keeps empty pieces, e.g. "a=1&&b" gives "a=1", "" and "b"; the empty ones
            // are skipped below.
            String[] rawParams = queryString != null ? queryString.split("&", -1) : new String[0];
            Map<String, List<String>> queryParameters = new HashMap<>();
            for (String rawParam : rawParams)
            {
                if (!StringUtils.isEmpty(rawParam))
                {
                    // Limit 2 keeps any further '=' in the value: "k=a=b" gives name "k" and value
                    // "a=b"; with no '=' the value is "".
                    String[] rawParamParts = rawParam.split("=", 2);
                    // getQueryString returns the percent form, so '%' is turned back into the
                    // configured symbol to match the name as the wrapped request lists it.
                    String rawName = rawParamParts[0].replace('%', VM.getTechnicalSettings().getUriEncodingSymbol());
                    List<String> paramForRawNameFromRequest = allParameters.get(rawName);
                    // A query parameter replaces the whole body entry of the same raw name; the
                    // body values for that name are dropped.
                    if (paramForRawNameFromRequest != null)
                    {
                        // In this case, we have a query parameter that match a body parameter.
                        // We take the one in the query parameter
                        allParameters.remove(rawName);
                    }
                    // Name and value are decoded with '%' only, because the query string was
                    // converted to percent form.
                    String name = urlEncoding.percentDecode(rawParamParts[0]);
                    String value = rawParamParts.length == 1 ? "" : urlEncoding.percentDecode(rawParamParts[1]);
                    List<String> values = queryParameters.computeIfAbsent(name, key -> new LinkedList<>());
                    values.add(value);
                }
            }
            // Query entries override any remaining entry under the same decoded name.
            allParameters.putAll(queryParameters);
            Map<String, String[]> params = new HashMap<>(allParameters.size());
            for (Map.Entry<String, List<String>> entry : allParameters.entrySet())
            {
                String name = entry.getKey();
                List<String> values = entry.getValue();
                params.put(name, values.toArray(new String[values.size()]));
            }
            return params;
        }

        /*
         * Convert uri from the %-free to the %-encoding
         */
        private String toPercentEncoding(String s)
        {
            if (s == null)
            {
                return null;
            }
            return s.replace(String.valueOf(VM.getTechnicalSettings().getUriEncodingSymbol()), "%");
        }

        @Override
        public String getPathInfo()
        {
            // Path info and the translated path are only converted to the '%' form, not decoded,
            // unlike the servlet path.
            return toPercentEncoding(super.getPathInfo());
        }

        @Override
        public String getServletPath()
        {
            // Decoded with the configured symbol, or with '%' after setRequest.
            return urlEncoding.decode(super.getServletPath());
        }

        @Override
        public String getPathTranslated()
        {
            return toPercentEncoding(super.getPathTranslated());
        }

        @Override
        public StringBuffer getRequestURL()
        {
            // A new buffer is built on every call, so appending to it leaves the request
            // unchanged.
            return new StringBuffer(toPercentEncoding(super.getRequestURL().toString()));
        }

        @Override
        public String getRequestURI()
        {
            return toPercentEncoding(super.getRequestURI());
        }

        @Override
        public String getQueryString()
        {
            return toPercentEncoding(this.getHttpServletRequest().getQueryString());
        }

        @Override
        public String getParameter(String name)
        {
            // Parameters are recomputed on every call, so the query string is parsed again each
            // time.
            String[] queryParams = computeParams().get(name);

            // By javadoc we should return null if the query is not defined
            if (queryParams != null)
            {
                return queryParams[0]; // By javadoc we should return the first value if several are provided
            }
            return null;
        }

        @Override
        public Map<String, String[]> getParameterMap()
        {
            return computeParams();
        }

        @Override
        public Enumeration<String> getParameterNames()
        {
            return Collections.enumeration(this.computeParams().keySet());
        }

        @Override
        public String[] getParameterValues(String name)
        {
            return this.computeParams().get(name);
        }

        @Override
        public void setRequest(ServletRequest request)
        {
            super.setRequest(request);
            // Once the wrapped request is replaced, getServletPath decodes '%' escapes instead of
            // the configured symbol; percentDecode is unaffected because it always uses '%'.
            urlEncoding = UrlEncoding.forPercentEncoding();
        }

    }

}
