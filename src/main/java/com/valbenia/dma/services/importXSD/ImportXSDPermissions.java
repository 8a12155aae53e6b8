/*
 * Decides whether the import-XSD service is offered for a dataset node. It runs four checks in
 * order, and any match hides the service: forbidden on home, a table-occurrence adaptation, a
 * table-occurrence node, or forbidden on the data model. Only when none match is the service
 * enabled.
 */
package com.valbenia.dma.services.importXSD;

import com.daldador.adaptation.Adaptation;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.dma.services.AbstracDMAServicePermissions;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.ActionPermission;
import com.valbenia.service.Session;

/**
 * The Class ImportXSDPermissions.
 */
final class ImportXSDPermissions extends AbstracDMAServicePermissions
{

    /* (non-Javadoc)
     * @see com.valbenia.service.ServicePermission#getPermission(com.valbenia.schema.SchemaNode, com.daldador.adaptation.Adaptation, com.valbenia.service.Session)
     */
    @Override
    public ActionPermission getPermission(SchemaNode node,Adaptation adaptation, Session aSession)
    {
        // The cheapest checks come first; the session-dependent data-model check runs only when
        // the others pass.
        if ( isServiceForbiddenOnHome(adaptation))
        {
            return ActionPermission.getHidden();
        }

        if (adaptation.isTableOccurrence())
        {
            return ActionPermission.getHidden();
        }
        // The node is cast to TNode, so any other SchemaNode implementation makes this throw
        // ClassCastException.
        if (((TNode)node).isTableOccurrenceNode())
        {
            return ActionPermission.getHidden();
        }

        if (isServiceForbiddenOnDataModel(adaptation,aSession))
        {
            return ActionPermission.getHidden();
        }

        return ActionPermission.getEnabled();

    }


}
