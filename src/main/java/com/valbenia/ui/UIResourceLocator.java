package com.valbenia.ui;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.valbenia.build.EBXPublicAPI;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.URLQuery;
import com.valbenia.workflow.WorkItemKey;
import com.valbenia.workflow.WorkflowView;

import java.util.Locale;
import java.util.Map;

/**
 *  This class introduces common CE services related to the UI.
 */
@EBXPublicAPI
public interface UIResourceLocator
{

  /**
   * Creates a new specific root {@link UIHttpManagerComponent} which is resetted
   * at the call of this method. This method shall be typically used on a per-session basis at the
   * beginning of the session, or after a change of the authenticated user.
   * <p>
   * When embedding this component into a preceding web component, a {@link UIHttpManagerComponent}
   * shall return <code>true</code> for its method {@link UIHttpManagerComponent#isRootSession()}
   * and process logouts.
   * </p>
   * 
   * @return the {@link UIHttpManagerComponent} for the current request.
   */
  public UIHttpManagerComponent createWebComponentForRootSession();

  /**
   * Create a passive child {@link UIHttpManagerComponent}. This method returns <code>null</code>
   * if there is no root component at the current level or if the root component doesn't allow
   * creation of sub sessions.
   * <p>
   * This method also ensures that the new session is bound to the same adaptation step as its
   * parent.
   * </p>
   * 
   * @return the {@link UIHttpManagerComponent} for the current request, or <code>null</code> if a
   *         sub session cannot be created.
   */
  public UIHttpManagerComponent createWebComponentForSubSession();

  /**
   * Returns the selection URL of the given record.
   * <p>
   * The returned URL depends on the root URL of the EBX® instance.
   * </p>
   * <p>
   * The returned URL can be used to generate a <code>&lt;a href="URL"&gt;</code> or the <code>window.open</code>
   * JavaScript method.
   * </p>
   * <p>
   * The returned URL has the following format: <code>http://rootURL/ebx/table:home?instanceId=adaptationName</code>
   * </p>
   * 
   * @param record
   *          a record from a dataset or a history view.
   * 
   * @return the selection URL of the given record.
   */
  public String getURLForSelection(final Adaptation record);

  /**
   * Returns the selection URL of the given record and specific {@link UIDatasetView view}.
   * <p>
   * The returned URL depends on the root URL of the EBX® instance.
   * </p>
   * <p>
   * The returned URL can be used to generate a <code>&lt;a href="URL"&gt;</code> or the <code>window.open</code>
   * JavaScript method.
   * </p>
   * <p>
   * The returned URL has the following format: <code>http://rootURL/ebx/table:home?instanceId=adaptationName</code>
   * </p>
   * 
   * @param record
   *          a record from a dataset or a history view.
   * @param relativeViewName
   *          name of the {@link UIDatasetView view} from the root to the last view. 
   *          Views are separated with '/' character, for example : "View.Foo/View.Bar"
   *          Name must not contain any '.' character.
   * @return the selection URL of the given record.
   */
  public String getURLForViewSelection(final Adaptation record, final String relativeViewName);
  
  /**
   * Returns the selection URL of an XPath path from a given record.
   * <p>
   * The returned URL depends on the root URL of the EBX® instance.
   * </p>
   * <p>
   * The returned URL can be used to generate a <code>&lt;a href="URL"&gt;</code> or the <code>window.open</code>
   * JavaScript method.
   * </p>
   * <p>
   * The returned URL has the following format: <code>http://rootURL/ebx/table:home?instanceId=adaptationName&initialXPath=XPath</code>
   * </p>
   * 
   * @param record
   *          a record from a dataset or a history view.
   * @param xpath
   *          a {@link Path}.
   * 
   * @return the selection URL of the path from the given record.
   */
  public String getURLForSelection(final Adaptation record, final Path xpath);

  /**
   * Returns the selection URL of the given adaptation home.
   * <p>
   * The returned URL depends on the root URL of the EBX® instance.
   * </p>
   * <p>
   * The returned URL can be used to generate a <code>&lt;a href="URL"&gt;</code> or the <code>window.open</code>
   * JavaScript method.
   * </p>
   * <p>
   * The returned URL has the following format: <code>http://rootURL/ebx/table:home</code>
   * </p>
   * 
   * @param home the adaptation home.
   * @return the selection URL of the given adaptation home.
   */
  public String getURLForSelection(final AdaptationHome home);

