package com.valbenia.addon;

import com.daldador.core.ui.UIBuilder;
import com.valbenia.build.EBXAddonAPI;
import com.valbenia.ui.UIAjaxContext;
import com.valbenia.ui.UIAjaxContextBridge;
import com.valbenia.ui.UIContextBridge;
import com.valbenia.ui.UIResponseContext;

import javax.servlet.http.HttpServletRequest;

/**
 * Methods for accessing server-side UI contexts.
 *
 */
@EBXAddonAPI
public final class AddonUIContextsUtils
{
  /** Returns the Java Servlet API's HttpServletRequest for the given Ajax context. */
  @Deprecated
  public static HttpServletRequest getServletRequest(final UIAjaxContext ajaxContext)
  {
    // Deprecated overload kept for Ajax contexts; the request comes from the bridge.
    return UIAjaxContextBridge.getServletRequest(ajaxContext);
  }

  /** Returns the Java Servlet API's HttpServletRequest for the given context. */
  public static HttpServletRequest getServletRequest(final UIResponseContext aContext)
  {
    // The request is taken from the UI builder behind the context, not from the context itself.
    final UIBuilder builder = UIContextBridge.getBuilder(aContext);
    return builder.getRequest();
  }
}
