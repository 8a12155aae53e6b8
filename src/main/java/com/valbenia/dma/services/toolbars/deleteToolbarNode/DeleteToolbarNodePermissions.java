/*
 * Decides whether the delete action is offered for a toolbar node shown in a hierarchy, and hides
 * it from the plain schema-node path. getPermissionForHierarchy runs its guards in a fixed order
 * and returns hidden at the first one that fails. It returns enabled only when the node has a
 * table occurrence, the inherited home check passes, the home is not a version, and the data model
 * does not exclude the service.
 */
package com.valbenia.dma.services.toolbars.deleteToolbarNode;

import com.daldador.adaptation.Adaptation;
import com.valbenia.dma.services.AbstracDMAServicePermissions;
import com.valbenia.hierarchy.HierarchyNode;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.ActionPermission;
import com.valbenia.service.ServicePermissionForHierarchy;
import com.valbenia.service.Session;

final class DeleteToolbarNodePermissions extends AbstracDMAServicePermissions implements ServicePermissionForHierarchy
{

    @Override
    public ActionPermission getPermission(SchemaNode aNode, Adaptation anAdaptation, Session aSession)
    {
        // Outside a hierarchy this always returns hidden, so only getPermissionForHierarchy can
        // enable delete.
        return ActionPermission.getHidden();
    }
    
    @Override
    public ActionPermission getPermissionForHierarchy(HierarchyNode aHierarchyNode, Session aSession) {
        
        Adaptation anAdaptation = aHierarchyNode.getOccurrence();
        
        // This check must come first, because every later guard dereferences anAdaptation.
        if(anAdaptation == null)
        {
            return ActionPermission.getHidden();
        }
        
        if(!anAdaptation.isTableOccurrence())
        {
            return ActionPermission.getHidden();
        }
        
        if(isServiceForbiddenOnHome(anAdaptation))
        {
            return ActionPermission.getHidden();
        }
        
        // Runs only after the inherited home check has passed. A home that is a version is hidden
        // before the data-model check is reached.
        if(anAdaptation.getHome().isVersion())
        {
            return ActionPermission.getHidden();
        }
        
        if(isServiceForbiddenOnDataModel(anAdaptation,aSession))
        {
            return ActionPermission.getHidden();
        }
        
        
        return ActionPermission.getEnabled();
    }
    

}
