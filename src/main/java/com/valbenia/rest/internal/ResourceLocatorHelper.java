/*
 * Static helpers that turn module external resources into URI paths and build links into the web
 * user interface. A resource path is the module's web public path plus a path inside the module.
 * That inner path is found by trying the requested locale and then each parent locale against the
 * module's external resources repository, before falling back to a locale-less path. The link
 * helpers derive activation or continue links, through the VM dispatcher, from the default
 * activation dataset or from the current session.
 */
package com.valbenia.rest.internal;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationBridge;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.SessionImpl;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.repository.Module;
import com.daldador.base.repository.ModuleName;
import com.daldador.base.repository.OResourceExternal;
import com.daldador.base.repository.OResourceType;
import com.daldador.base.repository.OResourceTypes;
import com.daldador.base.repository.PathUtils;
import com.daldador.base.repository.ResourcesRepository;
import com.daldador.base.schema.path.ParameterName;
import com.daldador.boot.VM;
import com.daldador.core.fsm.EventName;
import com.daldador.core.session.UserSession;
import com.daldador.core.ui.PaneName;
import com.valbenia.cce.validation.constraint.RtcFacetBridge;
import com.valbenia.rest.inject.SessionContext;
import com.valbenia.rest.internal.util.LocaleUtils;
import com.valbenia.rest.util.ResourceType;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.info.SchemaFacetOResource;
import com.valbenia.service.URLBuilder;
import com.valbenia.ui.ManagerHomeSpec;
import com.valbenia.ui.ModuleNotFoundException;
import com.valbenia.ui.UIHttpManagerComponent;
import com.valbenia.ui.UIHttpManagerComponentBridge;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

final class ResourceLocatorHelper
{
  private ResourceLocatorHelper()
  {
  }

  // The return value may be null when no more web access is possible.
  static UIHttpManagerComponent createWebComponentForRootSession(
    SessionContext aSessionContext,
    HttpServletRequest aHttpServletRequest)
  {
    // The root-session base link is formatted to text; an empty result yields null instead of a
    // component.
    String activationLink = URLBuilder.format(getBaseURIForRootSession(aSessionContext, aHttpServletRequest));
    if (StringUtils.isEmpty(activationLink))
    {
      return null;
    }
    return UIHttpManagerComponentBridge.createWebComponentForRootSession(activationLink);
  }

  // The return value may be null when no more web access is possible.
  static UIHttpManagerComponent createWebComponentForSubSession(
    SessionContext aSessionContext,
    HttpServletRequest aHttpServletRequest)
  {
    // The link is derived from the root-session link for the parent user session, so a session
    // without one fails with IllegalArgumentException.
    String activationLink = URLBuilder.format(getBaseURIForSubSession(aSessionContext, aHttpServletRequest));
    if (StringUtils.isEmpty(activationLink))
    {
      return null;
    }
    return UIHttpManagerComponentBridge.createWebComponentForSubSession(activationLink, aSessionContext.getSession());
  }

  static String getUriPathForResource(
    Module aModule,
    ResourceType aResourceType,
    String aResourceName,
    Locale aLocale)
    throws IllegalArgumentException
  {
    // Only the type is checked here; the module is checked by the private overload.
    if (aResourceType == null)
    {
      throw new IllegalArgumentException("Resource type is required.");
    }
    return getUriPathForResource(aModule, aResourceType.toOResourceType(), aResourceName, aLocale);
  }

  static String getUriPathForResource(
    Module aModule,
    String aResourcePath)
    throws IllegalArgumentException
  {
    // With no type and no locale the locale walk is skipped, so the path is always /www/, the
    // locale-less folder, then aResourcePath.
    return getUriPathForResource(aModule, (OResourceType) null, aResourcePath, null);
  }

  /**
   * The node must carry an osd:resource facet and the value must be an OResourceExternal; the
   * module and effective locale come from the value, the resource type from the node's facet.
   */
  static String getUriPathForResource(
    SchemaNode aSchemaNode,
    Object aValue,
    Locale aLocale)
    throws IllegalArgumentException
  {
    SchemaFacetOResource facetOResource = aSchemaNode.getFacetOResource();
    if (facetOResource == null)
    {
      throw new IllegalArgumentException("The schema node is not an osd:resource type.");
    }
    if (!(aValue instanceof OResourceExternal))
    {
      throw new IllegalArgumentException("The value is not an osd:resource type.");
    }

    OResourceExternal oResourceValue = (OResourceExternal) aValue;
    Module module = oResourceValue.getModuleOwner();
    Locale localeToUse = oResourceValue.getLocaleToUse(aLocale, module);

    return getUriPathForResource(module, RtcFacetBridge.getOResourceType(facetOResource), oResourceValue.getResourceName(), localeToUse);
  }

  /**
   * Walks from aLocaleOrNull through each parent locale until buildParentLocale returns null,
   * returning the first candidate that exists. If none exists, the locale-less candidate is
   * returned even when it is missing too, with only a warning.
   */
  private static String getPathInModule(
    Module aModule,
    OResourceType aResourceTypeOrNull,
    Locale aLocaleOrNull,
    String aResourceNameOrPath)
  {
    ResourcesRepository rr = aModule.getExternalResourcesRepository();
    for (Locale locale = aLocaleOrNull; locale != null; locale = LocaleUtils.buildParentLocale(locale))
    {
      String resource = getPathInModule_internal(aResourceTypeOrNull, locale, aResourceNameOrPath);
      if (rr.isResourceExisting(resource))
      {
        return resource;
      }
    }

    String resource = getPathInModule_internal(aResourceTypeOrNull, null, aResourceNameOrPath);

    if (!rr.isResourceExisting(resource))
    {
      VM.log.restServicesWarn("External resource /" + aModule.getModuleName().getStringName() + resource + " does not found in module.");
    }
    return resource;
  }

