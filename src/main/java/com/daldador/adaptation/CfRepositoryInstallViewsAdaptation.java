/*
 * Creates the views root dataset under the administrator profile. It gives the dataset its
 * localized label from the core views message and then activates it.
 */
package com.daldador.adaptation;

import com.daldador.base.text.bean.LabelDescription;
import com.valbenia.i18n.CoreMessages;
import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.Profile;
import com.valbenia.service.preferences.ViewsHomeSpec;

final class CfRepositoryInstallViewsAdaptation implements Procedure {
    public void execute(ProcedureContext aContext) throws Exception {
        Adaptation views = aContext.doCreateRoot(ViewsHomeSpec.SCHEMA_NAME, ViewsHomeSpec.INSTANCE, Profile.ADMINISTRATOR);
        LabelDescription labelDescription = new LabelDescription();
        // The label uses the core views message with null as the second argument. The cast below
        // fails with a ClassCastException unless the context is a ProcedureContextImpl.
        labelDescription.setLocalizedDocumentationsForEBXLocales(CoreMessages.get_DataSet_Views_Label(), null);
        ((ProcedureContextImpl)aContext).setLocalizedDocumentation(views, labelDescription);
        aContext.setInstanceActivation(views, true);
    }
}
