/*
 * Displays the description of the work item whose primary key is the enumerated value. The static
 * getDescription is also called by the work item description bean editor with a session policy.
 * The enumeration lists no values, accepts any value and provides no user documentation.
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
import com.valbenia.workflow.impl.execution.WfiWorkItem;

import java.util.List;
import java.util.Locale;

@EBXReflection
public final class DwfWorkItemDescriptionConstraintEnumeration implements ConstraintEnumeration_NotHierarchyEnumerable<Object>
{
    /**
     * Looks up the work item by key in the workflow repository of the home's repository. It
     * returns null if none is found, and otherwise formats the description through a
     * WorkflowDisplayPolicy wrapping the given display policy.
     */
    static public String getDescription(AdaptationHome home, PrimaryKey workItemKey, DisplayPolicyImpl policy)
    {
        WorkflowRepository workflowRepository = WorkflowRepository.getRepository(home.getRepository());
        WfiWorkItem workItem = workflowRepository.getWorkItemHelper().newWorkItemForKey(workItemKey);
        if (workItem == null)
        {
            return null;
        }
        WorkflowDisplayPolicy workflowDisplayPolicy = WorkflowDisplayPolicy.getInstance(policy);
        return workflowDisplayPolicy.getWorkItemDescription(workItem);
    }

    @Override
    public String displayOccurrence(Object aValue, ValueContext aContext, Locale aLocale) throws InvalidSchemaException
    {
        // The value must be a String holding a work item primary key; the description is formatted
        // for the requested locale.
        return getDescription(aContext.getHome(), PrimaryKey.parseString((String) aValue), DisplayPolicyFactory.getPolicyForLocale(aLocale));
    }

    @Override
    public List<Object> getValues(ValueContext aContext) throws InvalidSchemaException
    {
        // null here means no list of values is offered.
        return null;
    }

    @Override
    public void checkOccurrence(Object aValue, ValueContextForValidation aValidationContext) throws InvalidSchemaException
    {
    }

    /**
     * No setup state is needed; each display call resolves everything from its arguments.
     */
    @Override
    public void setup(ConstraintContext aContext)
    {
    }

    @Override
    public String toUserDocumentation(Locale userLocale, ValueContext aContext) throws InvalidSchemaException
    {
        return null;
    }
}
