/*
 * After a role row is deleted, removes the user-role assignment rows that point to that role's
 * name, then the role inclusion rows where the name is the encompassing or the included role. Both
 * inclusion passes use one helper that takes an XPath predicate. Every pass first collects the
 * names of the matching rows while the request result is read, then deletes them through the
 * trigger's procedure context with all privileges switched on, putting the previous flag back in a
 * finally block.
 */
package com.valbenia.service.directory;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationName;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.RequestResult;
import com.daldador.adaptation.XPathExpressionHelper;
import com.valbenia.build.EBXReflection;
import com.valbenia.schema.ConstraintViolationException;
import com.valbenia.schema.trigger.AfterDeleteOccurrenceContext;
import com.valbenia.schema.trigger.TableTrigger;
import com.valbenia.schema.trigger.TriggerSetupContext;
import com.valbenia.service.OperationException;
import com.valbenia.service.ProcedureContext;

import java.util.ArrayList;
import java.util.List;

/**
 * This trigger ensures the user-role assignments referencing a role are deleted when the role is deleted.
 *
 * Also, the trigger deletes every role inclusion in which the deleted role is either the encompassing role
 * or the included role.
 */
@EBXReflection
public final class DdsRoleTableTrigger extends TableTrigger {

    /*
    Section - TableTrigger Implementation
     */

    @Override
    public void setup(final TriggerSetupContext aContext) {
        // Nothing to do
    }

    @Override
    public void handleAfterDelete(final AfterDeleteOccurrenceContext aContext) throws OperationException {
        // Runs before the inclusion cleanup, so if this step throws, the exception propagates and
        // no inclusion row is deleted.
        deleteUsersInRole(aContext);
        deleteRoleInclusions(aContext);
    }

    /*
    Section - Deletion Processing
     */

    private void deleteUsersInRole(final AfterDeleteOccurrenceContext aContext) throws ConstraintViolationException, OperationException {
        // Obtain the name of the deleted role
        final String roleName = (String) aContext.getOccurrenceContext().getValue(DirectoryPaths._Directory_Roles._Name);
        final AdaptationTable usersRolesTable = aContext.getTable()
                .getContainerAdaptation().getTable(DirectoryPaths._Directory_UsersRoles.getPathInSchema());
        // The role name goes into the predicate as an encoded string literal rather than raw text,
        // and try-with-resources closes the result even when a delete throws.
        try (RequestResult usersInRole = usersRolesTable
                .createRequestResult(DirectoryPaths._Directory_UsersRoles._Role.format() + "=" +
                        XPathExpressionHelper.encodeLiteralStringWithDelimiters(roleName))) {
            // Only row names are kept here; the deletes run after the whole result has been read.
            final List<AdaptationName> toDelete = new ArrayList<>();
            Adaptation aUserRole = usersInRole.nextAdaptation();
            while (null != aUserRole) {
                toDelete.add(aUserRole.getAdaptationName());
                aUserRole = usersInRole.nextAdaptation();
            }
            final ProcedureContext procedureContext = aContext.getProcedureContext();
            // The caller's flag is saved so that the finally block can restore it; without that,
            // the rest of the procedure would keep all privileges.
            final boolean allPrivileges = procedureContext.isAllPrivileges();
            try {
                procedureContext.setAllPrivileges(true);
                for (final AdaptationName aRef : toDelete) {
                    procedureContext.doDelete(aRef, true);
                }
            } finally {
                procedureContext.setAllPrivileges(allPrivileges);
            }
        }
    }

    /**
     * Runs the shared helper twice with the same table: first for rows where the role encompasses
     * others, then for rows where it is included.
     */
    private void deleteRoleInclusions(final AfterDeleteOccurrenceContext aContext) throws ConstraintViolationException, OperationException {
        // Obtain the name of the deleted role
        final String roleName = (String) aContext.getOccurrenceContext().getValue(DirectoryPaths._Directory_Roles._Name);
        final AdaptationTable inclusionsTable = aContext.getTable()
                .getContainerAdaptation()
                .getTable(DirectoryPaths._Directory_RolesInclusions.getPathInSchema());

        String encompassingPredicate = DirectoryPaths._Directory_RolesInclusions._EncompassingRole.format() + "=" +
                XPathExpressionHelper.encodeLiteralStringWithDelimiters(roleName);
        deleteRoleInclusions(encompassingPredicate, inclusionsTable, aContext);

        String includedPredicate = DirectoryPaths._Directory_RolesInclusions._IncludedRole.format() + "=" +
                XPathExpressionHelper.encodeLiteralStringWithDelimiters(roleName);
        // This query runs after the first pass has issued its deletes, so a row naming the role in
        // both fields is handled by the first pass.
        deleteRoleInclusions(includedPredicate, inclusionsTable, aContext);
    }

    /**
     * Same collect-then-delete steps as the user-role cleanup, applied to any predicate on the
     * given table; an empty match deletes nothing but still toggles and restores the privilege
     * flag.
     */
    private void deleteRoleInclusions(final String aPredicate, final AdaptationTable aTable, final AfterDeleteOccurrenceContext aContext)
            throws ConstraintViolationException, OperationException {
        try (RequestResult inclusions = aTable.createRequestResult(aPredicate)) {
            final List<AdaptationName> toDelete = new ArrayList<>();
            Adaptation anInclusion = inclusions.nextAdaptation();
            while (null != anInclusion) {
                toDelete.add(anInclusion.getAdaptationName());
                anInclusion = inclusions.nextAdaptation();
            }
            final ProcedureContext procedureContext = aContext.getProcedureContext();
            final boolean allPrivileges = procedureContext.isAllPrivileges();
            try {
                procedureContext.setAllPrivileges(true);
                for (final AdaptationName aRef : toDelete) {
                    procedureContext.doDelete(aRef, true);
                }
            } finally {
                // Restored even if a delete fails, so the caller's privilege setting is never left
                // changed.
                procedureContext.setAllPrivileges(allPrivileges);
            }
        }
    }

}
