/*
 * Displays the label of the work item whose primary key is the enumerated value, formatted for the
 * requested locale. It gives an empty string when no work item matches. The enumeration lists no
 * values, accepts any value and provides no user documentation.
 */
package com.valbenia.workflow.impl.execution.ui.views;

import com.daldador.adaptation.PrimaryKey;
import com.daldador.base.text.DisplayPolicyFactory;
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

/**
 * <p>The enumeration displaying the label of a work item.
 * </p>
 */
@EBXReflection
public final class DwfWorkItemLabelConstraintEnumeration implements ConstraintEnumeration_NotHierarchyEnumerable<Object>
{
    @Override
    public String displayOccurrence(Object aValue, ValueContext aContext, Locale aLocale) throws InvalidSchemaException
    {
        WorkflowRepository workflowRepository = WorkflowRepository.getRepository(aContext.getHome().getRepository());

        // The enumerated value is cast to String and parsed as the work item's primary key.
        PrimaryKey pk = PrimaryKey.parseString((String) aValue);
        WfiWorkItem workItem = workflowRepository.getWorkItemHelper().newWorkItemForKey(pk);
        if (workItem == null)
        {
            // Unlike the description enumeration, which returns null, a missing work item gives an
            // empty label here.
            return "";
        }
        // The label is built by the workflow display policy wrapping the locale's display policy.
        WorkflowDisplayPolicy workflowDisplayPolicy = WorkflowDisplayPolicy.getInstance(DisplayPolicyFactory.getPolicyForLocale(aLocale));
        return workflowDisplayPolicy.getWorkItemLabel(workItem);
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
     * No setup state is needed; each call works from its arguments.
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
