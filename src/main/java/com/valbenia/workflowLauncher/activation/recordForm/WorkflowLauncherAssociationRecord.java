package com.valbenia.workflowLauncher.activation.recordForm;

import com.daldador.org.apache.commons.text.StringEscapeUtils;
import com.valbenia.ui.base.JsFunctionCall;
import com.valbenia.ui.form.UIFormRow;
import com.valbenia.ui.form.widget.UIComboBox;
import com.valbenia.ui.form.widget.UIRadioButtonGroup;
import com.valbenia.ui.form.widget.UIWidget;
import com.valbenia.ui.selection.TableEntitySelection;
import com.valbenia.userservice.ObjectKey;
import com.valbenia.userservice.UserService;
import com.valbenia.userservice.UserServiceDisplayConfigurator;
import com.valbenia.userservice.UserServiceEventContext;
import com.valbenia.userservice.UserServiceEventOutcome;
import com.valbenia.userservice.UserServiceNext;
import com.valbenia.userservice.UserServicePaneContext;
import com.valbenia.userservice.UserServicePaneWriter;
import com.valbenia.userservice.UserServiceProcessEventOutcomeContext;
import com.valbenia.userservice.UserServiceSetupDisplayContext;
import com.valbenia.userservice.UserServiceValidateContext;
import com.valbenia.workflowLauncher.activation.documentation.ajax.ActivationLauncherDocumentationAjax;
import com.valbenia.workflowLauncher.activation.documentation.widget.WorkflowLauncherActivationLabelWidgetFactory;
import com.valbenia.workflowLauncher.common.documentation.widget.LabelWidgetCommonUtilities;
import com.valbenia.workflowLauncher.common.documentation.widget.LabelWidgetHelper;
import com.valbenia.workflowLauncher.common.recordForm.RecordBottomBarHelper;
import com.valbenia.workflowLauncher.instance.constants.WorkflowLaunchers_0_0._Workflow_launchers_Association;

import javax.json.JsonObject;

/**
 * Defines a launcher activation record form (duplication or creation).
 */

