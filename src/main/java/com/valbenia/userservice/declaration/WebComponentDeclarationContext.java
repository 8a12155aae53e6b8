package com.valbenia.userservice.declaration;

import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXPublicAPI;

/**
 * Declaration of the web component of a user service: where it is available and its parameters.
 */
@EBXPublicAPI
public interface WebComponentDeclarationContext
{
  /**
   * Sets whether the service is available as a perspective action.
   *
   * @param available true if the service should be available as a perspective action, false otherwise.
   */
  public void setAvailableAsPerspectiveAction(boolean available);

  /**
   * Sets whether the service is available as a toolbar action.
   *
   * @param available true if the service should be available as a toolbar action, false otherwise.
   */
  public void setAvailableAsToolbarAction(boolean available);

  /**
   * Sets whether the service is available as a workflow user task.
   *
   * @param available true if the service should be available as a workflow user task, false otherwise.
   */
  public void setAvailableAsWorkflowUserTask(boolean available);

  /**
   * Sets whether the service is available as a workflow user task.
   *
   * @param available true if the service should be available as a workflow user task, false otherwise.
   * @param mandatory the second flag of the workflow user task availability.
   */
  public void setAvailableAsWorkflowUserTask(boolean available, boolean mandatory);

  /**
   * Gets a built-in parameter to override.
   *
   * @param id The name of the built-in parameter.
   *
   * @return The corresponding parameter in the web component specification.
   */
  public WebComponentParameter getBuiltInParameterForOverride(String id);

  /**
   * Defines a new parameter.
   *
   * @param id        The id of the parameter.
   * @param isInput   Indicates that this parameter is used as an input.
   * @param isOutput  Indicates that this parameter is used as an output.
   * @param label     The parameter label, available in {@link WebComponentParameter#getLabel()}.
   * @param description The parameter description, available in {@link WebComponentParameter#getDescription()}.
   *
   * @return The parameter specification.
   */
  public WebComponentParameter addParameter(String id, boolean isInput, boolean isOutput, UserMessage label, UserMessage description);

  /**
   * Defines a new input parameter.
   *
   * @param id          The id of the parameter.
   * @param label       The parameter label, available in {@link WebComponentParameter#getLabel()}.
   * @param description The parameter description, available in {@link WebComponentParameter#getDescription()}.
   *
   * @return The parameter specification.
   *
   * @see #addParameter(String, boolean, boolean, UserMessage, UserMessage)
   */
  public WebComponentParameter addInputParameter(String id, UserMessage label, UserMessage description);

  /**
   * Defines a new output parameter.
   *
   * @param id          The id of the parameter.
   * @param label       The parameter label, available in {@link WebComponentParameter#getLabel()}.
   * @param description The parameter description, available in {@link WebComponentParameter#getDescription()}.
   *
   * @return The parameter specification.
   *
   * @see #addParameter(String, boolean, boolean, UserMessage, UserMessage)
   */
  public WebComponentParameter addOutputParameter(String id, UserMessage label, UserMessage description);

  /**
   * Defines a new input/output parameter.
   *
   * @param id          The id of the parameter.
   * @param label       The parameter label, available in {@link WebComponentParameter#getLabel()}.
   * @param description The parameter description, available in {@link WebComponentParameter#getDescription()}.
   *
   * @return The parameter specification.
   *
   * @see #addParameter(String, boolean, boolean, UserMessage, UserMessage)
   */
  public WebComponentParameter addInputOutputParameter(String id, UserMessage label, UserMessage description);

}
