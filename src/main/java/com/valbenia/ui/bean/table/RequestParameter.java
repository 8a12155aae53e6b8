package com.valbenia.ui.bean.table;

import com.daldador.adaptation.Request;

/**
 * A parameter to {@link AbstractBeanTable#stream(RequestParameters)} or
 * {@link AbstractBeanAdaptationTable#stream(RequestParameters)}
 */
public interface RequestParameter
{
  /**
   * Each implementation must configure the request, which is used under the hoods to do the Query.
   * 
   * @param request The request to configure.
   */
  public void apply(Request request);
}