  /**
   * Returns the selection URL of the given workflow item.
   * <p>
   * The returned URL depends on the root URL of the EBX® instance.
   * </p>
   * <p>
   * The returned URL can be used to generate a <code>&lt;a href="URL"&gt;</code> or the <code>window.open</code>
   * JavaScript method.
   * </p>
   * <p>
   * The returned URL has the following format: <code>http://rootURL/ebx/workflowForm?ebx_action=selectWorkItem&ebx_workitemId=workItemId</code>
   * </p>
   * 
   * @param wKey a work item key. The targeted item must be editable by the authenticated user.
   * 
   * @return the URL of the given work item.
   * 
   * @throws IllegalArgumentException if the target item is not editable by the user.
   */
  public String getURLForSelection(final WorkItemKey wKey);

  /**
   * Returns the selection URL of the given workflow item.
   * <p>
   * The returned URL depends on the root URL of the EBX® instance.
   * </p>
   * <p>
   * The returned URL can be used to generate a <code>&lt;a href="URL"&gt;</code> or the <code>window.open</code>
   * JavaScript method.
   * </p>
   * <p>
   * The returned URL has the following format: <code>http://rootURL/ebx/workflowForm?ebx_action=selectWorkItem&ebx_workitemId=workItemId</code>
   * </p>
   * <p>
   * If the item is not editable by the authenticated user, the returned URL is an
   * absolute URL to the application root.
   * </p>
   * 
   * @param wKey a work item key.
   * @param retryWhenForbidden if <code>true</code>, an absolute URL to the application root is returned if the
   *          item is not editable by the authenticated user.
   * 
   * @throws IllegalArgumentException if the target item is not editable by the user.
   * 
   * @return the URL of the given work item.
   */
  public String getURLForSelection(final WorkItemKey wKey, final boolean retryWhenForbidden);

  /**
   * Returns the selection URL of the given Workflow view. Workflow preconditions are ignored and
   * the {@link com.valbenia.service.MenuEntry menu entry} associated with the given
   * workflow view is not activated.
   * <p>
   * The user can customize the workflow before the launch.
   * </p>
   * <p>
   * The returned URL depends on the root URL of the EBX® instance.
   * </p>
   * <p>
   * The returned URL can be used to generate a <code>&lt;a href="URL"&gt;</code> or the <code>window.open</code>
   * JavaScript method.
   * </p>
   * <p>
   * The returned URL has the following format:
   * <code>http://rootURL/ebx/workflowForm?ebx_action=launchWorkflow&ebx_modelId=userId&amp;ebx_workflowId=workflowId&amp;ebx_pattern=workflowForm</code>
   * </p>
   * 
   * @param wView a workflow view on a workflow model.
   * 
   * @return the URL of the given Workflow view.
   */
  public String getURLForSelection(final WorkflowView wView);

  /**
   * Returns the applet selection URL of the given UI perspective.
   * <p>
   * The returned URL depends on the root URL of the EBX® instance.
   * </p>
   * <p>
   * The returned URL can be used to generate a <code>&lt;a href="URL"&gt;</code> or the <code>window.open</code>
   * JavaScript method.
   * </p>
   * <p>
   * The returned URL has the following format: <code>http://rootURL/ebx/table:home&_PFcat=perspectiveName</code>
   * </p>
   * 
   * @param perspectiveName the targeted perspective (cannot be <code>null</code> or empty).
   * @return the applet selection URL of the given UI perspective.
   */
  public String getURLForPerspectiveSelection(final String perspectiveName);

