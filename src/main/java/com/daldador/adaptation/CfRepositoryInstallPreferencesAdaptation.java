/*
 * Creates the user-preferences root dataset under the administrator profile. It gives the dataset
 * its localized label from the core messages and then activates it.
 */
package com.daldador.adaptation;

import com.daldador.base.text.bean.LabelDescription;
import com.valbenia.i18n.CoreMessages;
import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.Profile;
import com.valbenia.service.preferences.UserPreferencesHomeSpec;

final class CfRepositoryInstallPreferencesAdaptation implements Procedure {
    public void execute(ProcedureContext aContext) throws Exception {
        Adaptation prefs = aContext.doCreateRoot(UserPreferencesHomeSpec.SCHEMA_NAME, UserPreferencesHomeSpec.INSTANCE, Profile.ADMINISTRATOR);
        LabelDescription labelDescription = new LabelDescription();
        // The label comes from the core preferences message with null as the second argument. The
        // cast below requires the caller's context to be a ProcedureContextImpl; any other
        // implementation fails with a ClassCastException.
        labelDescription.setLocalizedDocumentationsForEBXLocales(CoreMessages.get_DataSet_Preferences_Label(), null);
        ((ProcedureContextImpl)aContext).setLocalizedDocumentation(prefs, labelDescription);
        aContext.setInstanceActivation(prefs, true);
    }
}
