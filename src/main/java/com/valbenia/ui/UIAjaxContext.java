package com.valbenia.ui;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXPublicAPI;
import com.valbenia.hierarchy.HierarchyNode;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.ServiceContext;

/**
 * A context for building ajax HTML output. It is typically used when building the ajax response of an Ajax Component with
 * {@link UIForm#doAjaxResponse(UIAjaxContext, String, Map)} or {@link UIService#doService(UIServiceContext)}.
 * <br>
 * It is also used to write the HTML and provide context objects of the UI services.
 * 
 * 
 */
@EBXPublicAPI
public interface UIAjaxContext extends UIComponentWriter
{
  /**
   * Adds a message. The message will be rendered within the Ajax component response.
   * 
   * @param aMessage
   *          a message.
   */
  public void addUserMessage(UserMessage aMessage);

  /**
   * Indicates how this UI Ajax context is used.
   * If it used to execute a UI service, using {@link #getOptionalRequestParameterValue(String)} will return the request parameter of the UI service.
   * 
   * @return <code>true</code> if it is used to execute a UI service, <code>false</code> otherwise.
   */
  public boolean isCalledFromUIService();

  /**
   * Gets the URL parameter value as a string from the current request.<br>
   * For Ajax calls, the request is the request URL from the web browser. For example if the URL parameter is called "aParam" then the
   * parameter must be retrieved with the following Java method call :
   * 
   * <pre>
   * String aParam = oResponse.getOptionalRequestParameterValue(&quot;aParam&quot;);
   * </pre>
   * 
   * If an Ajax component is embedded within a user defined interface, use first the helper class
   * {@link com.valbenia.ui.selection.HomeEntityReferenceSelection} to parse the request parameter.
   *
   * @param aParameterName a not null parameter name.
   * 
   * @return the request parameter value, or <code>null</code> if it is not found.
   * @see HomeEntityReferenceSelection#getHomeEntityReference(UIRequestContext, String)
   */
  public String getOptionalRequestParameterValue(String aParameterName);

  /**
   * Retrieves an array of values for a parameter name from the current request.<br>
   * For Ajax calls, the request is the request URL from the web browser.
   * 
   * @param aParameterName a not null parameter name.
   * 
   * @return an array of string objects containing all of the values the parameter name has, or <code>null</code> if the parameter name does not exist.
   */
  public String[] getOptionalRequestParameterValues(String aParameterName);

  /**
   * Returns the hierarchy node or <code>null</code>.
   * 
   * @return the current hierarchy node, or <code>null</code> if no selected node.
   */
  public HierarchyNode getHierarchyNode();

  /**
   * Retrieves the current adaptation. In a record context (master and detail or reference mode), retrieves the delivery occurrence.
   * 
   * @return a null value if no selection of a data set or a target record.
   */
  public Adaptation getCurrentAdaptation();

  /**
   * Retrieves the current schema node of the data set selection. It corresponds to the node located at the current home and data space path
   * selection. Its type is {@link SchemaNode#isTableNode()}. Before Services, in a record context (master and detail or reference mode), this
   * schema node corresponds to the selected data space.
   * 
   * @return a null value if no instance node is selected.
   */
  public SchemaNode getCurrentDataSetNode();

  /**
   * Retrieves the current schema node of the record selection. It corresponds to the node located at the current home and data space
   * selection. Its type is {@link SchemaNode#isTableOccurrenceNode()}. In a record context (master and detail or reference mode), this schema
   * node corresponds to the selected record.
   * 
   * @return a null value if no record or schema node is selected.
   */
  public SchemaNode getCurrentRecordNode();

  /**
   * Retrieves the current occurrence adaptation in the data set selection. In a record context (master and detail or reference mode),
   * retrieves the delivery occurrence.
   * 
   * @return a null value if not defined.
   */
  public Adaptation getCurrentRecord();

  /**
   * Retrieves the current data set adaptation in the dataspace selection. Before Services, in a record context (master and detail or reference
   * mode), this instance corresponds to the selected instance.
   * 
   * @return a null value if not defined.
   */
  public Adaptation getCurrentDataSet();

  /**
   * Returns the current home.
   * 
   * @return the current home, or <code>null</code> if no selected home.
   */
  public AdaptationHome getCurrentHome();

  /**
   * Returns the value of a node of the current record.
   * 
   * @param aPath path to value, absolute or relative.
   * @return null if no current record.
   */
  public Object getValue(Path aPath);

  /**
   * 
   * Returns the {@link ServiceContext} from which this ajax response has been triggered.
   * 
   * @return the {@link ServiceContext} from which this ajax response has been triggered.
   * 
   * @deprecated use {@link #isCalledFromUIService} instead
   */
  @Deprecated
  public ServiceContext getServiceContext();
}
