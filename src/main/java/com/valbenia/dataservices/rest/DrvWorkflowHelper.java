/*
 * Once a procedure has succeeded, completes or updates the interaction bound to the session with
 * the parameters gathered during processing.
 */
package com.valbenia.dataservices.rest;

import com.daldador.adaptation.SessionImpl;
import com.daldador.boot.VM;
import com.valbenia.interactions.InteractionException;
import com.valbenia.interactions.InteractionHelper;
import com.valbenia.interactions.SessionInteractionInternal;

final class DrvWorkflowHelper {

    private DrvWorkflowHelper(){
        super();
    }

    static void completeOrUpdateInteraction(final SessionImpl aSession, final InteractionHelper.ParametersMap params, final String aLogInfo) throws InteractionException {

        // Rien à faire si la session n'est pas liée à une interaction
        SessionInteractionInternal interaction = aSession.getInteractionImpl();
        if (interaction == null) {
            return;
        }

        try {
            interaction.completeOrUpdateInteraction(params);
        } catch (Exception ex) {
            VM.log.workflowWarn("REST operation [" + aLogInfo + "] " + ex.getMessage());
        }
    }

}
