/*
 * Renders the profiles a work item is offered to as one label, or the not-defined label when there
 * are none. In a form the value is a single profile string, while in a table it is a list. Both
 * cases are gathered into one list, parsed into profiles and formatted with the session's workflow
 * display policy.
 */
package com.valbenia.workflow.impl.execution.ui.views;

import com.daldador.base.text.DisplayPolicyFactory;
import com.daldador.base.text.DisplayPolicyImpl;
import com.valbenia.build.EBXReflection;
import com.valbenia.service.Profile;
import com.valbenia.ui.UIResponseContext;
import com.valbenia.workflow.WorkflowDisplayPolicy;

import java.util.ArrayList;
import java.util.List;

@EBXReflection
public final class DwfWorkItemOfferedToBeanEditor extends DwfBeanEditor
{
    @Override
    protected void display(UIResponseContext aResponse, boolean isDisplayedInTable)
    {
        List<Object> offeredToValue = new ArrayList<>();

        // In a form the value is a single entry, and a null value leaves the list empty.
        if (!isDisplayedInTable)
        {
            if (aResponse.getValue() != null)
            {
                offeredToValue.add(aResponse.getValue());
            }
        }
        else
        {
            // In a table the value is cast to a list and every element is copied, including
            // duplicates.
            offeredToValue.addAll((List<?>) aResponse.getValue());
        }

        // An empty list, from a null form value or an empty table list, shows the not-defined
        // label.
        if (offeredToValue.isEmpty())
        {
            addNotDefinedLabel(aResponse, isDisplayedInTable);
        }
        else
        {
            List<Profile> profiles = new ArrayList<>();

            for (Object profileStr : offeredToValue)
            {
                // Each entry must be a String in profile syntax; other types fail the cast.
                profiles.add(Profile.parse((String) profileStr));
            }

            DisplayPolicyImpl policy = DisplayPolicyFactory.getPolicyForSession(aResponse.getSession());
            WorkflowDisplayPolicy workflowPolicy = WorkflowDisplayPolicy.getInstance(policy);
            // The whole profile list becomes a single label rather than one entry per profile.
            aResponse.add(workflowPolicy.getOfferedToLabel(profiles));
        }
    }
}
