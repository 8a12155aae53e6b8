/*
 * Returns the permissions manager of the factory's session by casting that session to SessionImpl;
 * a session of any other class makes of throw ClassCastException.
 */
package com.valbenia.staging.permission;

import com.daldador.adaptation.SessionImpl;
import com.valbenia.build.EBXPublicAPI;
import com.valbenia.permissions.internal.AcfPermissionsManager;
import com.valbenia.staging.element.StagingFactory;

@EBXPublicAPI
public final class StgPermissionsBridge {
    private StgPermissionsBridge() {
    }

    public static AcfPermissionsManager of(StagingFactory factory) {
        return( (SessionImpl) factory.getSession() ).getPermissionsManager();
    }
}
