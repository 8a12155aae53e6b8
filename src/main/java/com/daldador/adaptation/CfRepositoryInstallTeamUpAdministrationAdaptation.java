/*
 * Creates the TeamUp administration root dataset under the administrator profile. It labels the
 * dataset with the TeamUp administration message and activates it.
 */
package com.daldador.adaptation;

import com.daldador.base.text.bean.LabelDescription;
import com.valbenia.i18n.teamup.TeamUpMessages;
import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.Profile;
import com.valbenia.teamup.configuration.TeamUpAdministrationHomeSpec;

final class CfRepositoryInstallTeamUpAdministrationAdaptation implements Procedure {
    public void execute(ProcedureContext aContext) throws Exception {
        Adaptation teamupAdminInstance = aContext.doCreateRoot(TeamUpAdministrationHomeSpec.SCHEMA_NAME,
                TeamUpAdministrationHomeSpec.INSTANCE, Profile.ADMINISTRATOR);
        LabelDescription labelDescription = new LabelDescription();
        // The label uses the TeamUp administration message with null as the second argument. The
        // cast below needs a ProcedureContextImpl, since setLocalizedDocumentation is called on
        // that type; any other context fails with a ClassCastException.
        labelDescription.setLocalizedDocumentationsForEBXLocales(TeamUpMessages.get_Teamup_Datamodel_Administration_Branch_Label(),
                null);
        ((ProcedureContextImpl)aContext).setLocalizedDocumentation(teamupAdminInstance, labelDescription);
        aContext.setInstanceActivation(teamupAdminInstance, true);
    }
}
