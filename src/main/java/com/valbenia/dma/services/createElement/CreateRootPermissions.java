/*
 * Shows the create-root service only on a data model that is allowed on its home, is not a table
 * occurrence, is not on a version home and has no roots yet.
 */
package com.valbenia.dma.services.createElement;

import com.daldador.adaptation.Adaptation;
import com.valbenia.dma.persistence.DmpFactory;
import com.valbenia.dma.persistence.DmpModel;
import com.valbenia.dma.services.AbstracDMAServicePermissions;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.ActionPermission;
import com.valbenia.service.Session;

final class CreateRootPermissions extends AbstracDMAServicePermissions {

    @Override
    public ActionPermission getPermission(SchemaNode node, Adaptation adaptation, Session aSession) {
        if (isServiceForbiddenOnHome(adaptation)) {
            return ActionPermission.getHidden();
        }

        // Not available on a table occurrence
        if (adaptation.isTableOccurrence()) {
            return ActionPermission.getHidden();
        }

        if (adaptation.getHome().isVersion()) {
            return ActionPermission.getHidden();
        }

        // The model is read from the adaptation on each permission check. Once any root exists the
        // service is hidden, so this service cannot add a second root.
        DmpModel model = DmpFactory.newModelForRead(adaptation);

        if (!model.getRoots().isEmpty()) {
            return ActionPermission.getHidden();
        }
        return ActionPermission.getEnabled();
    }

}
