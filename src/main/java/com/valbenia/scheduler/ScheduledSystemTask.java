package com.valbenia.scheduler;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXAddonAPI;
import com.valbenia.scheduler.repository.ScheduledTaskParameter;
import com.valbenia.ui.UIFormLabelSpec;
import com.valbenia.ui.UIRequestContext;
import com.valbenia.ui.UIResponseContext;

import java.util.ArrayList;
import java.util.List;

/**
 * A <b>Scheduled System Task</b> is an internal task implemented by the application, with an
 * optional configuration by the user through named string parameters.
 *
 * <p>
 * Such a task is executed with a system session.
 * </p>
 */
@EBXAddonAPI
public abstract class ScheduledSystemTask extends ScheduledTask {

  /**
   * Prefix for form field names and ids. validateInput reads back the same prefix plus key, so
   * both places must use it.
   */
  private static final String PARAM_PREFIX = "ScheduledSystemTaskParameter_";

  /**
   * Adds one form row per parameter returned by {@link #getParameterNames()}, editable or
   * read-only according to the rendering mode.
   *
   * @param aResponse the response context to update
   */
  private final void addLines(final UIResponseContext aResponse) {
    // All parameter rows go inside one table form row. A null list from getParameterNames is
    // treated as an empty one.
    aResponse.startTableFormRow();
    final List<String> keys = this.getParameterNames();
    for (final String aKey : (keys != null) ? keys : new ArrayList<String>()) {
      this.addLine(aKey, aResponse);
    }
    aResponse.endTableFormRow();
  }

  private void addLine(final String aKey, final UIResponseContext aResponse) {
    final UserMessage label = this.getParameterLabel(aKey);
    final UserMessage description = this.getParameterDescription(aKey);
    UIFormLabelSpec labelSpec = new UIFormLabelSpec(label);
    // A documentation pane is only built when a description exists. The default
    // getParameterDescription returns null, so by default there is no pane.
    if (description != null) {
      final UIFormLabelSpec.DocumentationPane documentation = new UIFormLabelSpec.DocumentationPane(label);
      documentation.addBlock(description);
      labelSpec = new UIFormLabelSpec(documentation, label);
    }
    // Every parameter row carries the mandatory indicator, whatever the parameter is.
    labelSpec.setMandatoryIndicator();
    aResponse.startFormRow(labelSpec);
    if (aResponse.getRenderingMode().isEdit()) {
      // Edit mode renders a text input whose name and id are exactly what validateInput reads.
      // View mode shows only the current value.
      aResponse
          .add("<input type=\"text\" name=\"" + PARAM_PREFIX + aKey + "\" id=\"" + PARAM_PREFIX + aKey + "\" ")
          .addSafeAttribute("value", this.getCurrentValue(aKey, aResponse))
          .add("/>");
    } else { // if view
      aResponse.addSafeInnerHTML(this.getCurrentValue(aKey, aResponse));
    }
    aResponse.endFormRow();
    return;
  }

  /**
   * Invoked when the {@link ScheduledSystemTask} is displayed to the user as a form
   * element without modification.
   *
   * <p>
   * Adds a read-only representation of the parameters according to {@link #getParameterNames()}.
   * </p>
   *
   * @param aResponse the response context to update
   *
   * @see #editConfiguration(UIResponseContext)
   */
  protected final void displayConfiguration(final UIResponseContext aResponse) {
    this.addLines(aResponse);
  }

  /**
   * Invoked when the user interface displays the {@link ScheduledSystemTask} to the user as a form
   * element and allows modification.
   *
   * <p>
   * Adds the form fields needed for the display of the task, according to its {@link
   * #getParameterNames()}.
   * </p>
   *
   * @param aResponse the response context to update
   *
   * @see #displayConfiguration(UIResponseContext)
   */
  protected final void editConfiguration(final UIResponseContext aResponse) {
    this.addLines(aResponse);
  }

  private String getCurrentValue(final String aKey, final UIResponseContext aResponse) {
    // The response value is taken to be the stored parameter list. An unset value or an unknown
    // key shows as an empty string, and with duplicate keys the first match wins.
    @SuppressWarnings("unchecked")
    final List<ScheduledTaskParameter> values = (List<ScheduledTaskParameter>) aResponse.getValue();
    if (values == null) {
      return "";
    }
    for (final ScheduledTaskParameter aParameter : values) {
      if (aKey.equals(aParameter.getKey())) {
        return aParameter.getValue();
      }
    }
    return "";
  }

  /**
   * Returns the ordered names of the parameters. Called by the framework to display the configurable
   * parameters as a table.
   *
   * @return a <code>List&lt;String&gt;</code> filled with the ordered parameters, or <code>null</code> if
   *         no parameter.
   */
  public abstract List<String> getParameterNames();

  /**
   * For the Task label mapping.
   *
   * @param aParameterName the internal key defined by {@link #getParameterNames()}
   *
   * @return <code>UserMessage</code> the message to display to the user for the parameter label
   */
  public UserMessage getParameterLabel(final String aParameterName) {
    return UserMessage.createInfo(aParameterName);
  }

  /**
   * For the Task description mapping.
   *
   * @param aParameterName the internal key defined by {@link #getParameterNames()}
   *
   * @return <code>UserMessage</code> the message to display to the user for the parameter description,
   *         <code>null</code> for no documentation pane on the UI
   */
  public UserMessage getParameterDescription(final String aParameterName) {
    return null;
  }

  /** Tells whether the task has any parameter to configure. */
  protected final boolean isConfigurable() {
    final List<String> parameterNames = this.getParameterNames();
    // Null and an empty list both mean there is nothing to configure.
    return ((parameterNames != null) && (!parameterNames.isEmpty()));
  }

  /**
   * Reads the user form input and sets the non-empty parameter values as the new value
   * (a list of {@link ScheduledTaskParameter}, or <code>null</code> if none).
   */
  protected final void validateInput(final UIRequestContext aRequest) {
    // Values are collected in getParameterNames order, and absent or empty form values are
    // dropped. If none remain, the new value is null rather than an empty list.
    final List<ScheduledTaskParameter> values = new ArrayList<>();
    final List<String> keys = this.getParameterNames();
    for (final String aKey : (keys != null) ? keys : new ArrayList<String>()) {
      final String aValue = aRequest.getOptionalRequestParameterValue(PARAM_PREFIX + aKey);
      if (!StringUtils.isEmpty(aValue)) {
        values.add(new ScheduledTaskParameter(aKey, aValue));
      }
    }
    if (values.isEmpty()) {
      aRequest.getValueContext().setNewValue(null);
    } else {
      aRequest.getValueContext().setNewValue(values);
    }
  }
}
