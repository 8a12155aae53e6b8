/*
 * Builds one label and description for a process instance per locale listed in the VM
 * localization. Each pair is rendered through a workflow display policy created for that locale,
 * and the results are returned in a map keyed by locale.
 */
package com.valbenia.workflow.impl.history;

import com.daldador.base.text.DisplayPolicyFactory;
import com.daldador.base.text.DisplayPolicyImpl;
import com.daldador.base.text.bean.LabelDescriptionForLocale;
import com.daldador.boot.VM;
import com.valbenia.workflow.WorkflowDisplayPolicy;
import com.valbenia.workflow.impl.execution.WfiProcessInstance;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class WfiWorkflowUtils
{
  /**
   * If no locales are configured, the map is empty. Label and description for a locale come from
   * the same policy instance, so they are rendered under the same display rules.
   */
  public static Map<Locale, LabelDescriptionForLocale> getLabelDescriptionForAllLocales(WfiProcessInstance aProcessInstance)
  {
    Map<Locale, LabelDescriptionForLocale> labelDescriptionMap = new HashMap<Locale, LabelDescriptionForLocale>();
    for(Locale locale : VM.getLocalization().getLocales())
    {
      DisplayPolicyImpl policy = DisplayPolicyFactory.getPolicyForLocale(locale);
      WorkflowDisplayPolicy workflowDisplayPolicy = WorkflowDisplayPolicy.getInstance(policy);

      LabelDescriptionForLocale labelDescription = new LabelDescriptionForLocale();
      labelDescription.setLocale(locale);

      labelDescription.setLabel(workflowDisplayPolicy.getProcessInstanceLabel(aProcessInstance));
      labelDescription.setDescription(workflowDisplayPolicy.getProcessInstanceDescription(aProcessInstance));
      labelDescriptionMap.put(locale, labelDescription);
    }
    return labelDescriptionMap;
  }
}
