/*
 * Reads the message-box auto-display severity from a perspective record and returns "W" when the
 * field is unset.
 */
package com.valbenia.ui.perspective.internal;

import com.daldador.adaptation.Adaptation;
import com.daldador.core.session.settings.internal.ergonomic.PerspectiveErgonomicPolicyConstants;
import com.valbenia.build.EBXInternalAPI;

@EBXInternalAPI
public final class PpvPerspectiveErgonomicPolicy
{
    /**
     * The perspective record whose ergonomic-policy field is read on each call.
     */
    private final Adaptation perspectiveAdaptation;

    public PpvPerspectiveErgonomicPolicy(Adaptation perspectiveAdaptation)
    {
        this.perspectiveAdaptation = perspectiveAdaptation;
    }

    public final String getMessageBoxAutodisplaySeverity()
    {
        String result = this.perspectiveAdaptation.getString(PerspectiveErgonomicPolicyConstants._ergonomicPolicy_messageBoxAutodisplaySeverity);
        // A null means the field is unset, so the default severity "W" is returned.
        if (result == null)
        {
            result = "W";
        }
        return result;
    }
}
