/*
 * Shows the label of a process instance in place of the stored primary-key string for a field.
 * displayOccurrence builds a workflow display policy from the caller's locale. It rebuilds the
 * instance with the static getProcessInstance and returns the formatted label. No values are
 * enumerated and occurrences are not checked; only the display path does work.
 */
package com.valbenia.workflow.impl.execution.ui.views;

import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.PrimaryKey;
import com.daldador.base.text.DisplayPolicyFactory;
import com.daldador.base.text.DisplayPolicyImpl;
import com.valbenia.build.EBXReflection;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.ConstraintContext;
import com.valbenia.schema.ConstraintEnumeration_NotHierarchyEnumerable;
import com.valbenia.schema.InvalidSchemaException;
import com.valbenia.workflow.WorkflowDisplayPolicy;
import com.valbenia.workflow.impl.WorkflowRepository;
import com.valbenia.workflow.impl.execution.WfiProcessInstance;

import java.util.List;
import java.util.Locale;

@EBXReflection
public final class DwfProcessInstanceLabelConstraintEnumeration
  implements ConstraintEnumeration_NotHierarchyEnumerable<Object> {

  @Override
  public void setup(final ConstraintContext aContext) {
    // Nothing to do
  }

  @Override
  public List<Object> getValues(final ValueContext aContext) throws InvalidSchemaException {
    // No candidate values are produced; only the display of stored keys is used.
    return null;
  }

  @Override
  public String displayOccurrence(
    final Object aValue,
    final ValueContext aContext,
    final Locale userLocale) throws InvalidSchemaException {
    WorkflowDisplayPolicy workflowPolicy;
    {
      DisplayPolicyImpl policy = DisplayPolicyFactory.getPolicyForLocale(userLocale);
      workflowPolicy = WorkflowDisplayPolicy.getInstance(policy);
    }
    // The value must be a String holding a serialized primary key, or the cast fails.
    String enumValueKey = (String) aValue;
    AdaptationHome home = aContext.getHome();
    WfiProcessInstance processInstance = getProcessInstance(home, enumValueKey);
    String label;
    {
      // Unlike the bean editor, an empty label is returned as it is, with no not-defined fallback.
      label = workflowPolicy.getProcessInstanceLabel(processInstance);
    }
    return label;
  }

  @Override
  public void checkOccurrence(
    final Object aValue,
    final ValueContextForValidation aValidationContext) throws InvalidSchemaException {
    // Nothing to do
  }

  @Override
  public String toUserDocumentation(final Locale userLocale, final ValueContext aContext)
    throws InvalidSchemaException {
    return null;
  }

  /**
   * Public helper that turns a key string into a process instance. It parses the key, then asks
   * the repository of the given home to build the instance.
   */
  public static WfiProcessInstance getProcessInstance(
    final AdaptationHome home,
    final String enumValueKey) {
    WorkflowRepository workflowRepository;
    {
      workflowRepository = WorkflowRepository.getRepository(home.getRepository());
    }
    WfiProcessInstance processInstance;
    {
      PrimaryKey processInstanceKey = PrimaryKey.parseString(enumValueKey);
      processInstance = workflowRepository.getProcessInstanceHelper()
          .newProcessInstanceForKey(processInstanceKey);
    }
    return processInstance;
  }
}
