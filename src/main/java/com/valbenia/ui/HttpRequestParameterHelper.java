package com.valbenia.ui;

import com.daldador.base.misc.URLUtils;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.rest.internal.UrlEncoding;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * Reads request parameters into plain maps and consumes them by name.
 */
@EBXInternalAPI
public final class HttpRequestParameterHelper
{

    /*
     * Return a modifiable parameter map holding the first value of each request parameter,
     * internal parameters excluded.
     */
    public static Map<String,String> getParameterMap(UIBuilder builder) 
    {
         return getParameterMap(builder.getRequest());
    }

    /**
     * Only the first value of each parameter is kept. Entries with a null or empty value array are
     * dropped, and internal parameters are removed after copying.
     */
    public static Map<String,String> getParameterMap(HttpServletRequest aRequest)
    {
        Map<String,String[]> requestMap = aRequest.getParameterMap();
        Map<String,String> parameterMap = new HashMap<String,String>();
        for( Map.Entry<String,String[]> entry : requestMap.entrySet() )
        {
            String[] value = entry.getValue();
            if(value == null || value.length < 1)
            {
                // do nothing, no parameter value
                continue;
            }
            parameterMap.put(entry.getKey(), value[0]);
        }
        removeInternalParameters(parameterMap);

        return parameterMap;
    }

    /* 
     * Return a modifiable parameter map, by converting the parameters present in the given URI.
     * 
     * If removeInternalParameters = true, system parameters like 'daldadorID' or 'requestID' are filtered out.
     */
    public static Map<String,String> getParameterMap(String uriWithParameters, boolean removeInternalParameters)
    {
        Map<String,String> parameterMap = new HashMap<String,String>();

        // Everything after the first '?' is treated as the query.
        int queryIndex = uriWithParameters.indexOf('?');
        if(queryIndex == -1 || (queryIndex + 1 >= uriWithParameters.length()))
        {
            // No '?' character or nothing after the '?'
            return parameterMap;
        }

        String query = uriWithParameters.substring(queryIndex + 1, uriWithParameters.length() );
        // For example, "a=1&b" gives {a=1, b=""}. When a key repeats, the last value wins, whereas
        // the request-based variant keeps the first value.
        String[] keyValueTab = query.split("&");
        for( String keyValue : keyValueTab )
        {
            int indexOfEqual = keyValue.indexOf('=');
            if(indexOfEqual == -1)
            {
                // no value: stored as an empty value
                String key = UrlEncoding.fromConfiguration().percentDecode(keyValue);
                parameterMap.put(key, "" );
                 continue;
            }
            // Keys and values go through different decoders.
            String key   = UrlEncoding.fromConfiguration().percentDecode(keyValue.substring(0, indexOfEqual));
            String value = URLUtils.decode( keyValue.substring(indexOfEqual + 1)  );
            parameterMap.put(key, value);
        }
        if( removeInternalParameters ) 
        {
            removeInternalParameters(parameterMap);
        }

        return parameterMap;
    }

    public static void removeInternalParameters(Map<String,String> parameterMap)
    {
        parameterMap.remove( "daldadorID");
        parameterMap.remove( "requestID");
        parameterMap.remove( "CSRFToken");
        parameterMap.remove( "EBX_APV");
        parameterMap.remove( "daldadorCaller");
        parameterMap.remove( "daldadorWorkspaceFrameSubSession");
    }

    /** 
     * Get and remove parameter.
     * @return the parameter value or null if not found. 
     * Remove the parameter from the map if the return value is not null.
     **/
    protected static String getParameterValueAndRemoveFromMap(String parameterName,Map<String,?> parameterMap)
    {
        // A key that is present but mapped to null gives null and therefore stays in the map.
        String parameterValue = HttpRequestParameterHelper.getParameterValue(parameterName, parameterMap);
        if(parameterValue != null)
        {
            // Remove the parameter
            parameterMap.remove(parameterName);
        }
        return parameterValue;
    }

    /** 
     * @param parameterName
     * @param parameterMap
     * @return the parameter value or null if not found. 
     **/
    protected static String getParameterValue(String parameterName,Map<String,?> parameterMap)
    {
        if( parameterMap.containsKey( parameterName ) == false )
        {
            return null;
        }
        Object object = parameterMap.get(parameterName);

        return getParameterValue(object);
    }

    /** 
     * @param parameterMapEntry "a" parameter (entry of the parameter map) 
     * @return a parameter value for the given entry or null if not found.
     **/ 
    protected static String getParameterValue(Map.Entry<String,?> parameterMapEntry)
    {
        return HttpRequestParameterHelper.getParameterValue(parameterMapEntry.getValue() );
    }

    /** 
     * @param parameterValue the raw parameter value got in the parameter map
     * @return A parameter value (the first one for an array), or null if parameterValue == null
     **/
    protected static String getParameterValue(Object parameterValue)
    {
        if( parameterValue == null )
        {
            return null;
        }

        if( parameterValue.getClass().isArray() )
        {
            // For an array, only the first element is returned. The cast requires the array to be
            // a String array.
            String [] parameterValues = (String [])  parameterValue ;

            return parameterValues[0];
        }

        return (String) parameterValue;
    }
}
