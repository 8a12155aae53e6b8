package com.valbenia.ui;

import com.valbenia.build.EBXPublicAPI;
import com.valbenia.instance.ValueContextForInputValidation;
import com.valbenia.schema.Path;

/**
 * The context for events triggered by HTTP POST requests.
 * 
 * @see UIResponseContext
 * @see UIHttpManagerComponent
 */
@Deprecated
@EBXPublicAPI
public interface UIRequestContext extends UIContext
{
  /**
   * Returns the value context used to process input validation.
   * <p>
   * This method is available only within {@link UIBeanEditor#validateInput(UIRequestContext)
   * UIBeanEditor.validateInput(...)} service method, and returns <code>null</code> otherwise.
   * </p>
   * 
   * @return the value context.
   * 
   * @deprecated Replaced by {@link #getValueContext(Path)} and
   *             {@link #getCurrentValueContext()}.
   */
  @Deprecated
  public ValueContextForInputValidation getValueContext();

  /**
   * Returns the value context used to process input validation.
   * <p>
   * This method is available only within {@link UIBeanEditor#validateInput(UIRequestContext)
   * UIBeanEditor.validateInput(...)} service method, and returns <code>null</code> otherwise.
   * </p>
   * <p>
   * Parameter <i>path</i> can be used to give the path of the value
   * context in which the validation context is supposed to be returned. The result depends of this
   * parameter:
   * <ul>
   * <li>If the value <i>null</i> is given, the behaviour is equivalent to {@link #getValueContext()
   * getValueContext()}.
   * <li>If a not <i>null</i> value is given, but the validation isn't currently running in that
   * scope, the resulting value is <i>null</i> as this is not possible to provide the requested
   * context, you can use method {@link #getCurrentValueContext()} to get more information about the
   * current validation context.
   * <li>If a not <i>null</i> value is given, and the validation is currently running in that scope,
   * the resulting value context is returned.
   * </ul>
   * </p>
   * 
   * @param path the path of the value context that will be returned by the method.
   * 
   * @return the value context associated to the input path.
   */
  @Deprecated
  public ValueContextForInputValidation getValueContext(Path path);

  /**
   * Returns the value of a request parameter as a <code>String</code>,
   * or <code>null</code> if the parameter does not exist.
   * <p>
   * This method should only be used if the desired parameter value is not expressed in the value of the
   * {@link #getRequestParameterName(Path)} result. Otherwise, the preferred way to fetch the request
   * parameter is the use of {@link #getOptionalRequestParameterValue(String)}.
   * </p>
   * 
   * @param parameterName
   *          A <code>String</code> specifying the name of the parameter.
   * 
   * @return A <code>String</code> representing the single value of the parameter.
   *         <code>null</code> if the parameter does not exist.
   * 
   * @throws IllegalArgumentException
   *           if <code>parameterName</code> is <code>null</code>.
   * 
   * @see ServletRequest#getParameter(String)
   */
  @Deprecated
  public String getOptionalRequestParameterValue(String parameterName);

  /**
   * Returns an array of <code>String</code> objects containing all of the values the given request
   * parameter has, or <code>null</code> if any such parameter does not exist.
   * <p>
   * This method should only be used if the desired parameter value is not expressed in the value of the
   * {@link #getRequestParameterName(Path)} result. Otherwise, the preferred way to fetch the request
   * parameter is the use of {@link #getOptionalRequestParameterValues(String)}.
   * </p>
   * 
   * @param parameterName
   *          A <code>String</code> specifying the name of the parameter.
   * 
   * @return An array of <code>String</code> objects containing all of the values the given request
   *         parameter has, or <code>null</code> if any such parameter does not exist.
   * 
   * @throws IllegalArgumentException
   *           if <code>parameterName</code> is <code>null</code>.
   * 
   * @see ServletRequest#getParameterValues(String)
   */
  @Deprecated
  public String[] getOptionalRequestParameterValues(String parameterName);
}
