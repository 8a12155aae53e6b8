/*
 * Starts a new user session with the InitialMyProfile event, using the whole main parameter after
 * the controller prefix as the activation id, without splitting at a colon.
 */
package com.daldador.front;

import com.daldador.core.fsm.EventName;

final class InitialMyProfileController extends NewUserSessionController
{

    @Override
    public EventName getEventName()
    {
        return EventName.InitialMyProfile;
    }

    @Override
    public void parseMainParameterWithoutControllerPrefix(final String subMain)
    {
        activationId=subMain;
    }
}