  /**
   * Returns the applet selection URL of the given UI perspective with a specific {@link UIDatasetView view}.
   * 
   * <p>
   * The returned URL depends on the root URL of the EBX® instance.
   * </p>
   * <p>
   * The returned URL can be used to generate a <code>&lt;a href="URL"&gt;</code> or the <code>window.open</code>
   * JavaScript method.
   * </p>
   * <p>
   * The returned URL has the following format: <code>http://rootURL/ebx/table:home&_PFcat=perspectiveName</code>
   * </p>
   * 
   * @param perspectiveName the targeted perspective (cannot be <code>null</code> or empty).
   * @param relativeViewName name of the {@link UIDatasetView view} from the root to the last view.
   *          Views are separated with '/' character, for example : "View.Foo/View.Bar"
   *          Name must not contain any '.' character.
   * @return the applet selection URL of the given UI perspective.
   */
  public String getURLForPerspectiveSelection(final String perspectiveName, final String relativeViewName);
 
  /**
   * The Ajax relative URL to the given component.
   * <p>
   * The returned URL has the following format: <code>/ebx/componentName</code>.
   * </p>
   * 
   * @param componentName the given component.
   * 
   * @return a String containing the Ajax relative URL to the given component.
   */
  public String getURLForAjaxComponent(final String componentName);

  /**
   * The Ajax relative URL to the given component with the given map of standard parameters.
   * <p>
   * The returned URL has the following format: <code>/ebx/componentName?param1=value1&param2=value2</code>.
   * </p>
   * 
   * @param subComponentName the given component.
   * @param parameters the URL parameters associated with the component. The keys of the Map must be the
   *          name of a URL parameter, and the key-value must be the value associated with this
   *          URL parameter.
   * 
   * @throws IllegalArgumentException if <code>componentName</code> is <code> null </code> or an
   *           empty String, or <code>parameters</code> is <code>null</code>.
   * 
   * @return a String containing the Ajax relative URL to the given component.
   */
  public String getURLForAjaxComponent(final String subComponentName, Map<String, String> parameters);

  /**
   * Returns the URL to access to a given module resource.
   *  
   * The resulting URL has the following format: 
   * <code>http://rootURL/resource/moduleResourcesPathPrefix/resourceName</code>.
   * 
   * @param resourceName the name of the resource.
   * 
   * @return the resource URL.
   */
  public String getURLForResource(String resourceName);

  /**
   * Returns the URL to access to a given module resource according to the default locale.
   * 
   * This method is equivalent to {@link #getURLForResource(String, ResourceType, String, Locale)} with a null locale
   * parameter.
   *  
   * The resulting URL has the following format:
   * <ul>
   * <li>if {@link ResourceType rsrcType} is {@link #BUILDING_BLOCK_RESOURCES}:<br/>
   * <code>http://rootURL/resource/moduleResourcesPathPrefix/folderPathPrefix/resourceName</code></li>
   * <li>if {@link ResourceType rsrcType} is {@link #MESSAGES}:<br/>
   * <code>http://rootURL/resource/moduleResourcesPathPrefix/folderPathPrefix/resourceName.serializedClass</code></li>
   * <li>if {@link ResourceType rsrcType} is {@link #UI_COMPONENTS} or {@link #EXISTING_PUBLISHED_BUILDING_BLOCK_RESOURCES}:<br/>
   * <code>http://rootURL/resource/moduleResourcesPathPrefix/resources/labeledResourcesFolderPathPrefix/resourceName</code></li>
   * </ul>
   * 
   * @param rsrcType the type of the resource. Some resource types use prefix for their resources name.
   * @param resourceName the name of the resource without its resource type prefix.
   * 
   * @return the resource URL.
   */
  public String getURLForResource(final ResourceType rsrcType, String resourceName);

  /**
   * Returns the URL to access to a given module resource according to a requested locale (if the resource type manages
   * the locale, and if {@link UIResourceLocator#TOMCAT_EQUINOX_FRAGMENT} is enabled).
   * 
   * The resulting URL has the following format:
   * <ul>
   * <li>if {@link ResourceType rsrcType} is {@link #BUILDING_BLOCK_RESOURCES}:<br/>
   * <code>http://rootURL/resource/moduleResourcesPathPrefix/folderPathPrefix/resourceName</code></li>
   * <li>if {@link ResourceType rsrcType} is {@link #MESSAGES}:<br/>
   * <code>http://rootURL/resource/moduleResourcesPathPrefix/folderPathPrefix/resourceName_localeCode.serializedClass</code></li>
   * <li>if {@link ResourceType rsrcType} is {@link #UI_COMPONENTS} or {@link #EXISTING_PUBLISHED_BUILDING_BLOCK_RESOURCES}:<br/>
   * <code>http://rootURL/resource/moduleResourcesPathPrefix/resources/labeledResourcesFolderPathPrefix/resourceName</code></li>
   * </ul>
   * 
   * @param rsrcType the type of the resource. Some resource types use prefix for their resources name.
   * @param resourceName the name of the resource without its resource type prefix.
   * @param locale the resource locale (can be null, in that case, default locale url will be extracted).
   * 
   * @return the resource URL.
   */
  public String getURLForResource(final ResourceType rsrcType, final String resourceName, final Locale locale);

