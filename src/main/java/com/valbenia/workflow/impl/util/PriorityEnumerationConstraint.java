/*
 * Enumerates the workflow priority levels of the current repository as Integer values and renders
 * each level with its localized label. getValues reads all priorities from the priority helper of
 * the repository for the context's home. displayOccurrence looks up one level in the same helper.
 * checkOccurrence adds no messages, so a level outside the list is not rejected by this
 * constraint.
 */
package com.valbenia.workflow.impl.util;

import com.daldador.base.text.DisplayPolicyFactory;
import com.valbenia.build.EBXReflection;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.ConstraintContext;
import com.valbenia.schema.ConstraintEnumeration;
import com.valbenia.schema.InvalidSchemaException;
import com.valbenia.workflow.WorkflowDisplayPolicy;
import com.valbenia.workflow.impl.WorkflowRepository;
import com.valbenia.workflow.impl.execution.WfiPriority;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

@EBXReflection
public final class PriorityEnumerationConstraint implements ConstraintEnumeration<Object>
{
  @Override
  public String displayOccurrence(Object aValue, ValueContext aContext, Locale aLocale) throws InvalidSchemaException
  {
    if (aValue == null)
    {
      return null;
    }
    // The stored value must be an Integer; any other type throws ClassCastException.
    Integer level = (Integer) aValue;
    WorkflowRepository workflowRepository = WorkflowRepository.getRepositoryForHome(aContext.getHome());
    WorkflowDisplayPolicy workflowPolicy = WorkflowDisplayPolicy.getInstance(DisplayPolicyFactory.getPolicyForLocale(aLocale));

    WfiPriority priority = workflowRepository.getPriorityHelper().getPriorityForLevel(level);
    if(priority==null)
    {
      // A level with no defined priority is shown as its bare number, e.g. 7 becomes "7".
      return level.toString();
    }
    return workflowPolicy.getProcessInstancePriorityLabel(priority);
  }

  @Override
  public List<Object> getValues(ValueContext aContext) throws InvalidSchemaException
  {
    List<Object> values = new ArrayList<Object>();
    WorkflowRepository workflowRepository = WorkflowRepository.getRepositoryForHome(aContext.getHome());
    List<WfiPriority> priorities = workflowRepository.getPriorityHelper().getAllPriorities();
    for(Iterator<WfiPriority> it = priorities.iterator(); it.hasNext();)
    {
      WfiPriority priority = it.next();
      // Levels are boxed and kept in the order the helper returns them; they must compare equal to
      // the Integer stored in the field to match.
      values.add(Integer.valueOf(priority.getLevel()));
    }
    return values;
  }

  @Override
  public void checkOccurrence(Object aValue, ValueContextForValidation aContext) throws InvalidSchemaException {
  }

  @Override
  public void setup(ConstraintContext aContext) {
  }

  @Override
  public String toUserDocumentation(Locale aLocale, ValueContext aContext) throws InvalidSchemaException {
    return null;
  }
}
