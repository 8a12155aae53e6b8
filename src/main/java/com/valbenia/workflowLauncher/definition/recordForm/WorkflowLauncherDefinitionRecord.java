/*
 * Base user service for the create, display and duplicate forms of a launcher definition, each
 * subclass registering the edited record under RECORD and choosing through isDisplay whether
 * activations appear. setContent installs writePane, which lays out the name, the publication
 * combo box, the documentation widget and the data context, and wires the combo box to a
 * client-side callback that carries the URLs of two Ajax components. On validate, posted request
 * parameters are turned back into record values: the documentation switch becomes the
 * default-documentation flag and each data context variable becomes a ValueDefaultBean. onSave and
 * onSaveAndClose are exposed for subclasses to attach to their bottom bars.
 */
package com.valbenia.workflowLauncher.definition.recordForm;

import com.daldador.core.session.AbstractManagerContext;
import com.daldador.org.apache.commons.text.StringEscapeUtils;
import com.valbenia.i18n.xsdSchema.workflowLaunchersMessages;
import com.valbenia.ui.base.JsFunctionCall;
import com.valbenia.ui.form.UIFormRow;
import com.valbenia.ui.form.UIFormWriter;
import com.valbenia.ui.form.widget.UIComboBox;
import com.valbenia.ui.form.widget.UIWidget;
import com.valbenia.ui.selection.TableEntitySelection;
import com.valbenia.userservice.ObjectKey;
import com.valbenia.userservice.UserService;
import com.valbenia.userservice.UserServiceDisplayConfigurator;
import com.valbenia.userservice.UserServiceEventContext;
import com.valbenia.userservice.UserServiceEventOutcome;
import com.valbenia.userservice.UserServiceNext;
import com.valbenia.userservice.UserServicePane;
import com.valbenia.userservice.UserServicePaneContext;
import com.valbenia.userservice.UserServicePaneWriter;
import com.valbenia.userservice.UserServiceProcessEventOutcomeContext;
import com.valbenia.userservice.UserServiceSetupDisplayContext;
import com.valbenia.userservice.UserServiceValidateContext;
import com.valbenia.userservice.internal.UserServiceContextBridge;
import com.valbenia.workflowLauncher.common.beans.ValueDefaultBean;
import com.valbenia.workflowLauncher.common.documentation.widget.LabelWidgetCommonUtilities;
import com.valbenia.workflowLauncher.common.documentation.widget.LabelWidgetHelper;
import com.valbenia.workflowLauncher.common.recordForm.RecordBottomBarHelper;
import com.valbenia.workflowLauncher.definition.dataContext.DataContextUtils;
import com.valbenia.workflowLauncher.definition.dataContext.ajax.DataContextAjax;
import com.valbenia.workflowLauncher.definition.documentation.ajax.DocumentationOfLauncherDefinitionAjax;
import com.valbenia.workflowLauncher.definition.documentation.widget.WorkflowLauncherDefinitionLabelWidget;
import com.valbenia.workflowLauncher.definition.documentation.widget.WorkflowLauncherDefinitionLabelWidgetFactory;
import com.valbenia.workflowLauncher.instance.constants.WorkflowLaunchers_0_0;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import javax.json.Json;
import javax.json.JsonObject;
import javax.json.JsonObjectBuilder;

/**
 * Common record form of the workflow launcher definitions <br/>
 * <br/>
 */
public abstract class WorkflowLauncherDefinitionRecord<S extends TableEntitySelection> implements UserService<S>
{
  /**
   * Key under which each subclass registers the single edited record; every read and write in this
   * class goes through it.
   */
  protected static final ObjectKey RECORD = ObjectKey.forName("record");

  @Override
  public void validate(UserServiceValidateContext<S> aContext)
  {
    // The manager context is needed because the default data context of a publication is looked up
    // through it.
    AbstractManagerContext managerContext = UserServiceContextBridge.getUIBuilder(aContext).getManagerContext();

    validateDataContext(aContext, managerContext);
    validateDefault(aContext);
  }

  private void validateDefault(UserServiceValidateContext<S> aContext)
  {
    String switchName = LabelWidgetHelper.buildSwitchName(WorkflowLauncherDefinitionLabelWidget.WIDGET_NAME);
    // Only the presence of the switch parameter is checked, not its value; the flag is stored as
    // its negation, so a posted switch stores false and an absent one stores true.
    boolean switchOn = aContext.getParameter(switchName) != null;
    aContext.getValueContext(RECORD, WorkflowLaunchers_0_0._Workflow_launchers_Definition._DefaultDocumentation).setNewValue(!switchOn);
  }

