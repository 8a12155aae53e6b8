/*
 * Filters link-table records so that a record is kept only when the session's permissions leave
 * both foreign key fields visible on that record. Permissions are asked per record, so the same
 * field can hide one record and not another.
 */
package com.valbenia.cce.association;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationFilter;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.service.Session;

/**
 * Filter to remove Link Table records whose link fields are hidden by the permission policy.
 */
final class SncAssociationLinkTableNodesPermissionsFilter implements AdaptationFilter
{
    /** Session is needed to ask permissions */
    private final Session   session;
    private final TNode tableRefToSourceTableNode;
    private final TNode tableRefToTargetTableNode;

    protected SncAssociationLinkTableNodesPermissionsFilter(final TNode aTableRefToSourceTableNode,
                                                            final TNode aTableRefToTargetTableNode,
                                                            final Session aSession)
    {
        this.tableRefToSourceTableNode = aTableRefToSourceTableNode;
        this.tableRefToTargetTableNode = aTableRefToTargetTableNode;
        this.session = aSession;   
    }

    @Override
    public boolean accept(final Adaptation aRecord)
    {
        // The source field is checked first; if it is hidden, the target field's permission is
        // never asked.
        if (this.session.getPermissions().getNodeAccessPermission(this.tableRefToSourceTableNode, aRecord).isHidden())
        {
            return false;
        }

        if (this.session.getPermissions().getNodeAccessPermission(this.tableRefToTargetTableNode, aRecord).isHidden())
        {
            return false;
        }

        return true;
    }
}
