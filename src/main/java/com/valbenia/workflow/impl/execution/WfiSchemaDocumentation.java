/*
 * Supplies display labels for fields of the work item and process execution tables, taken from the
 * workflow repository's views customization. When a field's last path step matches one of ten
 * specific slot steps, the label configured for that slot is formatted as HTML-escaped text for
 * the session. Every other field yields null, and so does any missing context, repository,
 * customization, label or message along the way. The description is always null and setup does
 * nothing.
 */
package com.valbenia.workflow.impl.execution;

import com.daldador.base.misc.ValueToHTMLEscaping;
import com.daldador.base.text.DisplayPolicyFactory;
import com.daldador.base.text.DisplayPolicyImpl;
import com.daldador.base.text.UserMessage;
import com.daldador.base.text.bean.Label;
import com.valbenia.build.EBXReflection;
import com.valbenia.instance.Repository;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaDocumentation;
import com.valbenia.schema.SchemaDocumentationContext;
import com.valbenia.schema.SchemaDocumentationSetupContext;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.Step;
import com.valbenia.workflow.impl.WorkflowRepository;
import com.valbenia.workflow.impl.configuration.WfcViewsCustomization;

@EBXReflection
public final class WfiSchemaDocumentation extends SchemaDocumentation {

  @Override
  public String getDescription(SchemaDocumentationContext aContext) {
    // Null description for every node.
    return null;
  }

  @Override
  public String getLabel(SchemaDocumentationContext aContext) {
    SchemaNode node = aContext.getSchemaNode();
    Path path = node.getPathInAdaptation();
    // Nodes outside any table, such as dataset-level fields, get no custom label.
    if (node.getTableNode() == null) {
      return null;
    }
    // Only the table's last step is compared, so any table whose last step equals the work item or
    // process table's last step qualifies.
    Step tablePath = node.getTableNode().getPathInSchema().getLastStep();
    if (!(tablePath.equals(WfiPaths._Execution_WorkItem.getPathInSchema().getLastStep())
        || tablePath.equals(WfiPaths._Execution_Process.getPathInSchema().getLastStep()))) {
      return null;
    }
    Repository repository = aContext.getRepository();
    if (repository == null) {
      return null;
    }

    WorkflowRepository workflowRepository = WorkflowRepository.getRepository(repository);
    WfcViewsCustomization viewsCustomization =
        workflowRepository.getViewsConfigurationHelper().newViewsWfcCustomizationForRead();
    if (viewsCustomization == null) {
      return null;
    }

    Label label = null;
    // Each match compares only the field's last step against the work item slot steps, so a
    // process table field with the same step name receives the same work item slot label.
    if (path.getLastStep()
        .equals(WfiPaths._Execution_WorkItem._DwfSpecificSlot01.getLastStep())) {
      label = viewsCustomization.getWorkItemsSlot01();
    } else if (path.getLastStep()
        .equals(WfiPaths._Execution_WorkItem._DwfSpecificSlot02.getLastStep())) {
      label = viewsCustomization.getWorkItemsSlot02();
    } else if (path.getLastStep()
        .equals(WfiPaths._Execution_WorkItem._DwfSpecificSlot03.getLastStep())) {
      label = viewsCustomization.getWorkItemsSlot03();
    } else if (path.getLastStep()
        .equals(WfiPaths._Execution_WorkItem._DwfSpecificSlot04.getLastStep())) {
      label = viewsCustomization.getWorkItemsSlot04();
    } else if (path.getLastStep()
        .equals(WfiPaths._Execution_WorkItem._DwfSpecificSlot05.getLastStep())) {
      label = viewsCustomization.getWorkItemsSlot05();
    } else if (path.getLastStep()
        .equals(WfiPaths._Execution_WorkItem._DwfSpecificSlot06.getLastStep())) {
      label = viewsCustomization.getWorkItemsSlot06();
    } else if (path.getLastStep()
        .equals(WfiPaths._Execution_WorkItem._DwfSpecificSlot07.getLastStep())) {
      label = viewsCustomization.getWorkItemsSlot07();
    } else if (path.getLastStep()
        .equals(WfiPaths._Execution_WorkItem._DwfSpecificSlot08.getLastStep())) {
      label = viewsCustomization.getWorkItemsSlot08();
    } else if (path.getLastStep()
        .equals(WfiPaths._Execution_WorkItem._DwfSpecificSlot09.getLastStep())) {
      label = viewsCustomization.getWorkItemsSlot09();
    } else if (path.getLastStep()
        .equals(WfiPaths._Execution_WorkItem._DwfSpecificSlot10.getLastStep())) {
      label = viewsCustomization.getWorkItemsSlot10();
    }

    // Null here means no slot matched or the matched slot has no label configured.
    if (label == null) {
      return null;
    }
    UserMessage labelUserMessage = label.getLabelAsUserMessage();
    if (labelUserMessage == null) {
      return null;
    }

    DisplayPolicyImpl policy =
        DisplayPolicyFactory.getPolicyForSession(aContext.getSession());
    // The message is resolved through the session's display policy and escaped for use as inner
    // HTML content.
    return policy.formatUserMessage(labelUserMessage, ValueToHTMLEscaping.INNER_HTML);
  }

  @Override
  public void setup(SchemaDocumentationSetupContext aContext) {
    // NOP
  }
}
