/*
 * Decides whether the delete-type service is offered for a record. It is hidden on the home, on
 * anything that is not a table occurrence, where the data-model check forbids it, for element
 * entities, and for types that any entity still references. Only a type record that nothing
 * references yields an enabled permission.
 */
package com.valbenia.dma.services.deleteType;

import com.daldador.adaptation.Adaptation;
import com.valbenia.dma.persistence.DmpEntity;
import com.valbenia.dma.persistence.DmpFactory;
import com.valbenia.dma.persistence.DmpType;
import com.valbenia.dma.services.AbstracDMAServicePermissions;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.ActionPermission;
import com.valbenia.service.Session;

import java.util.List;

final class DeleteTypePermissions extends AbstracDMAServicePermissions
{

    @Override
	public ActionPermission getPermission(SchemaNode aNode, Adaptation anAdaptation, Session aSession)
    {
        if ( isServiceForbiddenOnHome(anAdaptation) )
        {
            return ActionPermission.getHidden();
        }

        if ( !anAdaptation.isTableOccurrence() )
        {
            return ActionPermission.getHidden();
        }
        
        if ( isServiceForbiddenOnDataModel(anAdaptation, aSession) )
        {
        	return ActionPermission.getHidden();
        }

        // Reads the record as a persistence entity; the element check below must pass before
        // toType is called on it.
        DmpEntity entity = DmpFactory.newEntityForRead(anAdaptation);
        if ( entity.isElement() )
        {
            return ActionPermission.getHidden();
        }

        DmpType type = entity.toType();
        List<DmpEntity> entitiesReferencingType = type.getEntitiesReferencingType();
        if ( entitiesReferencingType.isEmpty() )
        {
            return ActionPermission.getEnabled();
        }
        
        return ActionPermission.getHidden();
    }

}