public abstract class WorkflowLauncherAssociationRecord<S extends TableEntitySelection>
        implements UserService<S>
{
  /**
   * The key used for the record.
   */
  protected static final ObjectKey RECORD = ObjectKey.forName("record");

  /**
   * Set the content of the form, from different ways (creation from action or a new record in the lookup of the association form).
   *
   * See {@link WorkflowLauncherAssociationRecordCreation#setupDisplay(UserServiceSetupDisplayContext, UserServiceDisplayConfigurator)} for activation
   * creation.
   * See {@link WorkflowLauncherActivationRecordDuplication#setupDisplay(UserServiceSetupDisplayContext, UserServiceDisplayConfigurator)} for
   * duplication.
   *
   *
   * @param aContext context used to set the record
   * @param aConfigurator configurator for the record access components
   *
   */
  public final void setContent(final UserServiceSetupDisplayContext<S> aContext,
                               final UserServiceDisplayConfigurator aConfigurator)
  {
    // This only registers writePane as the content callback. isAssociationEntity is read when the
    // pane is written.
    aConfigurator.setContent(this::writePane);
  }

  /**
   * Creates a pane with the information for the activation:
   * <ul>
   * <li>the launcher
   * <li>the data model
   * <li>the table, activation to this table
   * <li>the profiles, activation to these profiles
   * <li>a confirmation to show confirmation message before launching the workflow or transformation
   * <li>a documentation rich text
   * </ul>
   *
   * @param aPaneContext pane context
   * @param aWriter pane writer
   */
  public final void writePane(final UserServicePaneContext aPaneContext, final UserServicePaneWriter aWriter)
  {
    // This must come first, because the field paths below are resolved against the record
    // registered under RECORD.
    aWriter.setCurrentObject(RECORD);

    final UIFormRow confirmationRow = aWriter
            .newFormRow(_Workflow_launchers_Association._EnableConfirmation);
    final UIRadioButtonGroup confirmationWidget = aWriter
            .newRadioButtonGroup(_Workflow_launchers_Association._EnableConfirmation);

    final UIFormRow documentationRow = aWriter.newFormRow(_Workflow_launchers_Association._Documentation);
    final String documentationRowId = "DynamicLabel";
    documentationRow.setRowId(documentationRowId);

    // When its value changes, the launcher combo box triggers an ajax call that rebuilds the
    // documentation label from the selected definition.
    final UIComboBox workflowToLaunch = aWriter.newComboBox(_Workflow_launchers_Association._Definition);

    // add ajax update on workflow launcher changed
    final JsonObject launcherCallbackParameter = LabelWidgetCommonUtilities.buildCallbackParameterForWorkflowLauncherActivation(
                                                                                                     // build dynamic label ajax URL
                                                                                                     aWriter.getURLForAjaxComponent(
                                                                                                                                    ActivationLauncherDocumentationAjax.class.getName()),
                                                                                                     "WorkflowLauncherActivationLabelWidget",
                                                                                                     // the editor in the pane changes the value of the definition
                                                                                                     aWriter.getPrefixedPath(_Workflow_launchers_Association._Definition).format(),
                                                                                                     // the action is building a label from the value in the context
                                                                                                     (String) aPaneContext
                                                                                                             .getValueContext(RECORD,
                                                                                                                              _Workflow_launchers_Association._Definition)
                                                                                                             .getValue());
    // The JSON is escaped as a Java-style string literal because it is passed as an argument in
    // the generated JavaScript call.
    final JsFunctionCall workflowToLaunchChanged = JsFunctionCall
            .on("ebx_workflowLauncher.onLauncherChanged",
                StringEscapeUtils.escapeJava(launcherCallbackParameter.toString()));
    workflowToLaunch.setActionOnAfterValueChanged(workflowToLaunchChanged);
    // In an association context the launcher editor is disabled.
    workflowToLaunch.setEditorDisabled(this.isAssociationEntity());

    // custom widget to build dynamic label
    final UIWidget documentationWidget = aWriter
            .newCustomWidget(_Workflow_launchers_Association._Documentation,
                             new WorkflowLauncherActivationLabelWidgetFactory());

    // Rows appear in this order: launcher, data model, table, profiles, confirmation,
    // documentation. The table choices depend on the data model value.
    aWriter.startTableFormRow();

    aWriter.addFormRow(workflowToLaunch);
    aWriter.addFormRow(_Workflow_launchers_Association._Data_model);
    aWriter.addFormRow(_Workflow_launchers_Association._Table);
    aWriter.addFormRow(_Workflow_launchers_Association._Profiles);
    aWriter.addFormRow(confirmationRow, confirmationWidget);
    aWriter.addFormRow(documentationRow, documentationWidget);

    aWriter.endTableFormRow();
  }

  /**
   * User service event on save and close.
   *
   * @param anEventContext
   *          the event context
   * @return the event outcome
   */
  protected final UserServiceEventOutcome onSaveAndClose(final UserServiceEventContext anEventContext)
  {
    // If the save fails, null is returned instead of a close outcome, so the form is not closed.
    if (anEventContext.save(RECORD).hasFailed())
    {
      return null;
    }
    return UserServiceNext.nextClose();
  }

  /**
   * User service event on save.
   *
   * @param anEventContext
   *          the event context
   * @return the event outcome
   */
  protected final UserServiceEventOutcome onSave(final UserServiceEventContext anEventContext)
  {
    // isDisplay comes from the subclass. Both subclasses shown return false.
    return RecordBottomBarHelper.onSaveForCreateOrDuplicate(anEventContext, RECORD, this.isDisplay());
  }

  @Override
  public void validate(final UserServiceValidateContext<S> aContext)
  {
    // automatic validations
    this.validateDefault(aContext);
  }

  /**
   * Sets the default documentation flag: it is true unless the dynamic label switch is on.
   *
   * @param aContext the validation context
   */
  private void validateDefault(final UserServiceValidateContext<S> aContext)
  {
    // This widget name must match the one passed in writePane. Otherwise the switch parameter is
    // never found and the flag is always set to true.
    final String switchName = LabelWidgetHelper.buildSwitchName("WorkflowLauncherActivationLabelWidget");
    // The switch counts as on whenever its request parameter is present, whatever its value.
    final boolean switchOn = aContext.getParameter(switchName) != null;
    aContext.getValueContext(RECORD, _Workflow_launchers_Association._DefaultDocumentation)
            .setNewValue(!switchOn);
  }

  @Override
  public UserServiceEventOutcome processEventOutcome(final UserServiceProcessEventOutcomeContext<S> aContext,
                                                     final UserServiceEventOutcome anEventOutcome)
  {
    // Outcomes are passed through unchanged.
    return anEventOutcome;
  }

  /**
   * True when the form was opened from an association selection. writePane then disables the
   * launcher editor.
   */
  protected abstract boolean isAssociationEntity();

  /**
   * Display or not the bottom bar on the creation.
   *
   * @return must display button
   */
  protected abstract boolean isDisplay();
}
