/*
 * Controls the visibility of the manage-versions service. On a dataset it is hidden for
 * table-occurrence adaptations and enabled otherwise, regardless of node or session. On a
 * hierarchy node it is always hidden.
 */
package com.valbenia.dma.services.manageVersions;

import com.daldador.adaptation.Adaptation;
import com.valbenia.dma.services.AbstracDMAServicePermissions;
import com.valbenia.hierarchy.HierarchyNode;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.ActionPermission;
import com.valbenia.service.Session;

/**
 * The Class ManageVersionsPermissions.
 */
final class ManageVersionsPermissions extends AbstracDMAServicePermissions
{


    /* (non-Javadoc)
     * @see com.valbenia.service.ServicePermission#getPermission(com.valbenia.schema.SchemaNode, com.daldador.adaptation.Adaptation, com.valbenia.service.Session)
     */
    @Override
    public ActionPermission getPermission(SchemaNode node,Adaptation adaptation, Session aSession)
    {
        // This is the only restriction; the node and session arguments play no part in the
        // decision.
        if (adaptation.isTableOccurrence())
        {
            return ActionPermission.getHidden();
        }
        return ActionPermission.getEnabled();
    }


    /**
     * Hidden unconditionally, so the service is never offered from a hierarchy.
     */
    public ActionPermission getPermissionForHierarchy(HierarchyNode aHierarchyNode, Session aSession)
    {
        return ActionPermission.getHidden();
    }


}
