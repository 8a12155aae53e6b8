/*
 * Shows the duplicate-type service only on a record whose home and data model allow it, and only
 * when that record is a type rather than an element. Each check hides the service on failure, and
 * the first failing check decides.
 */
package com.valbenia.dma.services.createElement;

import com.daldador.adaptation.Adaptation;
import com.valbenia.dma.persistence.DmpEntity;
import com.valbenia.dma.persistence.DmpFactory;
import com.valbenia.dma.services.AbstracDMAServicePermissions;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.ActionPermission;
import com.valbenia.service.Session;

final class DuplicateTypePermissions extends AbstracDMAServicePermissions {

    @Override
    public ActionPermission getPermission(SchemaNode aNode, Adaptation anAdaptation, Session aSession) {

        if (isServiceForbiddenOnHome(anAdaptation)) {
            return ActionPermission.getHidden();
        }

        // Only available on a table occurrence
        if (!anAdaptation.isTableOccurrence()) {
            return ActionPermission.getHidden();
        }

        // The home is already well known and scoped
        if (isServiceForbiddenOnDataModel(anAdaptation, aSession)) {
            return ActionPermission.getHidden();
        }

        // Only available on types, not on elements
        DmpEntity entity = DmpFactory.newEntityForRead(anAdaptation);

        // Unlike DuplicateElementPermissions, this does not check versions, roots or a resolvable
        // type.
        if (entity.isElement()) {
            return ActionPermission.getHidden();
        }

        return ActionPermission.getEnabled();
    }

}
