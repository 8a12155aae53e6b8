/*
 * Copies each record of the source global permissions table into the target table, rewriting the
 * workflow group on the way. The old workflow value holds one monitoring flag, which is spread
 * over three separate monitoring flags of the new workflow type. The allowed, launcher and
 * completed-workflows flags carry over unchanged. Records without a workflow group are still
 * created in the target, with no workflow value set here.
 */
package com.valbenia.permissions;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.Request;
import com.daldador.adaptation.RequestResult;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.ValueContextForUpdate;

public final class SPRGlobalPermissionsMigration_OLD_V581
{
    /**
     * Exceptions from reading or creating records propagate to the caller of this migration.
     */
    public static void execute(
        final ProcedureContext aContext,
        final Adaptation source,
        final Adaptation target)
        throws Exception
    {
        final AdaptationTable sourceGlobalPermissionsTable = source.getTable(SPRGlobalPermissionsInstancePaths._globalPermissionsTablePath);
        final AdaptationTable targetGlobalPermissionsTable = target.getTable(SPRGlobalPermissionsInstancePaths._globalPermissionsTablePath);

        final Request request = sourceGlobalPermissionsTable.createRequest();
        final RequestResult result = request.execute();
        // With no source records there is nothing to copy, and the target table is left as it was.
        if (result == null || result.isEmpty())
        {
            return;
        }

        Adaptation adaptation;
        try
        {
            while ((adaptation = result.nextAdaptation()) != null)
            {
                // Each target record is prepared from its source record; only the workflow node is
                // then overwritten below.
                final ValueContextForUpdate valueCtxForUpdate = aContext.getContextForNewOccurrence(adaptation, targetGlobalPermissionsTable);
                final SPRGlobalPermissionsForDataWorkflowCategory_OLD oldPermissionForDataWorkflowCategory = (SPRGlobalPermissionsForDataWorkflowCategory_OLD) adaptation.get(SPRGlobalPermissionsInstancePaths._workflowPermissionsPath);
                if (oldPermissionForDataWorkflowCategory != null)
                {
                    final boolean isMonitoringAllowed = oldPermissionForDataWorkflowCategory.isMonitoringAllowed();

                    final SPRGlobalPermissionsForDataWorkflowCategory_V581 newPermissionForDataWorkflowCategory = new SPRGlobalPermissionsForDataWorkflowCategory_V581();
                    newPermissionForDataWorkflowCategory.setAllowed(oldPermissionForDataWorkflowCategory.isAllowed());
                    newPermissionForDataWorkflowCategory.setLauncherAllowed(oldPermissionForDataWorkflowCategory.isLauncherAllowed());
                    // Example: an old value with monitoring allowed true gives true for
                    // publications, active workflows and work items alike; false gives false for
                    // all three.
                    newPermissionForDataWorkflowCategory.setMonitoringPublicationsAllowed(isMonitoringAllowed);
                    newPermissionForDataWorkflowCategory.setMonitoringActiveWorkflowsAllowed(isMonitoringAllowed);
                    newPermissionForDataWorkflowCategory.setMonitoringWorkItemsAllowed(isMonitoringAllowed);
                    newPermissionForDataWorkflowCategory.setCompletedWorkflowsAllowed(oldPermissionForDataWorkflowCategory.isCompletedWorkflowsAllowed());

                    valueCtxForUpdate.setValue(newPermissionForDataWorkflowCategory, SPRGlobalPermissionsInstancePaths._workflowPermissionsPath);
                }
                aContext.doCreateOccurrence(valueCtxForUpdate, targetGlobalPermissionsTable);
            }
        }
        finally
        {
            // Closed in finally, so an exception thrown while creating a record still releases the
            // request result.
            result.close();
        }
    }
}
