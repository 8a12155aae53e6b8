/*
 * Gives code one way to read optional request parameters from either an Ajax context or a request
 * context. Each `wrap` overload returns an anonymous subclass that keeps the given context and
 * forwards every lookup to that context's method of the same name.
 */
package com.valbenia.ui.perspective.internal;

import com.valbenia.ui.UIAjaxContext;
import com.valbenia.ui.UIRequestContext;

abstract class PpvUIRequest
  { 
    /**
     * Returns whatever the wrapped context returns for the parameter name.
     */
    abstract String getOptionalRequestParameterValue(String aParameterName);
    
    static PpvUIRequest wrap(final UIAjaxContext aRequest)
      { 
        return new PpvUIRequest()
          { 
            @Override
            public String getOptionalRequestParameterValue(String aParameterName)
              { 
                return aRequest.getOptionalRequestParameterValue(aParameterName);
              }
          };
      }
    
    static PpvUIRequest wrap(final UIRequestContext aRequest)
      { 
        return new PpvUIRequest()
          { 
            @Override
            public String getOptionalRequestParameterValue(String aParameterName)
              { 
                return aRequest.getOptionalRequestParameterValue(aParameterName);
              }
          };
      }
  }
