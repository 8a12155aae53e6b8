/*
 * Serves a request whose parameters come from a given map while every other call goes to the
 * wrapped request; the four parameter methods all read that one map, so they always agree with
 * each other.
 */
package com.daldador.core.ui;

import com.valbenia.build.EBXInternalAPI;

import java.util.Collections;
import java.util.Enumeration;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

/**
 * Request whose parameters are replaced by those of another request, everything else being read
 * from the wrapped request. See {@link UIBuilder#copyFromOriginalBuilder(UIBuilder)}.
 */
@EBXInternalAPI
public final class UIHttpServletRequestWrapper extends HttpServletRequestWrapper {

  /**
   * The parameter values by name, kept as given; the map of a servlet request is not modifiable.
   */
  private final Map<String, String[]> parameters;

  public UIHttpServletRequestWrapper(HttpServletRequest aRequest, Map<String, String[]> someParameters) {
    super(aRequest);
    // The map is not copied, so later changes by the caller show in every parameter method.
    this.parameters = someParameters;
  }

  /**
   * Returns the first value of the parameter, or null if the parameter is absent.
   */
  @Override
  public String getParameter(String aName) {
    final String[] values = this.parameters.get(aName);
    // An empty array is treated like an absent parameter.
    if (values == null || values.length == 0) {
      return null;
    }
    return values[0];
  }

  @Override
  public Map<String, String[]> getParameterMap() {
    return Collections.unmodifiableMap(this.parameters);
  }

  @Override
  public Enumeration<String> getParameterNames() {
    return Collections.enumeration(this.parameters.keySet());
  }

  @Override
  public String[] getParameterValues(String aName) {
    // Returns the stored array itself, or null for an absent name.
    return this.parameters.get(aName);
  }
}
