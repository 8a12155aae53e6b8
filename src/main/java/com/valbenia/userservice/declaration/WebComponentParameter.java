package com.valbenia.userservice.declaration;

import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXPublicAPI;

/**
 * A web component parameter, which can be an input, an output or both.
 */
@EBXPublicAPI
public interface WebComponentParameter
{
  /**
   * The name of the parameter.
   *
   * @return The parameter name.
   */
  public String getName();

  /**
   * The label of the parameter.
   *
   * @return The parameter label.
   */
  public UserMessage getLabel();

  /**
   * Sets the label of the parameter.
   *
   * @param label The parameter label.
   */
  public void setLabel(final UserMessage label);

  /**
   * The description of the parameter.
   *
   * @return The parameter description.
   */
  public UserMessage getDescription();

  /**
   * Sets the description of the parameter.
   *
   * @param description The parameter description.
   */
  public void setDescription(final UserMessage description);

  /**
   * Determines if the parameter is used as an input.
   *
   * @return `true` if used as input otherwise `false`
   */
  public boolean isInput();

  /**
   * Sets if the parameter is used as an input.
   *
   * @param activate If `true`, the element will be an input one otherwise it will not be.
   */
  public void setInput(boolean activate);

  /**
   * Determines if the parameter is used as an output.
   *
   * @return `true` if used as output otherwise `false`
   */
  public boolean isOutput();

  /**
   * Sets if the parameter is used as an output.
   *
   * @param activate If `true`, the element will be an output one otherwise it will not be.
   */
  public void setOutput(boolean activate);

}
