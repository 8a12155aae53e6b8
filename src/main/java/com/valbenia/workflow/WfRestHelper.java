package com.valbenia.workflow;

import com.daldador.base.misc.URLUtils;
import com.daldador.base.repository.ModuleName;

/**
 * This class holds static helpers only and cannot be instantiated.
 */
public final class WfRestHelper
{

  /** Constructor prevents initialization */
  private WfRestHelper()
  {
  }

  /**
   * Get the relative path for REST resource associate to the given parameters
   *
   * @param service the name of the rest service
   * @param parameters some another parameters
   * @return the relative service url path with added parameters
   */
  public static String getRelativeServicePathWithParameters(String service, String ... parameters)
  {
    StringBuilder path = new StringBuilder();
    path.append(service);
    if(parameters.length > 0)
    {
       path.append("/");
       path.append(getRelativeParametersPath(parameters));
    }
    return path.toString();
  }

  /**
   * Get the relative path for REST resource associate to the given parameters
   *
   * @param parameters the parameters
   * @return the relative services url path
   */
  public static String getRelativeParametersPath(String ... parameters)
  {
    // Parameters are joined with "/" and no leading or trailing slash. For example, ("model",
    // "a1", "node") gives "model/a1/node", and no parameters give "".
    StringBuilder path = new StringBuilder();
    String separator = "";
    for(String param : parameters)
    {
      // A null element is appended as the text "null".
      path.append(separator).append(param);
      separator = "/";
    }
    return path.toString();
  }

  /**
   * Get the path of the workflow REST service with the specified parameters
   *
   * @param service the service path name
   * @param parameters the parameters
   * @return the service path
   */
  public static String getServicePathWithParameters(String service,String ... parameters)
  {
     String servicePath = getServicePath(service);
     StringBuilder sb = new StringBuilder(servicePath);
     if(parameters.length > 0)
     {
        sb.append("/");
        sb.append(getRelativeParametersPath(parameters));
      }
      return sb.toString();
  }

  /**
   * Get the base service path for workflow services
   * @param aService the service path name
   * @return the base service path
   */
  public static String getServicePath(String aService)
  {
    String basePath = ModuleName.ROOT_NAME.resolve().getWebPublicPath();
    // A leading slash is added only when missing. For example, "ebx" becomes "/ebx", while "/ebx"
    // stays unchanged.
    String servletContextPath = basePath.startsWith("/") ? basePath : "/" + basePath;
    StringBuilder path = new StringBuilder();
    // Only the fixed "/rest/workflow/v1/" part goes through encodePathSegments. The service name
    // is appended as given, so callers must pass an already usable segment.
    path.append(servletContextPath).append(URLUtils.encodePathSegments(WfRestConstants.APPLICATION_PATH + WfRestConstants.WORKFLOW_SERVICE_PATH + "/")).append(aService);
    return path.toString();
  }

  /**
   * Get resource path for go js resource
   *
   * @return the path for the resource go
   */
  public static String getResourceForGoJS(boolean isDebug)
  {
    // This yields "/www/common/jscripts/lib/go.js", or ".../lib/go-debug.js" when isDebug is true.
    StringBuilder path = new StringBuilder();
    path.append(WfRestConstants.BASE_PATH)
        .append(WfRestConstants.JS_DIRECTORY);
    if(isDebug)
    	path.append(WfRestConstants.GO_DEBUG_LIB_JS);
    else
    	path.append(WfRestConstants.GO_LIB_JS);
    return path.toString();
  }

  /**
   * Get resource path for EBX viewer js resource
   * @return the path for the resource
   */
  public static String getResourceForEbxViewerJs()
  {
    StringBuilder path = new StringBuilder();
    path.append(WfRestConstants.BASE_PATH)
        .append(WfRestConstants.JS_DIRECTORY)
        .append(WfRestConstants.EBX_WORKFLOW_VIEWER_JS);
    return path.toString();
  }

  /**
   * Get resource path for GoJS snapReshapingLinkTool js resource
   * @return the path for the resource
   */
  public static String getResourceForSnapLinkJS()
  {
    StringBuilder path = new StringBuilder();
    path.append(WfRestConstants.BASE_PATH)
        .append(WfRestConstants.JS_DIRECTORY)
        .append(WfRestConstants.GO_SNAPLINK_JS);
    return path.toString();
  }
  
  /**
   * Get resource path for GoJS LinkShiftingTool js resource
   * @return the path for the resource
   */
  public static String getResourceForShiftLinkJS()
  {
    StringBuilder path = new StringBuilder();
    path.append(WfRestConstants.BASE_PATH)
        .append(WfRestConstants.JS_DIRECTORY)
        .append(WfRestConstants.GO_SHIFTLINK_JS);
    return path.toString();
  }

  
  /**
   * Get resource path for PDFKIT js resource (Minified)
   * @return the path for the resource
   */
  public static String getResourcePDFKIT()
  {
    // Without an argument, the minified file "lib/pdfkit.min.js" is chosen.
    return getResourcePDFKIT(false);
  }
  
  /**
   * Get resource path for PDFKIT js resource
   * @return The path for the resource
   */
  public static String getResourcePDFKIT(boolean debug)
  {
    StringBuilder path = new StringBuilder();
    path.append(WfRestConstants.BASE_PATH)
        .append(WfRestConstants.JS_DIRECTORY);
    if(debug)
      path.append(WfRestConstants.PDFKIT_DEBUG_JS);
    else
      path.append(WfRestConstants.PDFKIT_JS);
    return path.toString();
  }

  /**
   * Get resource path for specified html resource
   * @param htmlResourceFileName Resource name
   * @return the path for the resource
   */
  public static String getResourceForHtml(String htmlResourceFileName)
  {
    // The file name is appended unchanged after "/www/common/html/", with no encoding or checks.
    StringBuilder path = new StringBuilder();
    path.append(WfRestConstants.BASE_PATH)
        .append(WfRestConstants.HTML_DIRECTORY)
        .append(htmlResourceFileName);
    return path.toString();
  }

}
