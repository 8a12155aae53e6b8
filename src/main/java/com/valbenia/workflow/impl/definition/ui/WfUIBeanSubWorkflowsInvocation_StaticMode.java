/*
 * Edits the static invocation node and validates it only while the parent invocation is in static
 * mode. Before the widget, display emits the subworkflows registry and
 * sync_synchronousPropertiesValues script, the same text as
 * WfUIBeanSubworkflowInvocation_ForegroundProperty.SyncValues_JS, which the foreground radio
 * buttons register with and call. Validation needs at least one invocation, reports each
 * output-mapping variable used more than once, and then clears the sibling dynamic invocation.
 */
package com.valbenia.workflow.impl.definition.ui;

import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.WorkflowErrorMessages;
import com.valbenia.schema.Path;
import com.valbenia.schema.extensions.JBSPropertyBean;
import com.valbenia.service.Session;
import com.valbenia.ui.UIBeanEditor;
import com.valbenia.ui.UIRequestContext;
import com.valbenia.ui.UIResponseContext;
import com.valbenia.workflow.impl.definition.WfbStaticSubWorkflowInvocation;
import com.valbenia.workflow.impl.definition.WfbStaticSubWorkflowsInvocation;
import com.valbenia.workflow.impl.definition.WfbSubWorkflowsInvocation;
import com.valbenia.workflow.impl.definition.WfsPaths;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Custom component to display WfbStaticSubWorkflowsInvocation property.
 */
@EBXReflection
public final class WfUIBeanSubWorkflowsInvocation_StaticMode
    extends UIBeanEditor
{
  // EBX PATHS, relative to root UIBeanEditor
  private static final Path PATH_STATIC_INVOCATIONS = Path.SELF.add(WfsPaths._Pnode._SubWorkflowsInvocation_StaticSubWorkflowsInvocation_Invocations.getLastStep());
  /**
   * Reaches the sibling dynamic invocation through the parent, so it can be cleared once static
   * input validates.
   */
  private static final Path PATH_DYNAMIC = Path.PARENT.add(WfsPaths._Pnode._SubWorkflowsInvocation_DynamicSubWorkflowsInvocation.getLastStep());

  public WfUIBeanSubWorkflowsInvocation_StaticMode()
  {}

  @Override
  public void addForDisplay(UIResponseContext aResponse)
  {
    display(aResponse);
  }

  @Override
  public void addForEdit(UIResponseContext aResponse)
  {
    display(aResponse);
  }

  public final void display(UIResponseContext aResponse)
  {
    // Setting a registered flag to a value other than false sets every other registered path to
    // false; for example, with A, B and C registered, choosing true on B sets A and C to false.
    aResponse.addJS("var subworkflows = (function(){\n  var items = [];\n  return {\n    add: function(subworkflowPath){ items.push(subworkflowPath); },\n    uncheckSubworkflows: function(subworkflowPathIgnored){\n      items.forEach(function(subworkflowPath){\n        if(subworkflowPathIgnored!==subworkflowPath)\n          ebx_form_setNodeValue(subworkflowPath, false);\n      })\n    }\n  }\n})();\nfunction sync_synchronousPropertiesValues(value, subworkflowPath){\n  if(value === \"false\" || value === false)\n    return;\n  subworkflows.uncheckSubworkflows(subworkflowPath);\n}");
    aResponse.addWidget(Path.SELF);
  }

  @Override
  public boolean shallValidateInput(UIRequestContext aRequest)
  {
    WfbSubWorkflowsInvocation subWorkflowsInvocation = (WfbSubWorkflowsInvocation) aRequest.getValue(Path.PARENT);
    // Gates validateInput, so static data left over while dynamic mode is chosen is not checked.
    return subWorkflowsInvocation.isStaticMode();
  }

  @Override
  public void validateInput(UIRequestContext aRequest)
  {
    WfbStaticSubWorkflowsInvocation staticInvocation = (WfbStaticSubWorkflowsInvocation) aRequest.getValue();
    Session session = aRequest.getSession();

    if (staticInvocation == null)
    {
      // A null value is reported on the invocations list path rather than on this node.
      aRequest.getValueContext(PATH_STATIC_INVOCATIONS).addMessage(WorkflowErrorMessages.get_Workflow_Mandatory_Field(aRequest.getNode(PATH_STATIC_INVOCATIONS).getLabel(session)));
      return;
    }

    // 1 static invocation at least!
    List<WfbStaticSubWorkflowInvocation> staticInvocations = staticInvocation.getInvocations();
    if ((staticInvocations == null) || staticInvocations.isEmpty())
    {
      aRequest.getValueContext(PATH_STATIC_INVOCATIONS).addMessage(WorkflowErrorMessages.get_Workflow_Mandatory_Field(aRequest.getNode(PATH_STATIC_INVOCATIONS).getLabel(session)));
      return;
    }
    else
    {
      // must use a variable only once for output mapping
      Set<String> outputVariables = new HashSet<>();
      Iterator<WfbStaticSubWorkflowInvocation> itInvocations = staticInvocations.iterator();
      while (itInvocations.hasNext())
      {
        WfbStaticSubWorkflowInvocation invocation = itInvocations.next();
        List<JBSPropertyBean> outputMapping = invocation.getOutputMapping();
        // Invocations with a null or empty output mapping add nothing to the set.
        if (outputMapping != null && !outputMapping.isEmpty())
        {
          Iterator<JBSPropertyBean> itMappings = outputMapping.iterator();
          while (itMappings.hasNext())
          {
            JBSPropertyBean mapping = itMappings.next();
            String dataContextVariable = mapping.getParamName();
            if (outputVariables.contains(dataContextVariable))
            {
              aRequest.getValueContext(PATH_STATIC_INVOCATIONS).addMessage(WorkflowErrorMessages.get_Ebx_SubWorkflowsInvocation_Uibean_OutputMapping_Variable_AlreadyUsed(invocation.getModel(), dataContextVariable));
            }
            else
            {
              outputVariables.add(dataContextVariable);
            }
          }
        }
      }
    }

    // delete 'dynamic invocation'
    aRequest.getValueContext(PATH_DYNAMIC).setNewValue(null);
  }
}