  /**
   * Returns the URL to access to a given module resource of another module than the currently executed one.
   * 
   * The resulting URL has the following format:
   * <ul>
   * <li>if {@link ResourceType rsrcType} is {@link #BUILDING_BLOCK_RESOURCES}:<br/>
   * <code>http://rootURL/resource/moduleResourcesPathPrefix/folderPathPrefix/resourceName</code></li>
   * <li>if {@link ResourceType rsrcType} is {@link #MESSAGES}:<br/>
   * <code>http://rootURL/resource/moduleResourcesPathPrefix/folderPathPrefix/resourceName_localeCode.serializedClass</code></li>
   * <li>if {@link ResourceType rsrcType} is {@link #UI_COMPONENTS} or {@link #EXISTING_PUBLISHED_BUILDING_BLOCK_RESOURCES}:<br/>
   * <code>http://rootURL/resource/moduleResourcesPathPrefix/resources/labeledResourcesFolderPathPrefix/resourceName</code></li>
   * </ul>
   * 
   * @param moduleName the module name in which the resource is located.
   * @param rsrcType the type of the resource. Some resource types use prefix for their resources name.
   * @param resourceName the name of the resource without its resource type prefix.
   * @param locale the resource locale (can be null, in that case, default locale url will be extracted).
   * 
   * @return the resource URL.
   * 
   * @throws ModuleNotFoundException if no module is registered with the given module name.
   */
  public String getURLForResource(final String moduleName, final ResourceType rsrcType, final String resourceName, final Locale locale)
    throws ModuleNotFoundException;

  /**
   * <p>Returns the URL to access to a resource on a schema node. In addition to URL returned by {@link #getURLForResource(ResourceType, String)} method, it 
   * allows to control the returned URL with access right rules. As a result, the final URL returned is not predictable.</p>
   * 
   * <p>This method is in charge to return an URL to a dynamic and static resource<ul>
   *   <li><i>Dynamic</i>: the resource is automatically recorded in the EBX repository. 
   *   Is it considered as dynamic because a servlet called <i>DynamicResourcesServlet</i> returns the resource content to the HTTP client.
   *   The used HTTP session is the same than the one used on the request used to get the URL (Typically, it's an authenticated session that uses HTTP session)</li>
   *   <li><i>Static</i>: no servlet is secured to protect access to the resource.
   *   This is used when the table called <i>ebx-static-resources</i> doesn't exist in EBX repository (for example new installation of EBX)</li>
   * </ul></p>
   * 
   * @param resourceSchemaNode The schema node where the resource is located.
   * @param resourceValue The resource as it's represented in EBX, typically {@link OResourceExternal}.
   * 
   * @return The URL Request doesn't contain neither a session id parameter nor a CSRF Token parameter.
   * 
   * @throws IllegalArgumentException If the resource value is <code>null</code>.
   * 
   */
  public String getURLForResource(SchemaNode resourceSchemaNode, Object resourceValue) throws IllegalArgumentException;
  
  /**
   * Returns the URL associated with the path of a REST Web Service and with an optional list of parameters to pass for GET requests.
   * 
   * @param path the path of a REST resource.
   * @param parameters the parameters to atatch to the URL in the form <code>"/servicePath"</code>, by using a GET method. Can be null.
   * 
   * @throws IllegalArgumentException if <code>path</code> is null or empty or doesn't start with character <code>'/'</code>.
   * 
   * @return The URL Request doesn't contain neither a session id parameter nor a CSRF Token parameter.
   * 
   * @see URLBuilder
   */
  public String getURLForRest(String path, URLQuery parameters) throws IllegalArgumentException;
  
}