  private void validateDataContext(UserServiceValidateContext<S> aContext, AbstractManagerContext managerContext)
  {
    List<ValueDefaultBean> newDataContext = new ArrayList<ValueDefaultBean>();
    // The publication name comes from the record's value context as submitted, so the variables
    // rebuilt below are those of the newly chosen publication, not of the persisted one.
    String publishedWorkflowName = (String) aContext.getValueContext(RECORD, WorkflowLaunchers_0_0._Workflow_launchers_Definition._Workflow_publication_name).getValue();
    Map<String, String> defaultDataContext = managerContext.getDefaultDataContextForPublicationName(publishedWorkflowName);

    defaultDataContext.forEach((name, defaultValue) -> {
      // The request parameter names are built by hand from the variable name, not from a prefixed path
      String newValue = aContext.getParameter(name + "_editable");
      // A variable counts as default when its toggle parameter is posted or its editable value is
      // missing or empty. For variable "x", posting x_editable="abc" without x_switch_toggle gives
      // value "abc" marked non-default; posting x_editable="" gives value "" marked default.
      boolean isDefaultValue = aContext.getParameter(name + "_switch_toggle") != null || newValue == null
          || newValue.isEmpty();
      newDataContext.add(new ValueDefaultBean(name, newValue, defaultValue,
          isDefaultValue));
    });

    // A publication without variables stores null rather than an empty list; displayDataContext
    // treats a null value as an empty list.
    if (!newDataContext.isEmpty()) {
      aContext.getValueContext(RECORD, WorkflowLaunchers_0_0._Workflow_launchers_Definition._Data_context_parameter).setNewValue(newDataContext);
    } else {
      aContext.getValueContext(RECORD, WorkflowLaunchers_0_0._Workflow_launchers_Definition._Data_context_parameter).setNewValue(null);
    }
  }

  @Override
  public UserServiceEventOutcome processEventOutcome(UserServiceProcessEventOutcomeContext<S> aContext,
      UserServiceEventOutcome anEventOutcome)
  {
    return anEventOutcome;
  }

  public final void setContent(UserServiceSetupDisplayContext<S> aContext, UserServiceDisplayConfigurator aConfigurator)
  {
    // The pane is only registered here; writePane runs later, when the framework writes the
    // content.
    aConfigurator.setContent((UserServicePane) this::writePane);
  }

  private void writePane(UserServicePaneContext aPaneContext, UserServicePaneWriter aWriter)
  {
    aWriter.setCurrentObject(RECORD);

    // Documentation form row
    UIFormRow documentationRow = aWriter.newFormRow(WorkflowLaunchers_0_0._Workflow_launchers_Definition._Documentation);
    // The row id is a literal rather than derived from the field path, so renaming the field does
    // not change it.
    String documentationRowId = "DynamicLabel";
    documentationRow.setRowId(documentationRowId);

    UIComboBox workflowsPublicationNameWidget = aWriter.newComboBox(WorkflowLaunchers_0_0._Workflow_launchers_Definition._Workflow_publication_name);
    JsonObjectBuilder publicationCallbackParameter = Json.createObjectBuilder();
    // The callback JSON has two members: "documentation", built from the documentation Ajax URL,
    // the widget name and the prefixed publication path, and "dataContext", built by
    // buildDataContextJSON.
    publicationCallbackParameter.add("documentation", LabelWidgetCommonUtilities.buildCallbackParameterForWorkflowLauncher(
        aWriter.getURLForAjaxComponent(DocumentationOfLauncherDefinitionAjax.class.getName()),
        WorkflowLauncherDefinitionLabelWidget.WIDGET_NAME,
        aWriter.getPrefixedPath(WorkflowLaunchers_0_0._Workflow_launchers_Definition._Workflow_publication_name).format()));
    publicationCallbackParameter.add("dataContext", buildDataContextJSON(aWriter));
    // The serialized JSON is passed through escapeJava so its quotes and backslashes are escaped
    // before being handed to JsFunctionCall.on as the argument.
    JsFunctionCall jsCallback = JsFunctionCall.on("ebx_workflowLauncher.onPublicationChanged",
        StringEscapeUtils.escapeJava(publicationCallbackParameter.build()
                                                                 .toString()));
    workflowsPublicationNameWidget.setActionOnAfterValueChanged(jsCallback);

    // Name, publication, documentation and data context share one table form block, which must be
    // closed by endTableFormRow after the data context is written.
    aWriter.startTableFormRow();
    aWriter.addFormRow(WorkflowLaunchers_0_0._Workflow_launchers_Definition._Name);
    aWriter.addFormRow(workflowsPublicationNameWidget);

    UIWidget documentationWidget = aWriter.newCustomWidget(WorkflowLaunchers_0_0._Workflow_launchers_Definition._Documentation,
        new WorkflowLauncherDefinitionLabelWidgetFactory());
    aWriter.addFormRow(documentationRow, documentationWidget);

    //DataContext
    displayDataContext(aPaneContext, aWriter);
    aWriter.endTableFormRow();

    // Activations
    if (isDisplay()) {
      String activationTitle = workflowLaunchersMessages.get_ComplexType_WorkflowToLaunchType_Activations_Label().formatMessage(aWriter.getLocale());
      aWriter.startFormRow(aWriter.newFormRow());
      aWriter.endFormRow();
      // The localized title goes through addSafeInnerHTML while the literal h2 tags are added as
      // they are.
      aWriter.add("<h2>").addSafeInnerHTML(activationTitle).add("</h2>");

      aWriter.startTableFormRow();
      UIFormRow activations = aWriter.newFormRow(WorkflowLaunchers_0_0._Workflow_launchers_Definition._Activations);
      activations.setLabelDisplayed(false);
      aWriter.addFormRow(activations);
      aWriter.endTableFormRow();
    }
  }

