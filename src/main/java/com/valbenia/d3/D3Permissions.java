/*
 * Decides how the D3 service appears: hidden on schema instances and for users without the
 * administrator role, enabled otherwise.
 */
package com.valbenia.d3;

import com.daldador.adaptation.Adaptation;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.ActionPermission;
import com.valbenia.service.Profile;
import com.valbenia.service.ServicePermission;
import com.valbenia.service.Session;

/**
 * The permissions for accessing the D3 service.
 *
 */
public final class D3Permissions implements ServicePermission {

    /**
     * Constructor.
     */
    public D3Permissions() {
        // nothing
    }

    /** {@inheritDoc} */
    @Override
    public ActionPermission getPermission(
        SchemaNode aNode,
        Adaptation anAdaptation,
        Session aSession) {

        // Hidden on schema instances.
        if (anAdaptation.isSchemaInstance()) {
            // Checked before the role, so even administrators do not see the service on a schema
            // instance.
            return ActionPermission.getHidden();
        }

        // Administrator?
        if (!aSession.isUserInRole(Profile.ADMINISTRATOR)) {
            // Any user not in the administrator role gets hidden rather than disabled.
            return ActionPermission.getHidden();
        }

        return ActionPermission.getEnabled();
    }
}
