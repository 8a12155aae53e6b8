/*
 * Shows the description of a process instance in place of the stored primary-key string for a
 * field. displayOccurrence parses the key, picks a display policy from the caller's locale, and
 * passes both to the static getDescription. getDescription rebuilds the instance through the
 * workflow repository and formats it with WorkflowDisplayPolicy. The bean editor in this package
 * calls the same helper, so both views use one formatting path.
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
public final class DwfProcessInstanceDescriptionConstraintEnumeration
  implements ConstraintEnumeration_NotHierarchyEnumerable<Object> {

  @Override
  public void setup(final ConstraintContext aContext) {
    // Nothing to do
  }

  @Override
  public List<Object> getValues(final ValueContext aContext) throws InvalidSchemaException {
    // No candidate list is built here; this enumeration is used only to render values through
    // displayOccurrence.
    return null;
  }

  @Override
  public String displayOccurrence(
    final Object aValue,
    final ValueContext aContext,
    final Locale userLocale) throws InvalidSchemaException {
    // The stored value must be a String holding a serialized primary key; any other type fails the
    // cast.
    String enumValueKey = (String) aValue;
    AdaptationHome home = aContext.getHome();
    PrimaryKey processInstanceKey = PrimaryKey.parseString(enumValueKey);
    // The locale passed by the caller picks the policy, so the text follows the requesting user's
    // language.
    DisplayPolicyImpl policy = DisplayPolicyFactory.getPolicyForLocale(userLocale);
    return getDescription(home, processInstanceKey, policy);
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
   * Shared helper: repository from the home, process instance from the key, then the workflow
   * policy formats its description. Each step feeds the next, so a different home or key changes
   * which instance is described.
   */
  public static String getDescription(
    final AdaptationHome home,
    final PrimaryKey processInstanceKey,
    final DisplayPolicyImpl policy) {
    WorkflowRepository workflowRepository;
    {
      workflowRepository = WorkflowRepository.getRepository(home.getRepository());
    }
    WfiProcessInstance processInstance;
    {
      processInstance = workflowRepository.getProcessInstanceHelper()
          .newProcessInstanceForKey(processInstanceKey);
    }
    WorkflowDisplayPolicy workflowDisplayPolicy;
    {
      workflowDisplayPolicy = WorkflowDisplayPolicy.getInstance(policy);
    }
    String descriptionFormatted;
    {
      descriptionFormatted = workflowDisplayPolicy.getProcessInstanceDescription(processInstance);
    }
    return descriptionFormatted;
  }
}
