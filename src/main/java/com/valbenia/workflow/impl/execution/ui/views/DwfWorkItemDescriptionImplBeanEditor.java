/*
 * Bean editor that supplies a work item description by passing the parent record's primary key and
 * the session's display policy to the shared getDescription of the description enumeration.
 */
package com.valbenia.workflow.impl.execution.ui.views;

import com.daldador.adaptation.Adaptation;
import com.daldador.base.text.DisplayPolicyFactory;
import com.valbenia.build.EBXReflection;
import com.valbenia.schema.Path;
import com.valbenia.ui.UIResponseContext;

@EBXReflection
public final class DwfWorkItemDescriptionImplBeanEditor extends DwfDescriptionBeanEditor
{
    @Override
    public String getDescription(UIResponseContext aResponse)
    {
        // Uses the session's policy, whereas the enumeration uses the locale's; a missing work
        // item yields null.
        return DwfWorkItemDescriptionConstraintEnumeration.getDescription(aResponse.getValueContext().getHome(),
            ((Adaptation) aResponse.getValue(Path.PARENT)).getOccurrencePrimaryKey(),
            DisplayPolicyFactory.getPolicyForSession(aResponse.getSession()));
    }
}