  private JsonObject buildDataContextJSON(UIFormWriter aWriter)
  {
    JsonObjectBuilder dataContext = Json.createObjectBuilder();
    // Carries the data context Ajax URL and the formatted prefixed path of the publication field.
    dataContext.add("url", aWriter.getURLForAjaxComponent(DataContextAjax.class.getName()));
    dataContext.add("targetNode",
        aWriter.getPrefixedPath(WorkflowLaunchers_0_0._Workflow_launchers_Definition._Workflow_publication_name).format());
    return dataContext.build();
  }

  protected final UserServiceEventOutcome onSaveAndClose(UserServiceEventContext anEventContext)
  {
    // A failed save returns null instead of nextClose, so closing only follows a successful save.
    if (anEventContext.save(RECORD).hasFailed()) {
      return null;
    }
    return UserServiceNext.nextClose();
  }

  protected final UserServiceEventOutcome onSave(UserServiceEventContext anEventContext)
  {
    return RecordBottomBarHelper.onSaveForCreateOrDuplicate(anEventContext, RECORD, isDisplay());
  }

  /**
   * True only for the display form; it controls the activations section and is passed to the save
   * helper in onSave.
   */
  protected abstract boolean isDisplay();

  @SuppressWarnings("unchecked")
  private void displayDataContext(UserServicePaneContext aPaneContext, UserServicePaneWriter aWriter)
  {
    String persistedPublicationName = (String) aPaneContext.getValueContext(RECORD).getValue(WorkflowLaunchers_0_0._Workflow_launchers_Definition._Workflow_publication_name);
    List<ValueDefaultBean> persistedDataContext = (List<ValueDefaultBean>) aPaneContext.getValueContext(RECORD).getValue(WorkflowLaunchers_0_0._Workflow_launchers_Definition._Data_context_parameter);
    if (persistedDataContext == null) {
      // A record with no stored variables is treated as having none, so the merge below sees an
      // empty list.
      persistedDataContext = Collections.emptyList();
    }

    AbstractManagerContext managerContext = UserServiceContextBridge.getUIBuilder(aPaneContext).getManagerContext();
    Map<String, String> dataContextFromWorkflowPublication = managerContext.getDefaultDataContextForPublicationName(persistedPublicationName);

    //One entry per variable of the publication's default data context: the persisted variable if there is one, else the default value.
    List<ValueDefaultBean> updatedDataContextValue = new ArrayList<>();
    // Builds one entry per variable of the persisted publication: the persisted bean when a name
    // matches, else a new default bean with a null value. Persisted variables the publication no
    // longer has are dropped. For defaults {a:"1", b:"2"} and persisted [a="x"], the result is
    // [a="x", b=default "2"].
    for (Map.Entry<String, String> entry : dataContextFromWorkflowPublication.entrySet()) {
      String name = entry.getKey();
      String defaultValue = entry.getValue();
      if (persistedDataContext != null) {
        Optional<ValueDefaultBean> foundPersistedDataContextVariable = persistedDataContext.stream().filter(aPersistedVariable -> name.equals(aPersistedVariable.getName())).findAny();
        if (foundPersistedDataContextVariable.isPresent()) {
          updatedDataContextValue.add(foundPersistedDataContextVariable.get());
          continue;
        }
      }
      updatedDataContextValue.add(new ValueDefaultBean(name, null, defaultValue, true));
    }

    // Both lists are sorted with ValueDefaultBean's ordering before equals, so the comparison
    // ignores storage order; in the example above the lists differ because b was added, so the
    // last argument is true.
    Collections.sort(persistedDataContext);
    Collections.sort(updatedDataContextValue);

    DataContextUtils.displayDataContext(aWriter, updatedDataContextValue,
        workflowLaunchersMessages.get_ComplexType_WorkflowToLaunchType_DataContextParameter_Label(),
        "DynamicDataContext", !updatedDataContextValue.equals(persistedDataContext));
  }
}
