/*
 * Exposes the package-private parameter list of a URLQuery to code outside the package, as a map
 * from each parameter name to its array of values.
 */
package com.valbenia.service;

import com.valbenia.build.EBXInternalAPI;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Bridge.
 *
 */
@EBXInternalAPI
public final class URLQueryBridge
{
  public static Map<String, String[]> getParameters(URLQuery query)
  {
    List<URLQuery.Parameter> queryParameters = query.getParameters();

    // The map is sized to the parameter count with a load factor of 1, so filling it never
    // triggers a resize.
    Map<String, String[]> parameters = new HashMap<>(queryParameters.size(), 1);

    for (URLQuery.Parameter queryParameter : queryParameters)
    {
      // If a name was added more than once, the later entry overwrites the earlier one, so only
      // its last value array survives. The array is the one the query holds, so writing into it
      // changes what the query formats.
      parameters.put(queryParameter.getName(), queryParameter.getValues());
    }

    return parameters;
  }
}
