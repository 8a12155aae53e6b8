/*
 * Bean editor that renders a workflow priority level as an icon, or as text when no icon is
 * configured. The level is read from the edited node. When it is null, the repository's default
 * priority is used, and the level is then resolved to a priority definition whose label, specific
 * icon URI or built-in CSS class decide the markup. Display mode wraps that rendering and appends
 * the widget, edit mode shows only the widget, and null mode adds a default-value notice before
 * the same rendering.
 */
package com.valbenia.workflow.impl.ui;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.text.DisplayPolicy;
import com.daldador.base.text.DisplayPolicyFactory;
import com.daldador.base.text.UserMessage;
import com.daldador.base.text.bean.LabelDescription;
import com.valbenia.build.EBXReflection;
import com.valbenia.schema.Path;
import com.valbenia.ui.UIBeanEditor;
import com.valbenia.ui.UIResponseContext;
import com.valbenia.workflow.impl.WorkflowRepository;
import com.valbenia.workflow.impl.execution.WfiPriority;
import com.valbenia.workflow.impl.execution.WfiPriorityHelper;

import java.net.URI;

@EBXReflection
public final class UIPriority extends UIBeanEditor
{
  @Override
  public void addForNullInTable(UIResponseContext aResponse)
  {
    // Null cells go through the same rendering, so the default priority still shows in tables.
    addForDisplayInTable(aResponse);
  }
  
  @Override
  public void addForEditInTable(UIResponseContext aResponse)
  { 
    // Editing inside a table shows the read-only rendering followed by the widget, as
    // addForDisplay does.
    addForDisplay(aResponse);
  }

  @Override
  public final void addForDisplayInTable(UIResponseContext aResponse)
  {
    DisplayPolicy policy = DisplayPolicyFactory.getPolicyForLocale(aResponse.getLocale());
    // The cast expects the node to hold an Integer level.
    Integer priorityLevel = (Integer)aResponse.getValue(Path.SELF);

    WorkflowRepository workflowRepository = WorkflowRepository.getRepositoryForHome(aResponse.getValueContext().getHome());
    WfiPriorityHelper priorityHelper = workflowRepository.getPriorityHelper();

    // A null value falls back to the default priority; if there is no default either, nothing is
    // written at all.
    if (priorityLevel == null)
    {
      priorityLevel = priorityHelper.getDefaultPriorityOrNull();
    }
    if (priorityLevel == null)
    {
      return;
    }

    WfiPriority priority = priorityHelper.getPriorityForLevel(priorityLevel);

    if (priority == null) 
    {
      // Unknown level: display the raw level.
      aResponse.add(priorityLevel.intValue());
      return;
    }

    String label = null;
    LabelDescription documentation = priority.getDocumentation();
    if (documentation != null)
    {
      UserMessage labelUserMessage = documentation.getLabelAsUserMessage();
      if (labelUserMessage != null)
      {
        label = policy.formatUserMessage(documentation.getLabelAsUserMessage());
      }
    }
    // Order of precedence: a specific icon URI wins over a built-in CSS class, which wins over
    // plain text, and each branch returns so that only one form is emitted.
    URI specificUri = priority.getSpecificIconUri();
    if (specificUri != null)
    {
      aResponse.add("<div style=\"text-align: center;\">");
      aResponse.add("<div");
      aResponse.add(" class=\"").add("ebx_workflow_priority").add(" ").add("ebx_workflow_priority_withTooltip").add("\" ");
      // The tooltip title is added only when a non-empty label was resolved.
      if (!StringUtils.isEmpty(label))
      {
        aResponse.addSafeAttribute("title", label);
      }
      aResponse.add(" style=\"background-image: url(").addSafeInnerHTML(specificUri.toString()).add(");\"");
      aResponse.add("></div>");
      aResponse.add("</div>");
      return;
    }
    String cssClass = priority.getBuiltInIconCssClass();
    if(!StringUtils.isEmpty(cssClass) )
    {
      aResponse.add("<div style=\"text-align: center;\">");
      aResponse.add("<div class=\"").add(cssClass).add(" ").add("ebx_workflow_priority_withTooltip").add("\"");
      if (!StringUtils.isEmpty(label))
      {
        aResponse.addSafeAttribute("title", label);
      }
      aResponse.add("></div>");
      aResponse.add("</div>");
      return;
    }
    // Text fallback: level 3 with the label Normal renders as "3 - Normal", and without a label
    // just as "3".
    aResponse.add(priorityLevel.intValue());
    if (!StringUtils.isEmpty(label))
    {
      aResponse.add(" - ").addSafeInnerHTML(label);
    }
  }

  /*
   * Shows the level before the combobox.
   */
  @Override
  public final void addForDisplay(UIResponseContext aResponse)
  {
    aResponse.add("<div style=\"display: inline-block\">");
    this.addForDisplayInTable(aResponse);
    aResponse.add("</div>");
    aResponse.add(" ");
    aResponse.addWidget(Path.SELF);
  }

  @Override
  public void addForEdit(UIResponseContext aResponse)
  {
    aResponse.addWidget(Path.SELF);
  }

  @Override
  public void addForNull(UIResponseContext aResponse)
  {
    // Super output comes first, and the notice and icon follow only when the repository defines a
    // default level.
    super.addForNull(aResponse);

    WorkflowRepository workflowRepository = WorkflowRepository.getRepositoryForHome(aResponse.getValueContext().getHome());
    WfiPriorityHelper priorityHelper = workflowRepository.getPriorityHelper();
    Integer defaultLevel = priorityHelper.getDefaultPriorityOrNull();
    if (defaultLevel == null)
    {
      return;
    }

    aResponse.add("<p class=\"ebx_Info\">[Default value]</p>");
    aResponse.add("<div style=\"display: inline-block\">");
    // The node value is null here, so the shared rendering falls back to that same default level.
    addForDisplayInTable(aResponse);
    aResponse.add("</div>");
  }

}
