/*
 * For each table node visited, computes one ActionPermission per InternalAction from a single
 * permission record and folds it into a per-table map shared with AcrDatasetUIPermissions. The
 * record's entry specific to the table is used when present; otherwise its default table actions
 * apply. A disabled action is rebuilt with a reason message chosen by the resolving mode. It is
 * then merged with any value already cached for that table, using the mode's min or max. Visiting
 * the same schema with several permission records therefore accumulates one combined result per
 * table and action. Complex and simple nodes return true and change nothing; table nodes return
 * false.
 */
package com.valbenia.permissions.internal.resolvers.ui;

import com.daldador.adaptation.Adaptation;
import com.daldador.base.schema.definition.AccessRightOnTable;
import com.daldador.base.schema.definition.AccessRightOnTableDetail;
import com.daldador.base.schema.definition.AccessRightOnTableSpecific;
import com.daldador.base.schema.definition.AccessRightsSchemaDefinition;
import com.daldador.base.schema.definition.TNodeVisitor;
import com.valbenia.permissions.internal.AcfTablePermissions.InternalAction;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.ActionPermission;
import com.valbenia.service.Profile;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

final class AcvTableActionPermissionsResolver extends TNodeVisitor
{
    /**
     * Same map instance as in the AcrDatasetUIPermissions given to the constructor, keyed by table
     * path, so every write here is seen by that object and by other visitors sharing it.
     */
    private final Map<Path, Map<InternalAction, ActionPermission>> tableActionPermissions;

    private final PermissionResolvingMode minOrMax;
    private final Adaptation              permissionRecord;

    AcvTableActionPermissionsResolver(
        final AcrDatasetUIPermissions aAcrDatasetUIPermissions,
        final Adaptation aPermissionRecord,
        final PermissionResolvingMode minOrMax)
    {
        super();

        this.tableActionPermissions = aAcrDatasetUIPermissions.tableActionPermissions;
        this.permissionRecord = aPermissionRecord;
        this.minOrMax = minOrMax;
    }

    @Override
    public boolean visitComplexNode(final SchemaNode aComplexNode)
    {
        return true;
    }

    @Override
    public boolean visitSimpleNode(final SchemaNode aSimpleNode)
    {
        return true;
    }

    @Override
    public boolean visitTableNode(final SchemaNode aTableNode)
    {
        // The first visit of a table path creates a synchronized EnumMap. Later visits of that
        // path, for example with another permission record, get the same map back, which is what
        // lets merge below combine results across records.
        final Map<InternalAction, ActionPermission> tableActionPermissionsCache = this.tableActionPermissions //
            .computeIfAbsent(
                aTableNode.getPathInSchema(),
                aTableNodePath -> Collections.synchronizedMap(new EnumMap<>(InternalAction.class)));


        // A record whose table-actions value is null is treated as a new empty AccessRightOnTable,
        // so the default actions below are read from that object instead of failing on null.
        AccessRightOnTable allActionPermissionsForRecord = (AccessRightOnTable) this.permissionRecord.get(AccessRightsSchemaDefinition._tableActionsPathInOccurrence);
        if (allActionPermissionsForRecord == null)
        {
            allActionPermissionsForRecord = new AccessRightOnTable();
        }
        AccessRightOnTableDetail tablePermissions = allActionPermissionsForRecord.getTableDefaultActions();
        // An entry specific to this table replaces the record's defaults completely; the two are
        // not combined action by action.
        final AccessRightOnTableSpecific specificPermissionsForTable = allActionPermissionsForRecord.getTablePermission(aTableNode.getPathInSchema());
        if (specificPermissionsForTable != null)
        {
            tablePermissions = specificPermissionsForTable.getAccessRightTableAction();
        }
        for (final InternalAction action : InternalAction.values())
        {
            ActionPermission actionPermission = action.getPermissionForAccessRightTableAction(tablePermissions);
            // Disabled permissions are replaced so they carry a reason that depends on the mode,
            // built from the action label and the profile parsed from this record. The profile is
            // parsed again for each disabled action.
            if (!actionPermission.isEnabled())
            {
                final Profile currentProfile = AcrAbstractUIPermissionResolver.safelyParseProfile(this.permissionRecord.getString(AccessRightsSchemaDefinition._profilePath));
                actionPermission = this.minOrMax.getDisabledActionPermission(action.getLabel(), currentProfile);
            }
            // If the action has no entry yet, the new permission is stored; otherwise the entry
            // becomes minOrMax.resolve(existing, new). For example, if two records visit one
            // table, the cached value is resolve(firstRecordValue, secondRecordValue).
            tableActionPermissionsCache.merge(action, actionPermission, this.minOrMax::resolve);
        }
        return false;
    }
}
