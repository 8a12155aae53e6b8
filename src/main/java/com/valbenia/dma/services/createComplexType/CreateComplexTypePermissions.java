/*
 * Decides whether the complex-type creation service is shown. The checks run in order and the
 * first failing one returns hidden, so home and data-model restrictions win over the node test.
 * The result is enabled only when the selected schema node is the meta-model root node.
 */
package com.valbenia.dma.services.createComplexType;

import com.daldador.adaptation.Adaptation;
import com.valbenia.dma.paths.MetaModel_All;
import com.valbenia.dma.services.AbstracDMAServicePermissions;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.ActionPermission;
import com.valbenia.service.Session;

final class CreateComplexTypePermissions extends AbstracDMAServicePermissions {

    @Override
    public ActionPermission getPermission(SchemaNode aNode, Adaptation anAdaptation, Session aSession) {

        if (isServiceForbiddenOnHome(anAdaptation)) {
            return ActionPermission.getHidden();
        }

        // Not available on a table occurrence
        if (anAdaptation.isTableOccurrence()) {
            return ActionPermission.getHidden();
        }

        // The home is already well known and scoped
        if (isServiceForbiddenOnDataModel(anAdaptation, aSession)) {
            return ActionPermission.getHidden();
        }

        // Only allow complex type creation at container level
        if (MetaModel_All._Root_Node.getPathInSchema().equals(aNode.getPathInSchema())) {
            return ActionPermission.getEnabled();
        }

        return ActionPermission.getHidden();
    }

}
