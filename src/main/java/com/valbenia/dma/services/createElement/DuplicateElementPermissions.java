/*
 * Shows the duplicate service only on a single element record. The checks run in order and the
 * first failure hides it, so the entity is read only after the home, occurrence and version checks
 * pass. The element must then be a non-root, allowed on its data model and have a type.
 */
package com.valbenia.dma.services.createElement;

import com.daldador.adaptation.Adaptation;
import com.valbenia.dma.persistence.DataModelType;
import com.valbenia.dma.persistence.DmpElement;
import com.valbenia.dma.persistence.DmpEntity;
import com.valbenia.dma.persistence.DmpFactory;
import com.valbenia.dma.services.AbstracDMAServicePermissions;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.ActionPermission;
import com.valbenia.service.Session;

final class DuplicateElementPermissions extends AbstracDMAServicePermissions {

    @Override
    public ActionPermission getPermission(SchemaNode node, Adaptation adaptation, Session aSession) {

        if (isServiceForbiddenOnHome(adaptation)) {
            return ActionPermission.getHidden();
        }

        // Unlike root or complex type creation, duplication needs a selected record.
        if (!adaptation.isTableOccurrence()) {
            return ActionPermission.getHidden();
        }

        if (adaptation.getHome().isVersion()) {
            return ActionPermission.getHidden();
        }

        DmpEntity entity = DmpFactory.newEntityForRead(adaptation);

        if (entity.isType()) {
            return ActionPermission.getHidden();
        }

        DmpElement element = entity.toElement();

        if (element.isRoot()) {
            return ActionPermission.getHidden();
        }

        // The home is already well known and scoped
        if (isServiceForbiddenOnDataModel(adaptation, aSession)) {
            return ActionPermission.getHidden();
        }

        // An element with no resolvable type cannot be duplicated, so the service is hidden.
        DataModelType type = element.getType();
        if (type == null) {
            return ActionPermission.getHidden();
        }

        return ActionPermission.getEnabled();
    }

}
