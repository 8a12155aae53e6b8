/*
 * Shows a publication snapshot description in a bean editor by taking the primary key of the
 * parent publication record and delegating to the snapshot description enumeration's static lookup
 * with the session's display policy.
 */
package com.valbenia.workflow.impl.execution.ui.views;

import com.daldador.adaptation.Adaptation;
import com.daldador.base.text.DisplayPolicyFactory;
import com.valbenia.build.EBXReflection;
import com.valbenia.schema.Path;
import com.valbenia.ui.UIResponseContext;

@EBXReflection
public final class DwfPublicationSnapshotDescriptionImplBeanEditor extends DwfDescriptionBeanEditor
{

    @Override
    public String getDescription(UIResponseContext aResponse)
    {
        return DwfPublicationSnapshotDescriptionConstraintEnumeration.getDescription(aResponse.getValueContext().getHome(), (
                (Adaptation) aResponse.getValue(Path.PARENT)
                ).getOccurrencePrimaryKey(), DisplayPolicyFactory.getPolicyForSession(aResponse.getSession()));
    }

}