  private static String getPathInModule_internal(
    OResourceType aResourceTypeOrNull,
    Locale aLocale,
    String aResourceNameOrPath)
  {
    StringBuilder sb = new StringBuilder(150);

    // With a type, the type alone decides the path layout, including where the locale goes.
    if (aResourceTypeOrNull != null)
    {
      aResourceTypeOrNull.collectPathInModule(aLocale, aResourceNameOrPath, sb);
      return sb.toString(); // NOSONAR aResourceNameOrPath as a full path
    }

    // Without a type the path is /www/, the locale folder, then the name, with a separator added
    // only when the name lacks one: "img/a.png" and "/img/a.png" both end in
    // "/<folder>/img/a.png".
    sb.append("/www/");
    sb.append(PathUtils.getLocaleFolderName(aLocale));
    if (StringUtils.isNotEmpty(aResourceNameOrPath))
    {
      if (!aResourceNameOrPath.startsWith("/"))
      {
        sb.append("/");
      }
      sb.append(aResourceNameOrPath);
    }

    return sb.toString();
  }

  private static String getUriPathForResource(
    Module aModule,
    OResourceType aResourceType,
    String aResourceNameOrPath,
    Locale aLocale)
    throws IllegalArgumentException
  {
    // Each of the three package-level overloads ends here, so a null module is rejected in one
    // place.
    if (aModule == null)
    {
      throw new IllegalArgumentException("Module is required");
    }
    return aModule.getWebPublicPath() + getPathInModule(aModule, aResourceType, aLocale, aResourceNameOrPath);
  }

  /**
   * Throws ModuleNotFoundException when the name does not resolve. The result is a continue link
   * for the current session asking the pane to include the CSS constants file as a stylesheet
   * resource.
   */
  static URLBuilder getURIForCSS(
    ModuleName aModuleName,
    SessionContext aSessionContext,
    HttpServletRequest aRequest)
    throws ModuleNotFoundException
  {
    Module module = aModuleName.resolveOrNull();
    if (module == null)
    {
      throw new ModuleNotFoundException("Module " + aModuleName + " not found");
    }

    String resourceName = PaneName.Pane_CSS_Constants.getFileName();
    String resourceType = OResourceTypes.StyleSheet.getResourceTypeKey();

    Map<ParameterName, String> params = new HashMap<>();
    params.put(ParameterName.nameOfResourceInPane, resourceName);
    params.put(ParameterName.typeOfResourceInPane, resourceType);
    return getRequestLink(params, aSessionContext, aRequest);
  }

  private static URLBuilder getBaseURIForRootSession(
    SessionContext aSessionContext,
    HttpServletRequest aHttpServletRequest)
  {
    Adaptation managerAdaptation = getDefaultActivation(aSessionContext);
    return VM.dispatch.formatActivationLink(AdaptationBridge.getDataset(managerAdaptation), false, false, aHttpServletRequest, null);
  }

  private static URLBuilder getBaseURIForSubSession(
    SessionContext aSessionContext,
    HttpServletRequest aHttpServletRequest)
    throws IllegalArgumentException
  {
    // The session must be a SessionImpl for this cast; its user session serves as the parent.
    UserSession parentSession = ((SessionImpl) aSessionContext.getSession()).getUserSession();
    if (parentSession == null)
    {
      throw new IllegalArgumentException("The parent session is not valid.");
    }
    return VM.dispatch.formatActivationLinkForSubSession(getBaseURIForRootSession(aSessionContext, aHttpServletRequest), parentSession);
  }

  private static Adaptation getDefaultActivation(
    SessionContext aSessionContext)
    throws IllegalArgumentException
  {
    // The manager branch and then its instance dataset are looked up; either one missing gives the
    // same IllegalArgumentException.
    AdaptationHome managerBranch = aSessionContext.getRepository().lookupHome(ManagerHomeSpec.BRANCH);
    if (managerBranch == null)
    {
      throw new IllegalArgumentException("The default activation has not been found.");
    }
    Adaptation defaultActivation = managerBranch.findAdaptationOrNull(ManagerHomeSpec.INSTANCE);
    if (defaultActivation == null)
    {
      throw new IllegalArgumentException("The default activation has not been found.");
    }
    return defaultActivation;
  }

  private static URLBuilder getRequestLink(
    Map<ParameterName, String> parameters,
    SessionContext aSessionContext,
    HttpServletRequest aRequest)
  {
    // The caller's parameters are added as query parameters to the continue link for the
    // include-resource-in-pane event.
    URLBuilder urlBuilder = VM.dispatch.formatContinueLinkForSession(EventName.IncludeResourceInPane.getString(), (SessionImpl) aSessionContext.getSession(), aRequest);
    urlBuilder.addQueryParameters(parameters);
    return urlBuilder;
  }
}
