package com.valbenia.ui;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.repository.OResourceExternal;
import com.daldador.boot.VM;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.build.EBXAddonAPI;
import com.valbenia.cce.validation.constraint.RtcFacetBridge;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.URLBuilder;
import com.valbenia.service.URLQuery;

import java.util.Optional;

/**
 * Addon utilities to locate UI resources.
 */
@EBXAddonAPI
public final class UIResourceLocatorUtils
{
  /**
   * Private constructor.
   */
  private UIResourceLocatorUtils()
  {
    // Nothing to do
  }

  /**
   * Returns the URL of a resource value after checking that the schema node and the value are of
   * osd:resource type.
   * 
   * @param aLocator The {@link UIResourceLocator} to call.
   * @param aSchemaNode The schema node pointing to the resource value.
   * @param aValue The value that would be used.
   * 
   * @return The URL Request doesn't contain neither a session id parameter nor a CSRF Token parameter.
   * 
   * @throws IllegalArgumentException When the schema node is not an osd:resource or the value is not an osd:resource.
   */
  public static String getUrlForResource(UIResourceLocator aLocator, SchemaNode aSchemaNode, Object aValue)
    throws IllegalArgumentException
  {
    // The node is checked before the value. A null value fails isInstance, so it raises
    // IllegalArgumentException rather than NullPointerException.
    if (aSchemaNode.getFacetOResource() == null)
    {
      throw new IllegalArgumentException("The schema node is not an osd:resource type.");
    }

    if (!OResourceExternal.class.isInstance(aValue))
    {
      throw new IllegalArgumentException("The value is not an osd:resource type.");
    }

    // The resource type comes from the node's facet and the name from the value.
    return aLocator.getURLForResource(RtcFacetBridge.getOResourceType(aSchemaNode.getFacetOResource()), ((OResourceExternal) aValue).getResourceName());
  }

  /**
   * <p>Facility to get an URL for a REST endpoint. The provided URL is a complete URL that can be used directly through a client.</p>
   * 
   * @param anUiBuilder The {@link UIBuilder} to use to generate the final URL.
   * @param aPath The path of the REST endpoint.
   * @param aQuery The optional query to add parameter to your URL.
   * 
   * @return The URL Request doesn't contain neither a session id parameter nor a CSRF Token parameter.
   * 
   * @throws IllegalArgumentException When the path is null or empty or doesn't start with '/' character.
   */
  public static String getURLForRest(UIBuilder anUiBuilder, String aPath, URLQuery aQuery)
    throws IllegalArgumentException
  {
    if (StringUtils.isEmpty(aPath))
    {
      throw new IllegalArgumentException("The REST resource path must be non null and non empty.");
    }

    // For example, "data" is rejected and "/data" is accepted.
    if (!aPath.startsWith("/"))
    {
      throw new IllegalArgumentException("The REST resource path must start with a slash character.");
    }

    URLBuilder urlBuilder = new URLBuilder(aPath);
    // A null query is allowed; the link then has no query part.
    if (aQuery != null)
    {
      urlBuilder.addQuery(aQuery);
    }

    return anUiBuilder.getRESTRequestLink(URLBuilder.format(urlBuilder)).format();
  }

  /**
   * Get the module resource path prefix. 
   * 
   * <p>Important : 
   * <ul>
   * <li>This path prefix is only available through EBX instance.</li>
   * <li>This path prefix is not sufficient to create a full URL to a module resource.</li>
   * </ul>
   * 
   * @return The given prefix, or an empty {@link Optional} when no prefix is defined.
   */
  @EBXAddonAPI
  public static Optional<String> getModulePublicPathPrefix()
  {
    String modulesPublicPathPrefix = VM.resourceLocator.getModulesPublicPathPrefix();
    // An empty prefix is reported as Optional.empty() rather than as an empty string.
    return StringUtils.isEmpty(modulesPublicPathPrefix) ? Optional.empty() : Optional.of(modulesPublicPathPrefix);
  }
}
