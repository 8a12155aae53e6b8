package com.valbenia.ui;

import com.daldador.adaptation.AdaptationFilter;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXPublicAPI;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * The context of the HTTP request (context for input operations).
 */
@EBXPublicAPI
public interface UITableFilterRequestContext extends UITableFilterContext
{
  /**
   * Get one parameter in the HTTP request's parameters.
   *
   * @param name
   *          The parameter's name.
   * @return The parameter's value.
   * @see HttpServletRequest#getParameter(java.lang.String)
   */
  public String getParameter(String name);

  /**
   * Get all the HTTP request's parameter values.
   *
   * @param name
   *          Parameter name.
   * @return Parameter's values.
   * @see HttpServletRequest#getParameterValues(java.lang.String)
   */
  public String[] getParameterValues(String name);

  /**
   * Get a <code>Map</code> of the HTTP request's parameters.
   *
   * @return All the HTTP request's parameters and their values.
   * @see HttpServletRequest#getParameterMap
   */
  public Map<String, String[]> getParameterMap();

  /**
   * Get the HTTP request.
   */
  public HttpServletRequest getHttpRequest();

  /**
   * Add a message to the result.
   *
   * @param aMessage
   *          The message.
   */
  public void addMessage(UserMessage aMessage);

  /**
   * Get the current table filter.
   *
   * @return The table filter.
   */
  public AdaptationFilter getTableFilter();

  /**
   * Set the current table filter.
   *
   * @param aFilter
   *          The table filter.
   */
  public void setTableFilter(AdaptationFilter aFilter);

}
